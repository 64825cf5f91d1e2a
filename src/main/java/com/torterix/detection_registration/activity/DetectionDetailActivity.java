/*
 * Shows a read-only detail page for one engineering testing record, chosen by the "etid" intent
 * extra. initData loads the signed-in person from shared preferences and takes uid, token and etid
 * from it and the intent; initDatas, called from initView, posts these with the person's token
 * pair and device info, shows a loading dialog, and passes a brace-shaped response to parseJson. A
 * result of 0 fills the text views, the photo grid and the tester list in initUI; other results
 * are forwarded or shown, and the page closes. detectionDetailBean is shared state that the click
 * handlers read later, and imagePaths is one list shared by the grid adapter and the photo
 * preview.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torterix.Contents;
import com.torterix.MainApplication;
import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.bean.PersonBean;
import com.torterix.detection_registration.adapter.TestPersonInfoAdapter;
import com.torterix.detection_registration.bean.DetectionDetailBean;
import com.torterix.detection_registration.bean.TestPersonInfoBean;
import com.torterix.photoPicker.intent.PhotoPreviewIntent;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.torterix.view.MyGridView;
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
 * 建筑工程检测
 */

public class DetectionDetailActivity extends BaseActivity {

    @InjectView(R.id.sv)
    ScrollView sv;
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.prjnum)
    TextView prjnum;
    @InjectView(R.id.prjname)
    TextView prjname;
    @InjectView(R.id.projectname)
    TextView projectname;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.buildcorpname)
    TextView buildcorpname;
    @InjectView(R.id.buildcorpcode)
    TextView buildcorpcode;
    @InjectView(R.id.conscorpname)
    TextView conscorpname;
    @InjectView(R.id.conscorpcode)
    TextView conscorpcode;
    @InjectView(R.id.supercorpname)
    TextView supercorpname;
    @InjectView(R.id.supercorpcode)
    TextView supercorpcode;
    @InjectView(R.id.testingcorpname)
    TextView testingcorpname;
    @InjectView(R.id.testingcorpcode)
    TextView testingcorpcode;
    @InjectView(R.id.testingtitle)
    TextView testingtitle;
    @InjectView(R.id.testingtype)
    TextView testingtype;
    @InjectView(R.id.isqualified)
    TextView isqualified;
    @InjectView(R.id.engineeringcontent)
    TextView engineeringcontent;
    @InjectView(R.id.engineeringresult)
    TextView engineeringresult;
    @InjectView(R.id.see_phone)
    Button seePhone;
    @InjectView(R.id.see_coordinate)
    Button seeCoordinate;
    @InjectView(R.id.gridView)
    MyGridView gridView;
    @InjectView(R.id.rl_listpic)
    RelativeLayout rl_listpic;
    @InjectView(R.id.rl_listitem)
    RelativeLayout rl_listitem;
    @InjectView(R.id.rl_list)
    RelativeLayout rl_list;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;

    /**
     * Holds the photo URLs from the response's piclist; the grid adapter is built on this same
     * list object, so changes to it alter what the grid draws on its next redraw.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();// 图片地址集
    private GridAdapter adapter;
    private static final int REQUEST_PREVIEW_CODE = 20;

    /**
     * Starts as an empty bean and is replaced by the bean stored under the "person" preference;
     * its token name and value are sent with the request.
     */
    private PersonBean personBean = new PersonBean();
    /**
     * Set only in parseJson; both click branches read it, so the buttons depend on a response
     * having been parsed.
     */
    private DetectionDetailBean detectionDetailBean;
    /**
     * uid and token come from personBean and etid from the intent extra, all assigned in initData
     * and sent as request parameters in initDatas.
     */
    private String uid;
    private String token;
    private String etid;
    private TestPersonInfoAdapter adapter_ry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_detail;
    }

    @Override
    protected void initView() {
        // The column count is the screen width in pixels divided by dots per inch, about the width
        // in inches, with a floor of three: a 1080-pixel screen at 480 dpi gives 2, raised to 3,
        // while a 1600-pixel screen at 160 dpi gives 10.
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int desiredWidth = getResources().getDisplayMetrics().densityDpi;
        int columns = deviceWidth / desiredWidth;

        if (columns < 3) {
            columns = 3;
        }
        gridView.setNumColumns(columns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty entry is appended only while the preview intent is built and started,
                // then taken out again, because imagePaths is the same list the grid adapter draws
                // from; remove("") drops the first empty string in the list.
                imagePaths.add("");
                PhotoPreviewIntent intent = new PhotoPreviewIntent(DetectionDetailActivity.this);
                // The tapped cell's position matches its index in imagePaths, since the adapter
                // uses the position as its item index.
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivity(intent);
                overridePendingTransition(0, 0);
                imagePaths.remove("");
            }
        });

        titleBar.setCenterTv("检测登记详情");
        // Only the BACK area is handled; taps on any other title-bar area do nothing.
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte areaTag) {
                switch (areaTag) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });

        // The detail request is sent as the last step of view setup, after the grid and title bar
        // are configured.
        initDatas();
    }

    private void initDatas() {
        String person = SPUtils.getString(this, "person", "");
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

        // Sends uid, token and etid, which are assigned only in initData, with the person's token
        // pair, device info from LogManager and fixed version and app-type values; the body is
        // read as a string in the callback below.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/engineeringtTestingController/queryTestingById")//
                .params("userId", uid)//
                .params("token", token)//
                .params("etid", etid)//
                .params("tokenName", personBean.getTokenName())//
                .params("tokenValue", personBean.getTokenValue())//
                .params("msdgw", LogManager.getDeviceInfo(DetectionDetailActivity.this))//
                .params("apiversion", "5.5.2")//
                .params("appstype", "hlj9")//
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("zhy", "【开始请求】");
                        // The dialog opens when the request starts, and both onSuccess and onError
                        // cancel it, so every finished request closes it.
                        LoadingDialog.make(DetectionDetailActivity.this).setMessage("数据操作中。。。").show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        // Only a body that starts with "{" and ends with "}" goes to Gson;
                        // anything else, such as an HTML error page or an empty body, only shows a
                        // toast and leaves the views empty.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(DetectionDetailActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        // Network or HTTP failures end here; the page stays open with its views
                        // unfilled.
                        Toast.makeText(DetectionDetailActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Result 0 fills the screen; a result equal to Contents.iTokenResult is handed with its
     * message to MainApplication.sendMsgToRN2 and the page stays open; any other code shows the
     * server message and closes the page.
     */
    private void parseJson(String data) {
        Gson gson = new Gson();
        detectionDetailBean = gson.fromJson(data, DetectionDetailBean.class);
        if (detectionDetailBean.getResult() == 0) {
            initUI();
        } else {
            if (detectionDetailBean.getResult() == Contents.iTokenResult) {
                MainApplication.getInstance().sendMsgToRN2(detectionDetailBean.getResult(), detectionDetailBean.getMsg().toString());
            } else {
                Toast.makeText(this, detectionDetailBean.getMsg().toString(), Toast.LENGTH_LONG).show();
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Copies the parsed bean into the views and builds both lists; it runs only after a result of
     * 0.
     */
    private void initUI() {
        // 项目信息
        prjnum.setText(detectionDetailBean.getPrjnum());
        prjname.setText(detectionDetailBean.getPrjname());
        projectname.setText(detectionDetailBean.getProjectname());
        address.setText(detectionDetailBean.getAddress());

        buildcorpname.setText(detectionDetailBean.getBuildcorpname());
        buildcorpcode.setText(detectionDetailBean.getBuildcorpcode());
        conscorpname.setText(detectionDetailBean.getConscorpname());
        conscorpcode.setText(detectionDetailBean.getConscorpcode());
        supercorpname.setText(detectionDetailBean.getSupercorpname());
        supercorpcode.setText(detectionDetailBean.getSupercorpcode());
        testingcorpname.setText(detectionDetailBean.getTestingcorpname());
        testingcorpcode.setText(detectionDetailBean.getTestingcorpcode());
        testingtitle.setText(detectionDetailBean.getTestingtitle());
        testingtype.setText(detectionDetailBean.getJctypename());
        // Only the exact string "0" shows the failed label; any other value, including an empty
        // string, shows the passed label.
        if (detectionDetailBean.getIsqualified().equals("0")) {
            isqualified.setText("不合格");
        } else {
            isqualified.setText("合格");
        }
        String gpscodegd = detectionDetailBean.getGpscodegd();
        // INVISIBLE rather than GONE keeps the button's space in its row; an empty or null
        // coordinate hides it, while "0.0,0.0" still shows it and is rejected only on click.
        if (TextUtils.isEmpty(gpscodegd)) {
            seeCoordinate.setVisibility(View.INVISIBLE);
        } else {
            seeCoordinate.setVisibility(View.VISIBLE);
        }

        // 检测信息
        engineeringcontent.setText(detectionDetailBean.getEngineeringcontent());
        engineeringresult.setText(detectionDetailBean.getEngineeringresults());

        List<DetectionDetailBean.PiclistBean> piclist = detectionDetailBean.getPiclist();

        // All three list sections start hidden, and each is shown only when its list has entries,
        // so a null or empty list leaves its section collapsed.
        rl_list.setVisibility(View.GONE);
        rl_listitem.setVisibility(View.GONE);
        rl_listpic.setVisibility(View.GONE);
        if (piclist != null) {
            if (piclist.size() > 0) {
                rl_listpic.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < piclist.size(); i++) {
                // Each photo's network root becomes one grid cell; URLs are appended to
                // imagePaths, not put in place of earlier ones.
                imagePaths.add(piclist.get(i).getNetworkroot());
            }
        }
        // The adapter receives imagePaths itself, so the grid draws from the same list that the
        // item-click handler passes to the preview.
        adapter = new GridAdapter(imagePaths);
        gridView.setAdapter(adapter);

        // 检测人员信息
        adapter_ry = new TestPersonInfoAdapter(this);
        List<TestPersonInfoBean> mdata = new ArrayList<>();
        List<DetectionDetailBean.PerslistBean> perslist = detectionDetailBean.getPerslist();
        if (perslist != null) {
            if (perslist.size() > 0) {
                rl_list.setVisibility(View.VISIBLE);
                rl_listitem.setVisibility(View.VISIBLE);
            }
            for (DetectionDetailBean.PerslistBean bean : perslist) {
                // Only each person's name, major and card id are carried into the adapter's items.
                mdata.add(new TestPersonInfoBean(bean.getName(), bean.getMajor(), bean.getCardId()));
            }
        }
        adapter_ry.setData(mdata);
        adapter_ry.setbDel(false);//只读不添加
        recyclerView.setAdapter(adapter_ry);

        // Pull-to-refresh only hides the progress indicator, and load-more is switched off below,
        // so the list never fetches again.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recyclerView.hideProgress();
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.setLoadingMoreEnabled(false);

        //强制滚动到顶部
        sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv.scrollTo(0, 0);
            }
        }, 300);
    }

    @Override
    protected void initData() {
        String person = SPUtils.getString(this, "person", "");
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

        etid = getIntent().getStringExtra("etid");
        uid = personBean.getUid();
        token = personBean.getToken();
    }


    /**
     * The injector routes both buttons here, and the view's id picks the branch; both branches
     * read detectionDetailBean, which exists only once a response has been parsed.
     */
    @OnClick({R.id.see_phone, R.id.see_coordinate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.see_phone://查看照片
                Intent intent1 = new Intent(this, SeeTestPersonPhotoActivity.class);
                intent1.putExtra("faceurl", detectionDetailBean.getFaceurl());
                startActivity(intent1);
                overridePendingTransition(0, 0);
                break;
            case R.id.see_coordinate://查看坐标
                // A coordinate of exactly "0.0,0.0" or a null address counts as no location and
                // only shows a toast; otherwise both values go to the map screen as string extras.
                if ("0.0,0.0".equals(detectionDetailBean.getGpscodegd()) || detectionDetailBean.getAddressgd() == null) {
                    Toast.makeText(this, "定位信息无效！", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent2 = new Intent(this, SeeMapMarkActivity.class);
                intent2.putExtra("gpscodegd", detectionDetailBean.getGpscodegd());
                intent2.putExtra("addressgd", detectionDetailBean.getAddressgd());
                startActivity(intent2);
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * A plain image grid over a list of URL strings; it keeps the list reference it was given, so
     * its count follows later changes to that list.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(DetectionDetailActivity.this);
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int i) {
            return listUrls.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled cell and its ViewHolder from the view tag when one is passed in, so
         * the image view is looked up only once per inflated cell.
         */
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String path = listUrls.get(i);
            // Glide shows default_error both while loading and when the URL fails, and crops the
            // picture to fill the cell.
            Glide.with(DetectionDetailActivity.this)
                    .load(path)
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .centerCrop()
                    .crossFade()
                    .into(holder.image);
            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }
    }
}
