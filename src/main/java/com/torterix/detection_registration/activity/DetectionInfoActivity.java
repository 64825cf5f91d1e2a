/*
 * Collects a detection registration on one screen and posts it to the server. initData reads the
 * record passed in the Intent, the saved login person and the project id, and starts a one-shot
 * location fetch whose callback fills longitude, latitude and aoiName. initView sets up the title
 * bar and a list of test persons kept in TestPersonInfoDao. Row clicks open editor screens, and
 * onActivityResult writes their answers into the hidden rows, into jctype or into the DAO. submit
 * checks every field, turns the DAO rows into a JSON list and sends one form POST through OkGo,
 * and parseJson then either moves on to image upload or shows the server message.
 */
package com.torterix.detection_registration.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import com.torterix.base.BaseActivity;
import com.torterix.base.BaseAdapter;
import com.torterix.bean.CenterSelectBean;
import com.torterix.bean.PersonBean;
import com.torterix.db.dao.TestPersonInfoDao;
import com.torterix.detection_registration.adapter.TestPersonInfoAdapter;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;
import com.torterix.detection_registration.bean.SaveDetectionBean;
import com.torterix.detection_registration.bean.TestPersonInfoBean;
import com.torterix.detection_registration.bean.DetectionDetailBean.PerslistBean;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.torterix.view.ChooseCenterListDialog;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;
import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 功  能：检测登记信息设置
 */

public class DetectionInfoActivity extends BaseActivity {

    /**
     * Request codes for the three text fields edited in DetectionModifyActivity; onActivityResult
     * uses them to pick the hidden row that gets the returned text. The type list and person
     * screens use the literal codes 7 and 200, so a new code must not clash with those.
     */
    private final static int DETECTION_TITLE = 0x04;
    private final static int DETECTION_RANGE = 0x05;
    private final static int DETECTION_RESULT = 0x06;

    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.tv_title_hide)
    TextView tvTitleHide;
    @InjectView(R.id.rl_title_hide)
    RelativeLayout rlTitleHide;
    @InjectView(R.id.tv_type)
    TextView tvType;
    @InjectView(R.id.rl_type)
    RelativeLayout rlType;
    @InjectView(R.id.tv_state)
    TextView tvState;
    @InjectView(R.id.rl_state)
    RelativeLayout rlState;
    @InjectView(R.id.tv_range)
    TextView tvRange;
    @InjectView(R.id.rl_range)
    RelativeLayout rlRange;
    @InjectView(R.id.tv_range_hide)
    TextView tvRangeHide;
    @InjectView(R.id.rl_range_hide)
    RelativeLayout rlRangeHide;
    @InjectView(R.id.tv_result)
    TextView tvResult;
    @InjectView(R.id.rl_result)
    RelativeLayout rlResult;
    @InjectView(R.id.tv_result_hide)
    TextView tvResultHide;
    @InjectView(R.id.rl_result_hide)
    RelativeLayout rlResultHide;
    @InjectView(R.id.tv_person)
    TextView tvPerson;
    @InjectView(R.id.rl_person)
    RelativeLayout rlPerson;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;
    @InjectView(R.id.tv_hege_state)
    TextView tvHegeState;

    /**
     * Starts as an empty bean and is replaced by the one parsed from the "person" preference, both
     * in initData and again at the start of submit.
     */
    private PersonBean personBean = new PersonBean();
    /**
     * Holds the last parsed reply to the save request; parseJson reads its result, etid and msg.
     */
    private SaveDetectionBean saveDetectionBean;

    private TestPersonInfoAdapter adapter;

    private ArrayList<TestPersonInfoBean> personInfoBeans = new ArrayList<>();

    /**
     * Registration record passed in the Intent under "info". submit copies most of the project,
     * permit and company parameters from it.
     */
    private DetectionRegistrationListBean info;

    /**
     * uid and token come from personBean. uploadId and faceurl come from the Intent and are only
     * passed through as faceid and faceurl.
     */
    private String uid;
    private String token;
    /**
     * Taken from preferences when the "isDept" flag is set, otherwise from personBean.
     */
    private String prjId;
    private String uploadId;

    /**
     * Choices for the status dialog, built from a string array resource with none selected at
     * first.
     */
    private List<CenterSelectBean> state = new ArrayList<>();

    private String faceurl;
    @InjectView(R.id.tv_jiance_type)
    TextView tvJianceType;

    /**
     * Written only by a successful location callback. Until that arrives they stay 0.0 and null,
     * and submit sends those values.
     */
    private double longitude;
    private double latitude;
    private String aoiName;

    /**
     * Local store of the persons added on this screen. It is emptied on open, on back and after a
     * successful save, so its rows belong to one registration.
     */
    private TestPersonInfoDao dao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_info;
    }

    @Override
    protected void initData() {

        // Starts the location request first so that the fix has the most time to arrive before the
        // user submits.
        initLocation();

        dao = new TestPersonInfoDao(this);

        // Clears persons left over from an earlier session so that the list starts empty.
        dao.deleteAll();

        // 传递过来的检测登记信息
        info = (DetectionRegistrationListBean) getIntent().getSerializableExtra("info");
        uploadId = getIntent().getStringExtra("uploadId");
        faceurl = getIntent().getStringExtra("faceurl");

        // 合格状态
        String[] stateArray = getResources().getStringArray(R.array.detection_status);
        // Each status text gets its own unselected entry, in the order of the resource array.
        for (String s : stateArray) {
            state.add(new CenterSelectBean(s, false));
        }

        boolean isDept = SPUtils.getBoolean(this, "isDept", false);

        String person = SPUtils.getString(this, "person", "");
        // An empty preference means there is no logged-in person, and the screen closes. Otherwise
        // the stored JSON is parsed into personBean, which supplies uid, token and possibly prjId
        // below.
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            Gson gson = new Gson();
            personBean = gson.fromJson(person, PersonBean.class);
        }

        if (isDept)
            prjId = SPUtils.getString(this, "prjId", "");
        else
            prjId = personBean.getPrjId();

        uid = personBean.getUid();

        token = personBean.getToken();
    }

    /**
     * Creates the AMap client with the options from getDefaultOption, attaches locationListener
     * and starts it. Because the options ask for a single fix, the listener reports either one
     * position or one error. Any exception while the client is being built becomes a toast and a
     * stack trace, and the coordinates stay unset.
     */
    private void initLocation() {
        try {
//            新建定位对象
            locationClient = new AMapLocationClient(getApplicationContext());
//            获取AMapLocationClientOption对象
            locationOption = getDefaultOption();
            // The options and the listener are set before startLocation so that the first fix uses
            // them and is delivered.
            locationClient.setLocationOption(locationOption);
//            设置定位监听
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();

        } catch (Exception e) {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

        titleBar.setCenterTv("检测登记");

        // Only the back button is handled. Like onBackPressed, it empties the DAO before closing
        // so that unsaved persons are dropped.
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        dao.deleteAll();
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });

        adapter = new TestPersonInfoAdapter(this);

        // Tapping a person asks for confirmation, then deletes that person by name. The cancel
        // button does nothing and just closes the dialog.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<TestPersonInfoBean>() {
            @Override
            public void onItemClick(final TestPersonInfoBean testPersonInfoBean) {

                AlertDialog.Builder builder = new AlertDialog.Builder(DetectionInfoActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("确定要删除参与检测人员姓名【" + testPersonInfoBean.getName() + "】吗？");
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The DAO holds the data: the row is deleted there, then all rows are read
                        // again and given to the adapter, so the list always matches what is
                        // stored.
                        dao.delete(testPersonInfoBean.getName());

                        List<TestPersonInfoBean> all = dao.findAll();

                        adapter.setData(all);
                        // The refresh runs onRefresh, which only calls initDatas to stop the
                        // spinner; the new rows are already in the adapter.
                        recyclerView.refresh();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = builder.create();

                alertDialog.show();
            }
        });

        recyclerView.setAdapter(adapter);
        // A pull-to-refresh fetches nothing. onRefresh only calls initDatas, which hides the
        // progress, because the list data is set directly on the adapter elsewhere.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initDatas();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Paging is off, so the empty onLoadMore has no effect; the list holds only the locally
        // added persons.
        recyclerView.setLoadingMoreEnabled(false);

        // The first refresh shows the spinner, and initDatas clears it again right away.
        recyclerView.refresh();

    }

    private void initDatas() {

        recyclerView.hideProgress();
    }

    /**
     * Bound by the annotation and by the generated injector. Title, range and result all reuse
     * DetectionModifyActivity with a different "title" extra and request code, while type, person
     * and submit each go to their own screen or action.
     */
    @OnClick({R.id.rl_title, R.id.rl_type, R.id.rl_state, R.id.rl_range, R.id.rl_result, R.id.rl_person, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                Intent intent = new Intent(this, DetectionModifyActivity.class);
                intent.putExtra("title", "检测标题");
                startActivityForResult(intent, DETECTION_TITLE);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_type:
                //跳转到检测类型列表页面，供用户选择
                Intent intent1 = new Intent(this, DetectionTypeListActivity.class);
                // Request code 7 is matched with result code 400 in onActivityResult, which sets
                // tvJianceType and jctype.
                startActivityForResult(intent1, 7);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_state:
                selectState();
                break;
            case R.id.rl_range:
                Intent intent2 = new Intent(this, DetectionModifyActivity.class);
                intent2.putExtra("title", "检测范围及内容");
                startActivityForResult(intent2, DETECTION_RANGE);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_result:
                Intent intent3 = new Intent(this, DetectionModifyActivity.class);
                intent3.putExtra("title", "检测结果");
                startActivityForResult(intent3, DETECTION_RESULT);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_person:
                Intent intent4 = new Intent(this, AddTestPersonActivity.class);
                // Request code 200 is matched with result code 101. The returned name, major and
                // code become a new DAO row.
                startActivityForResult(intent4, 200);
                overridePendingTransition(0, 0);

                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap with a toast: title, type,
     * range, result, status, then at least one person. For example, if the title is set but jctype
     * is still null, the user sees only the type message and no request is sent.
     */
    private void submit() {
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            Gson gson = new Gson();
            personBean = gson.fromJson(person, PersonBean.class);
        }

        //检测标题
        String testingtitle = tvTitleHide.getText().toString();
        // The values are read from the hidden rows that onActivityResult fills, not from the
        // visible row labels.
        if (TextUtils.isEmpty(testingtitle)) {
            Toast.makeText(this, "检测标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //检测类型
        if (TextUtils.isEmpty(jctype)) {
            Toast.makeText(this, "检测类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //检测范围及内容
        String engineeringcontent = tvRangeHide.getText().toString();
        if (TextUtils.isEmpty(engineeringcontent)) {
            Toast.makeText(this, "检测范围及内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //检测结果
        String engineeringresults = tvResultHide.getText().toString();
        if (TextUtils.isEmpty(engineeringresults)) {
            Toast.makeText(this, "检测结果不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //是否合格 isqualified，0：不合格 1：合格
        String isHeGe = tvHegeState.getText().toString();
        // The status text chosen in the dialog maps to "1" or "0". Any other text blocks
        // submission with the status toast.
        String isqualified;
        if (isHeGe.equals("合格")) {
            isqualified = "1";
        } else if (isHeGe.equals("不合格")) {
            isqualified = "0";
        } else {
            Toast.makeText(this, "请选择合格状态", Toast.LENGTH_SHORT).show();
            return;
        }

        List<PerslistBean> tpListBeans = new ArrayList<>();
        List<TestPersonInfoBean> all = dao.findAll();
        // A null or empty list from the DAO both count as no persons added.
        if (all == null || all.isEmpty()) {
            Toast.makeText(this, "请添加检测人员", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each stored person becomes a PerslistBean, with the DAO's code sent as cardId. The list
        // is then turned into JSON and sent as the single tplist parameter.
        for (int i = 0; i < all.size(); i++) {
            TestPersonInfoBean testPersonInfoBean = all.get(i);
            PerslistBean tplistBean = new PerslistBean();
            tplistBean.setName(testPersonInfoBean.getName());
            tplistBean.setMajor(testPersonInfoBean.getMajor());
            tplistBean.setCardId(testPersonInfoBean.getCode());

            tpListBeans.add(tplistBean);
        }

        Gson gson = new Gson();
        String tplist = gson.toJson(tpListBeans);

        // One form-encoded POST carries the project data from info, the tester's company and
        // identity from personBean, the edited fields, the photo id and URL, the location and the
        // person list. gpscodegd is built as "longitude,latitude", so it reads "0.0,0.0" when no
        // fix has arrived.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/engineeringtTestingController/saveEngineeringtTesting")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("userid", uid)                          //当前用户id
                .params("token", token)                         //令牌
                .params("prjid", info.getPrjid())               //项目id【检测登记】
                .params("permitid", info.getPermitid())         //施工许可证ID【检测登记】
                .params("prjnum", info.getPrjnum())             //施工许可证号【检测登记】
                .params("prjname", info.getPrjname())           //工程名称【检测登记】
                .params("projectname", info.getProjectname())   //工程名称【检测登记】
                .params("address", info.getAddress())           //详细地址【检测登记】
                .params("buildcorpname", info.getBuildcorpname())               //建设单位名称【检测登记】
                .params("buildcorpcode", info.getBuildcorpcode())               //建设单位代码【检测登记】
                .params("conscorpcode", info.getConscorpcode())                 //施工单位代码【检测登记】
                .params("conscorpname", info.getConscorpname())                 //施工单位名称【检测登记】
                .params("supercorpname", info.getSupercorpname())               //监理单位名称【检测登记】
                .params("supercorpcode", info.getSupercorpcode())               //监理单位代码【检测登记】
                .params("testingcorpid", personBean.getCorpId())                //检测单位id【检测人员】
                .params("testingcorpcode", personBean.getCorpCode())            //检测单位代码【检测人员】
                .params("testingcorpname", personBean.getCorpName())            //检测单位名称【检测人员】
                .params("testingtitle", testingtitle)                           //检测标题
                .params("isqualified", isqualified)                             //是否合格 isqualified，0：不合格 1：合格
                .params("engineeringcontent", engineeringcontent)               //检测范围及内容
                .params("engineeringresults", engineeringresults)               //检测结果
                .params("appsteffid", info.getAppsteffid())                     //申报人【检测登记】
                .params("appsteffname", info.getAppsteffname())                 //申报人【检测登记】
                .params("appdept", info.getAppdept())                           //申报单位【检测登记】
                .params("appsteffname", info.getAppsteffname())                 //申报人【检测登记】
                .params("appdeptname", info.getAppdeptname())                   //申报单位【检测登记】
                .params("testinguserid", personBean.getUid())                   //检测人员【检测人员】
                .params("testinguname", personBean.getName())                   //检测人员【检测人员】
                .params("testingjobname", personBean.getJobName())              //检测岗位【检测人员】
                .params("faceid", uploadId)                                     //照片上传后的id
                .params("gpscodegd", longitude + "," + latitude)//GPS坐标(高德地图)
                .params("addressgd", aoiName)                   //地址(高德地图)
                .params("gpscodebd", "")                              //GPS坐标(百度地图，空置)
                .params("addressbd", "")                              //地址(百度地图，空置)
                .params("jctype", jctype)                             //检测类型
                .params("faceurl", faceurl)                           //图片的网址连接
                .params("tplist", tplist)                             //检测人员集合，json格式
                .params("tokenName", personBean.getTokenName())       //封装接口所需的参数
                .params("tokenValue", personBean.getTokenValue())     //封装接口所需的参数
                .params("msdgw", LogManager.getDeviceInfo(this))//设备信息
                .params("apiversion", "5.5.2")                        //接口版本
                .params("appstype", "hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("zhy", "【开始请求】");
                        // The loading dialog opened here is closed in both onSuccess and onError,
                        // so every finished request removes it.
                        LoadingDialog.make(DetectionInfoActivity.this)
                                .setMessage("数据操作中。。。").show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        // Only a body that starts with { and ends with } goes to Gson. Any other
                        // body gets a generic error toast instead of a parse attempt.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(DetectionInfoActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Covers transport and HTTP failures; the body is only logged, and the user
                    // sees a network message.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        Toast.makeText(DetectionInfoActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Result 0 means the record was saved: the DAO is cleared, the returned etid is passed to
     * DetectionUploadImageActivity with which set to "detection_info", and this screen closes. A
     * result equal to Contents.iTokenResult is passed with its message to
     * MainApplication.sendMsgToRN2. Any other code shows the server message as a toast.
     */
    private void parseJson(String body) {

        Gson gson = new Gson();
        saveDetectionBean = gson.fromJson(body, SaveDetectionBean.class);
        if (saveDetectionBean.getResult() == 0) {
            //保存成功后跳转到图片上传页面
            dao.deleteAll();
            Intent intent = new Intent(DetectionInfoActivity.this, DetectionUploadImageActivity.class);
            intent.putExtra("etid", saveDetectionBean.getEtid());
            intent.putExtra("which", "detection_info");
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        } else if (saveDetectionBean.getResult() == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(saveDetectionBean.getResult(), saveDetectionBean.getMsg().toString());
        } else {
            Toast.makeText(DetectionInfoActivity.this, saveDetectionBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the entries in state in a ChooseCenterListDialog. The picked text goes straight into
     * tvHegeState, which submit later maps to isqualified.
     */
    private void selectState() {
        ChooseCenterListDialog dialog = ChooseCenterListDialog.newInstance("选择合格状态", 1);
        dialog.show(state, getSupportFragmentManager(), "state");
        dialog.setListener(new ChooseCenterListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String s) {
                tvHegeState.setText(s);
            }
        });
    }

    /**
     * Dispatches on resultCode first and requestCode second. 101 with 200 adds a person, 100
     * carries edited text for the title, range or result, and 400 with 7 sets the detection type;
     * any other result code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            switch (requestCode) {
                case 200:
                    String name = data.getStringExtra("name");
                    String major = data.getStringExtra("major");
                    String code = data.getStringExtra("code");

                    // The person is stored first, then the whole list is read again so the adapter
                    // matches the DAO.
                    dao.add(name, major, code);

                    List<TestPersonInfoBean> all = dao.findAll();
                    adapter.setData(all);
                    recyclerView.refresh();

                    break;
            }
        } else if (resultCode == 100) {
            // A missing or empty answer hides the matching row without clearing its text. A
            // non-empty answer shows the row and stores the text that submit reads.
            String after = data.getStringExtra("after");
            if (after == null || after.equals("")) {
                switch (requestCode) {
                    case DETECTION_TITLE:
                        rlTitleHide.setVisibility(View.GONE);
                        break;
                    case DETECTION_RANGE:
                        rlRangeHide.setVisibility(View.GONE);
                        break;
                    case DETECTION_RESULT:
                        rlResultHide.setVisibility(View.GONE);
                        break;
                }
            } else {
                switch (requestCode) {
                    case DETECTION_TITLE:
                        rlTitleHide.setVisibility(View.VISIBLE);
                        tvTitleHide.setText(after);
                        break;
                    case DETECTION_RANGE:
                        rlRangeHide.setVisibility(View.VISIBLE);
                        tvRangeHide.setText(after);
                        break;
                    case DETECTION_RESULT:
                        rlResultHide.setVisibility(View.VISIBLE);
                        tvResultHide.setText(after);
                        break;
                }
            }
        } else if (resultCode == 400) {
            switch (requestCode) {
                case 7:

                    tvJianceType.setText(data.getStringExtra("name"));
                    // jctype keeps the code that is sent to the server, while the display name
                    // goes to tvJianceType.
                    jctype = data.getStringExtra("jctype");


                    break;
            }
        }
    }

    /**
     * Replaces the default back behaviour. The DAO is emptied so unsaved persons do not carry
     * over, and the screen closes without a transition animation.
     */
    @Override
    public void onBackPressed() {
        dao.deleteAll();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is still null only if initLocation failed before it was created.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Detection type code. It stays null until the type list returns one, and submit refuses to
     * send while it is empty.
     */
    private String jctype;

    /**
     * Created and started in initLocation and released in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Runs when the client delivers a fix or an error; an error code of 0 means success. Only a
     * success writes longitude, latitude and aoiName, while a failure or a null location shows a
     * toast and leaves the earlier values. The text built in sb is only logged.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("当前位置:" + location.getAoiName());

                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    aoiName = location.getAoiName();

                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    String locationDetail = location.getLocationDetail();
                    Toast.makeText(DetectionInfoActivity.this, locationDetail, Toast.LENGTH_SHORT).show();
                }
            } else {
                sb.append("定位失败，loc is null");
                Toast.makeText(DetectionInfoActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
            }
            LogManager.e("zhy", sb.toString());
        }
    };

    /**
     * Builds a high-accuracy, single-fix option that also asks for the address, which fills
     * aoiName. setLocationProtocol is called on the class, not on mOption, so it sets the protocol
     * for every client rather than for this option alone.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位

        return mOption;
    }

}
