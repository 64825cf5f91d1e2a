/*
 * Lets a user fill in and submit one safety supervision link record. The big class, small class
 * and link name arrive from the calling screen, while level, description and remark are chosen on
 * child screens; the form is then posted with the stored user's session data and a one-shot
 * location fix. initData reads the intent beans and the stored person JSON and starts location.
 * onViewClicked opens child screens with startActivityForResult, and onActivityResult writes their
 * answers back into bean fields and text views. save checks every value and posts through OkGo,
 * and parseJson routes the reply to image upload, a token message or a toast.
 */
package com.torterix.supervise_safe.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torterix.Contents;
import com.torterix.MainApplication;
import com.torterix.R;
import com.torterix.activity_sgdw.Activity_SGDW_Supervise_Safe;
import com.torterix.base.BaseActivity;
import com.torterix.bean.PersonBean;
import com.torterix.detection_registration.activity.DetectionModifyActivity;
import com.torterix.detection_registration.activity.DetectionUploadImageActivity;
import com.torterix.supervise_safe.bean.LinkClassBigCodeBean;
import com.torterix.supervise_safe.bean.LinkClassNameBean;
import com.torterix.supervise_safe.bean.LinkClassSmallCodeBean;
import com.torterix.supervise_safe.bean.SaveSuperviseSafeBean;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.torterix.view.TitleBar;
import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class NewSuperviseSafeActivity extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * The three class beans form a chain. In onActivityResult, replacing the big class clears the
     * small class and the name, and replacing the small class clears the name, so a shown name
     * never sits under a different parent than the one shown.
     */
    private LinkClassBigCodeBean bigCodeBean = null;
    private LinkClassSmallCodeBean smallCodeBean = null;
    private LinkClassNameBean classNameBean = null;
    /**
     * Holds the client started in initLocation; its listener is what fills longitude, latitude and
     * aoiName, which save later sends.
     */
    private AMapLocationClient locationClient = null;
    //初始化定位参数
    public AMapLocationClientOption locationOption = null;

    @InjectView(R.id.tv_linkbig_hide)
    TextView tv_linkbig_hide;
    @InjectView(R.id.rl_linkbig_hide)
    RelativeLayout rl_linkbig_hide;
    @InjectView(R.id.rl_linkbig)
    RelativeLayout rl_linkbig;
    @InjectView(R.id.tv_linksmall_hide)
    TextView tv_linksmall_hide;
    @InjectView(R.id.rl_linksmall_hide)
    RelativeLayout rl_linksmall_hide;
    @InjectView(R.id.rl_linksmall)
    RelativeLayout rl_linksmall;
    @InjectView(R.id.rl_linkname)
    RelativeLayout rlLinkname;
    @InjectView(R.id.tv_linkname_hide)
    TextView tvLinknameHide;
    @InjectView(R.id.rl_linkname_hide)
    RelativeLayout rlLinknameHide;
    @InjectView(R.id.tv_jdlevel)
    TextView tvJdlevel;
    @InjectView(R.id.rl_jdlevel)
    RelativeLayout rlJdlevel;
    @InjectView(R.id.rl_linkdis)
    RelativeLayout rlLinkdis;
    @InjectView(R.id.tv_linkdis_hide)
    TextView tvLinkdisHide;
    @InjectView(R.id.rl_linkdis_hide)
    RelativeLayout rlLinkdisHide;
    @InjectView(R.id.rl_remake)
    RelativeLayout rlRemake;
    @InjectView(R.id.tv_remake_hide)
    TextView tvRemakeHide;
    @InjectView(R.id.rl_remake_hide)
    RelativeLayout rlRemakeHide;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. The
     * level screen uses the literal 10 in both places instead of a constant.
     */
    private static final int LINK_BIG = 5;
    private static final int LINK_SMALL = 6;
    private static final int LINK_NAME = 7;

    private static final int LINK_DIS = 8;

    private static final int LINK_REMARK = 9;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_supervise_safe;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("监督安全环节");
        // The right button opens Activity_SGDW_Supervise_Safe and finishes this screen, so
        // everything entered here is dropped. showRight(false) below hides it, so its label only
        // matters if the button is shown again.
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        // Every finish or startActivity in this class is followed by
                        // overridePendingTransition(0, 0), which turns off the window animation so
                        // screens switch instantly.
                        overridePendingTransition(0,0);
                        break;
                    case TitleBar.ComponentId.RIGHT:
                        Intent intent = new Intent(NewSuperviseSafeActivity.this, Activity_SGDW_Supervise_Safe.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });
        titleBar.showRight(false);
        titleBar.setRightTv("重置");
    }

    @Override
    protected void initData() {
        // Location is started first so a fix has the longest possible time to arrive before save
        // reads the coordinates.
        initLocation();
        // The caller supplies the three beans under the keys bigcode, smallcode and classname. The
        // big and small rows are set to GONE here, so of the three only the link name row is
        // shown.
        bigCodeBean = (LinkClassBigCodeBean) getIntent().getSerializableExtra("bigcode");
        rl_linkbig.setVisibility(View.GONE);
        rl_linkbig_hide.setVisibility(View.GONE);
        tv_linkbig_hide.setText(bigCodeBean.getLinkclass_big());
        smallCodeBean = (LinkClassSmallCodeBean) getIntent().getSerializableExtra("smallcode");
        rl_linksmall.setVisibility(View.GONE);
        rl_linksmall_hide.setVisibility(View.GONE);
        tv_linksmall_hide.setText(smallCodeBean.getLinkclass_small());
        classNameBean = (LinkClassNameBean) getIntent().getSerializableExtra("classname");
        rlLinkname.setVisibility(View.VISIBLE);
        rlLinknameHide.setVisibility(View.VISIBLE);
        tvLinknameHide.setText(classNameBean.getLinkclass_name());
        // The logged-in user is stored as JSON under the key person. When it is empty the screen
        // finishes; otherwise Gson rebuilds a PersonBean, and its uid, token, corp id and project
        // id are copied into fields for the request.
        String person = SPUtils.getString(NewSuperviseSafeActivity.this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        userId = personBean.getUid();
        token = personBean.getToken();
        corpid = personBean.getCorpId();
        permitId = personBean.getPrjId();
    }

    @OnClick({R.id.rl_linkbig, R.id.rl_linksmall, R.id.rl_linkname, R.id.rl_jdlevel, R.id.rl_linkdis, R.id.rl_remake, R.id.tv_save})
    public void onViewClicked(View view) {
        Intent intent;
        // Every bound row shares this handler, so the branch is chosen only by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.rl_linkbig:
            case R.id.rl_linksmall:
            case R.id.rl_linkname:
                //只选回环节，不跳转
                boolean big = view.getId() == R.id.rl_linkbig, small = view.getId() == R.id.rl_linksmall;
                intent = new Intent(this, big ? Activity_SGDW_Supervise_Safe.class : small ? LinkClassSmallCodeActivity.class : LinkClassNameActivity.class);
                // The child receives bSetRet plus the current big and small beans.
                // onActivityResult expects the answer with result code 200 and the chosen bean
                // under the key code.
                intent.putExtra("bSetRet", true);
                intent.putExtra("bigcode", bigCodeBean);
                intent.putExtra("smallcode", smallCodeBean);
                startActivityForResult(intent, big ? LINK_BIG : small ? LINK_SMALL : LINK_NAME);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_jdlevel:
                // The level list receives the big class and name beans. Its reply is read back
                // with result code 300 under jdlevel_name and jdlevel_code.
                intent = new Intent(NewSuperviseSafeActivity.this, LinkLevelListActivity.class);
                intent.putExtra("bigcode", bigCodeBean);
                intent.putExtra("classname", classNameBean);
                startActivityForResult(intent, 10);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_linkdis:
                // Description and remark share one editor screen and differ only in the title
                // extra and the request code. onActivityResult reads the edited text from the key
                // after with result code 100.
                intent = new Intent(NewSuperviseSafeActivity.this, DetectionModifyActivity.class);
                intent.putExtra("title", "环节描述");
                startActivityForResult(intent, LINK_DIS);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_remake:
                intent = new Intent(NewSuperviseSafeActivity.this, DetectionModifyActivity.class);
                intent.putExtra("title", "环节备注");
                startActivityForResult(intent, LINK_REMARK);
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    private SaveSuperviseSafeBean saveSuperviseSafeBean;
    private String corpid;
    private String permitId;

    private String userId;
    private String token;
    private PersonBean personBean = new PersonBean();
    private double longitude, latitude;
    private String aoiName;
    private String jdlevel_code;

    /**
     * Validates in a fixed order and stops at the first missing value with a toast, so each tap
     * reports only one problem. The request is sent only when the three beans, the level code, the
     * description and the remark are all present.
     */
    private void save() {
        // The person JSON is re-read on every save, so the creator and corp fields reflect the
        // currently stored user. userId and token, however, still come from the values captured in
        // initData.
        String person = SPUtils.getString(NewSuperviseSafeActivity.this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }

        if (bigCodeBean == null) {
            Toast.makeText(NewSuperviseSafeActivity.this, "环节大类不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (smallCodeBean == null) {
            Toast.makeText(NewSuperviseSafeActivity.this, "环节小类不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (classNameBean == null) {
            Toast.makeText(NewSuperviseSafeActivity.this, "环节名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The level is checked through jdlevel_code, which only a 300 result from the level screen
        // sets, not through the text displayed in tvJdlevel.
        if (TextUtils.isEmpty(jdlevel_code)) {
            Toast.makeText(NewSuperviseSafeActivity.this, "环节等级不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Description and remark are read back from the text views that onActivityResult filled,
        // so those views themselves hold this part of the form state.
        String linkdis = tvLinkdisHide.getText().toString();

        if (TextUtils.isEmpty(linkdis)) {
            Toast.makeText(NewSuperviseSafeActivity.this, "环节描述不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String remake = tvRemakeHide.getText().toString();
        if (TextUtils.isEmpty(remake)) {
            Toast.makeText(NewSuperviseSafeActivity.this, "环节备注不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The values are sent as form fields. linkid and linkname both come from the chosen name
        // bean, and the two bd location fields are always empty. gpscodegd is longitude and
        // latitude joined by a comma: for example, 126.63 and 45.75 give 126.63,45.75. Without a
        // successful fix both values keep the double default, giving 0.0,0.0.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/siteSafetyController/saveSafetyLink")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("userId", userId)
                .params("token", token)
                .params("linkclass_bigcode", bigCodeBean.getLinkclass_bigcode())
                .params("linkclass_smallcode", smallCodeBean.getLinkclass_smallcode())
                .params("linkid", classNameBean.getLinkclass_code())
                .params("linkname", classNameBean.getLinkclass_name())
                .params("jdlevel", jdlevel_code)
                .params("linkdis", linkdis)
                .params("remake", remake)
                .params("permitid", personBean.getPrjId())
                .params("gpscodegd", "" + longitude + "," + latitude)
                .params("addressgd", aoiName)
                .params("gpsscodebd", "")
                .params("addressbd", "")
                .params("createperson", personBean.getUid())
                .params("createpersname", personBean.getName())
                .params("createpersjobname", personBean.getJobName())
                .params("corpid", personBean.getCorpId())
                .params("corpname", personBean.getCorpName())
                .params("corpcode", personBean.getCorpCode())
                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(NewSuperviseSafeActivity.this))
                .params("apiversion", "5.5.2")
                .params("appstype", "hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // request parameters carry the token, so they are not logged
                        LogManager.e("zhy", "【开始请求】");
                        // The loading dialog shown here is cancelled in both onSuccess and
                        // onError, so every finished request closes it.
                        LoadingDialog.make(NewSuperviseSafeActivity.this)
                                .setMessage("数据操作中。。。")
                                .show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();

                        // Only a body wrapped in braces is treated as a JSON object and parsed.
                        // Anything else, such as an HTML error page, shows an error toast and
                        // leaves the form as it was.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(NewSuperviseSafeActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // After an error the entered values stay on screen, so the user can tap
                        // save again to send the same form.
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        Toast.makeText(NewSuperviseSafeActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Branches on the result code. 0 means the record was saved: the flow moves to image upload
     * with the new safetylinkid as etid and which set to supervise_safe, and this screen finishes.
     * A result equal to Contents.iTokenResult is passed with its message to
     * MainApplication.sendMsgToRN2. Any other result shows the server message in a toast.
     */
    private void parseJson(String body) {
        Gson gson = new Gson();
        saveSuperviseSafeBean = gson.fromJson(body, SaveSuperviseSafeBean.class);
        if (saveSuperviseSafeBean.getResult() == 0) {
            Intent intent = new Intent(NewSuperviseSafeActivity.this, DetectionUploadImageActivity.class);
            intent.putExtra("etid", saveSuperviseSafeBean.getSafetylinkid());
            intent.putExtra("which", "supervise_safe");
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        } else if (saveSuperviseSafeBean.getResult() == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(saveSuperviseSafeBean.getResult(), saveSuperviseSafeBean.getMsg().toString());
        } else {
            Toast.makeText(NewSuperviseSafeActivity.this, saveSuperviseSafeBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Three result codes from child screens are handled: 200 carries a class bean, 100 carries
     * edited text and 300 carries a level. Any other code leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            if (data != null) {
                boolean bChanged;
                switch (requestCode) {
                    case LINK_BIG:
                        LinkClassBigCodeBean codebig = (LinkClassBigCodeBean) data.getSerializableExtra("code");
                        if (codebig != null) {
                            if (bigCodeBean != null) {
                                // Codes are compared after trimming, so a returned code "A01 "
                                // with a trailing space counts as the same big class. In that case
                                // the small class and name already chosen are kept.
                                if (bigCodeBean.getLinkclass_bigcode().trim().equals(codebig.getLinkclass_bigcode().trim())) {
                                    bChanged = false;
                                } else {
                                    bChanged = true;
                                }
                            } else {
                                bChanged = true;
                            }
                            if (bChanged) {
                                bigCodeBean = codebig;
                                rl_linkbig_hide.setVisibility(View.VISIBLE);
                                tv_linkbig_hide.setText(codebig.getLinkclass_big());
                                // A different big class invalidates its children: the small class
                                // and name are cleared and their rows hidden, so save refuses
                                // until both are chosen again.
                                smallCodeBean = null;
                                rl_linksmall_hide.setVisibility(View.GONE);
                                tv_linksmall_hide.setText("");
                                classNameBean = null;
                                rlLinknameHide.setVisibility(View.GONE);
                                tvLinknameHide.setText("");
                            }
                        } else {
                            LogManager.e("zhy", "环节大类为null");
                        }
                        break;
                    case LINK_SMALL:
                        LinkClassSmallCodeBean codesmall = (LinkClassSmallCodeBean) data.getSerializableExtra("code");
                        if (codesmall != null) {
                            if (smallCodeBean != null) {
                                if (smallCodeBean.getLinkclass_smallcode().trim().equals(codesmall.getLinkclass_smallcode().trim())) {
                                    bChanged = false;
                                } else {
                                    bChanged = true;
                                }
                            } else {
                                bChanged = true;
                            }
                            if (bChanged) {
                                smallCodeBean = codesmall;
                                rl_linksmall_hide.setVisibility(View.VISIBLE);
                                tv_linksmall_hide.setText(codesmall.getLinkclass_small());
                                // A different small class clears only the name; the big class
                                // stays as it is.
                                classNameBean = null;
                                rlLinknameHide.setVisibility(View.GONE);
                                tvLinknameHide.setText("");
                            }
                        } else {
                            LogManager.e("zhy", "环节小类为null");
                        }
                        break;
                    case LINK_NAME:
                        LinkClassNameBean codename = (LinkClassNameBean) data.getSerializableExtra("code");
                        if (codename != null) {
                            // The name is replaced on every non-null result without any comparison
                            // and clears nothing, so a level chosen earlier stays set.
                            classNameBean = codename;
                            rlLinknameHide.setVisibility(View.VISIBLE);
                            tvLinknameHide.setText(codename.getLinkclass_name());

                        } else {
                            LogManager.e("zhy", "环节名称为null");
                        }
                        break;

                }

            }
        } else if (resultCode == 100) {

            String after = data.getStringExtra("after");
            // A non-empty text shows its row with the new value. An empty text only hides the row
            // and leaves the view's previous text in place, and save reads that text.
            if (after != null && !after.equals("")) {
                switch (requestCode) {

                    case LINK_DIS:

                        rlLinkdisHide.setVisibility(View.VISIBLE);
                        tvLinkdisHide.setText(after);
                        break;

                    case LINK_REMARK:

                        rlRemakeHide.setVisibility(View.VISIBLE);
                        tvRemakeHide.setText(after);
                        break;

                }
            } else {
                switch (requestCode) {

                    case LINK_DIS:

                        rlLinkdisHide.setVisibility(View.GONE);

                        break;
                    case LINK_REMARK:

                        rlRemakeHide.setVisibility(View.GONE);

                        break;

                }
            }

        } else if (resultCode == 300) {

            switch (requestCode) {

                case 10:
                    // The displayed level name and the code that save checks and sends both come
                    // from this same reply.
                    tvJdlevel.setText(data.getStringExtra("jdlevel_name"));
                    jdlevel_code = data.getStringExtra("jdlevel_code");
                    break;

            }

        }
    }

    /**
     * If creating or starting the client throws, the only effect is a toast, so the screen stays
     * usable and save sends the default coordinates.
     */
    private void initLocation() {
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception ex) {
            Toast.makeText(NewSuperviseSafeActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is called on the class, so it sets the protocol for every client
        // rather than only for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Only a result with error code 0 updates longitude, latitude and aoiName. On an error or
        // a null location the previous values remain, which are 0.0, 0.0 and null if no fix ever
        // succeeded. The text built in sb is only logged.
        @Override
        public void onLocationChanged(AMapLocation location) {
            StringBuffer sb = new StringBuffer();
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");

                    sb.append("当前位置:" + location.getAoiName());
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    aoiName = location.getAoiName();

                } else {
                    //显示错误码、错误信息和错误描述
                    sb.append("定位失败\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    String locationDetail = location.getLocationDetail();
                    Toast.makeText(NewSuperviseSafeActivity.this, locationDetail, Toast.LENGTH_SHORT).show();

                }
            } else {
                sb.append("定位失败，loc is null");
                Toast.makeText(NewSuperviseSafeActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
            }
            LogManager.e("zhy", sb.toString());
        }
    };
}
