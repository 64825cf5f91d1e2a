/*
 * Shows the detail of one supervision safety record. It reads the logged-in person from stored
 * preferences, posts a detail request carrying the record id from the launching Intent, and fills
 * the bound text views from the parsed response. Attachments are split into image URLs, shown in a
 * grid whose taps open a full-screen preview, and videos, shown in a list of players. The single
 * shared player is released when its row is recycled or the activity stops. initData must run
 * before initView, because the request built in initDatas sends the uid, token and safetylinkid
 * that initData stores.
 */
package com.torterix.supervise_safe.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torterix.detection_registration.activity.SeeMapMarkActivity;
import com.torterix.photoPicker.intent.PhotoPreviewIntent;
import com.torterix.supervise_safe.bean.SuperviseDetailBean;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.torterix.video.adapter.VideoAdapter;
import com.torterix.video.bean.Video;
import com.torterix.video.holder.VideoViewHolder;
import com.torterix.view.MyGridView;
import com.torterix.view.TitleBar;
import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class SuperviseDetailActivity extends BaseActivity {
    @InjectView(R.id.sv)
    ScrollView sv;
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.linkclass_big)
    TextView linkclassBig;
    @InjectView(R.id.linkclass_small)
    TextView linkclassSmall;
    @InjectView(R.id.linkname)
    TextView linkname;
    @InjectView(R.id.jdlevel)
    TextView jdlevel;
    @InjectView(R.id.linkdis)
    TextView linkdis;
    @InjectView(R.id.prjname)
    TextView prjname;
    @InjectView(R.id.projectname)
    TextView projectname;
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
    @InjectView(R.id.testingtitle)
    TextView testingtitle;
    @InjectView(R.id.isqualified)
    TextView isqualified;
    @InjectView(R.id.engineeringcontent)
    TextView engineeringcontent;
    @InjectView(R.id.gridView)
    MyGridView gridView;
    @InjectView(R.id.see_coordinate)
    Button seeCoordinate;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.rl_listpic)
    RelativeLayout rl_listpic;
    /**
     * Image URLs of attachments with state "0". The same list object is handed to GridAdapter and
     * to the preview Intent, so changes here change the grid's count.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private GridAdapter adapter;
    private String safetylinkid;
    private String uid;
    private String token;
    /**
     * Detail record from the last successful response. It is null until parseJson sees result 0;
     * initUI and the coordinate button both read it.
     */
    private SuperviseDetailBean.ValueBean value;
    /**
     * Video attachments collected by initUI, backing videoAdapter.
     */
    private ArrayList<Video> videos = new ArrayList<Video>();
    private VideoAdapter videoAdapter;
    /**
     * Replaced by the stored person parsed in initData and again in initDatas; its token name and
     * value go into the request.
     */
    private PersonBean personBean = new PersonBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervise_detail;
    }

    @Override
    protected void initView() {
        // Integer division of width in pixels by dots per inch gives the screen width in whole
        // inches, so the grid uses one column per inch with a floor of three. For example, 1080 px
        // at 480 dpi gives 2, which is raised to 3, and 1440 px at 320 dpi gives 4.
        int numColumns = getResources().getDisplayMetrics().widthPixels/getResources().getDisplayMetrics().densityDpi;
        if (numColumns<3){
            numColumns=3;
        }
        gridView.setNumColumns(numColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty path is appended only while the preview Intent is built and started,
                // then removed again. Because imagePaths is also the grid adapter's list, leaving
                // it in would add a blank cell. remove("") drops the first empty entry found.
                imagePaths.add("");
                PhotoPreviewIntent intent = new PhotoPreviewIntent(SuperviseDetailActivity.this);
                // position is the tapped cell, which indexes imagePaths directly because the grid
                // shows that list in order.
                intent.setCurrentItem(position);
                intent.setPhotoPaths(imagePaths);
                startActivity(intent);
                overridePendingTransition(0, 0);
                imagePaths.remove("");
            }
        });
        titleBar.setCenterTv("监督安全详情");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte tag) {
                // Only the back component is handled; other title bar taps do nothing.
                switch (tag) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0,0);
                        break;
                }
            }

        });
        // Starts the network load, which depends on uid, token and safetylinkid already having
        // been set by initData.
        initDatas();
    }
    private void initDatas() {
        String personS = SPUtils.getString(this, "person", "");
        if (personS.equals("") || TextUtils.isEmpty(personS)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            Gson gson = new Gson();
            personBean = gson.fromJson(personS, PersonBean.class);
        }
        // Posts the session credentials, the record id, a device description from LogManager, and
        // fixed API version and app type values. The response body is received as a plain string.
        PostRequest<String> request = OkGo.<String>post(Contents.supervise_detail_url)
                .params("userId", uid)
                .params("token", token)
                .params("safetylinkid", safetylinkid)
                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion", "5.5.2")
                .params("appstype", "hlj9");
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                LogManager.e("zhy", "【开始请求】" + request.getUrl());
                // The loading dialog shown here is cancelled in both onSuccess and onError, so
                // every completed request closes it.
                LoadingDialog.make(SuperviseDetailActivity.this).setMessage("数据操作中。。。").show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogManager.e("zhy", "【返回值】" + response.body());
                LoadingDialog.cancel();
                // The brace check keeps bodies that are not a JSON object away from Gson; anything
                // else is reported with a toast instead of being parsed.
                if (response.body().startsWith("{") && response.body().endsWith("}")) {
                    parseJson(response.body());
                } else {
                    Toast.makeText(SuperviseDetailActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogManager.e("zhy", "【返回值Err】" + response.body());
                LoadingDialog.cancel();
                Toast.makeText(SuperviseDetailActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
            }
        });
    }
    private void parseJson(String body) {
        Gson gson = new Gson();
        SuperviseDetailBean bean = gson.fromJson(body, SuperviseDetailBean.class);
        // Result 0 stores the value and renders it. The token result code is forwarded with its
        // message to MainApplication, and the screen stays open. Any other code shows the message
        // and closes the activity.
        if (bean.getResult() == 0) {
            value = bean.getValue();
            initUI();
        } else if (bean.getResult() == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(bean.getResult(), bean.getMsg().toString());
        } else {
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(0, 0);
        }
    }
    private void initUI() {
        linkclassBig.setText(value.getLINKCLASS_BIG());
        linkclassSmall.setText(value.getLINKCLASS_SMALL());
        linkname.setText(value.getLINKNAME());
        jdlevel.setText(value.getJDLEVEL_NAME());
        linkdis.setText(value.getLINKDIS());
        prjname.setText(value.getPRJNAME());
        projectname.setText(value.getPROJECTNAME());
        buildcorpname.setText(value.getBUILDCORPNAME());
        buildcorpcode.setText(value.getBUILDCORPCODE());
        conscorpname.setText(value.getCONSCORPNAME());
        conscorpcode.setText(value.getCONSCORPCODE());
        supercorpname.setText(value.getSUPERCORPNAME());
        supercorpcode.setText(value.getSUPERCORPCODE());
        // The last three text views show the creator name, creation date and creator job name,
        // whatever their view ids suggest.
        testingtitle.setText(value.getCREATEPERSNAME());
        isqualified.setText(value.getCREATEDATE());
        engineeringcontent.setText(value.getCREATEPERSJOBNAME());
        String gpscodegd = value.getGPSCODEGD();
        // Without a coordinate string, the button is made INVISIBLE, which hides it but keeps its
        // space in the layout.
        if (TextUtils.isEmpty(gpscodegd)) {
            seeCoordinate.setVisibility(View.INVISIBLE);
        } else {
            seeCoordinate.setVisibility(View.VISIBLE);
        }
        List<SuperviseDetailBean.ValueBean.ListBean> list = value.getList();
        // The attachment area starts hidden and is shown only for a non-null, non-empty list.
        rl_listpic.setVisibility(View.GONE);
        if (list != null) {
            if (list.size() > 0) {
                rl_listpic.setVisibility(View.VISIBLE);
            }
            // state "0" is a photo, state "1" is a video
            for (int i = 0; i < list.size(); i++) {
                String type = list.get(i).getState();
                String netPath = list.get(i).getNetworkroot();
                String photoNetRoot = list.get(i).getPhotoNetRoot();
                long recTime = list.get(i).getRecTime();
                // Attachments with any other state are skipped; a null state throws on equals.
                if (type.equals("0")) {
                    imagePaths.add(list.get(i).getNetworkroot());
                } else if (type.equals("1")) {
                    // The video keeps the record time, the preview image root and the network
                    // path; the first argument is left empty.
                    Video video = new Video("", recTime, photoNetRoot, netPath);
                    videos.add(video);
                }
            }
        }
        // The grid adapter receives imagePaths itself rather than a copy, so later edits to that
        // list appear in the grid.
        adapter = new GridAdapter(imagePaths);
        gridView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        videoAdapter = new VideoAdapter(this, videos);
        recyclerView.setAdapter(videoAdapter);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // The cast relies on VideoAdapter creating VideoViewHolder rows. Only the player
                // the manager reports as current is released, so recycling other rows leaves
                // playback alone.
                NiceVideoPlayer nicePlayer = ((VideoViewHolder) holder).mVideoPlayer;
                if (nicePlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });
        // Delayed by 300 ms so the reset to the top happens after the newly filled grid and list
        // have had time to lay out.
        sv.postDelayed(new Runnable() {
            @Override
            public void run() {
                sv.scrollTo(0, 0);
            }
        }, 300);

    }
    @Override
    protected void initData() {
        String personS = SPUtils.getString(this, "person", "");
        if (personS.equals("") || TextUtils.isEmpty(personS)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            Gson gson = new Gson();
            personBean = gson.fromJson(personS, PersonBean.class);
        }
        // safetylinkid comes from the launching Intent and is null if the extra is missing.
        safetylinkid = getIntent().getStringExtra("safetylinkid");
        uid = personBean.getUid();
        token = personBean.getToken();
    }
    @OnClick(R.id.see_coordinate)
    public void onViewClicked() {
        // Coordinates of exactly "0.0,0.0" or a missing address count as invalid. Otherwise both
        // values are passed to the map screen. This reads value, so it needs a successful load
        // first.
        if ("0.0,0.0".equals(value.getGPSCODEGD()) || value.getADDRESSGD() == null) {
            Toast.makeText(this, "定位信息无效！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(SuperviseDetailActivity.this, SeeMapMarkActivity.class);
            intent.putExtra("gpscodegd", value.getGPSCODEGD());
            intent.putExtra("addressgd", value.getADDRESSGD());
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared player whenever the screen stops, so playback does not continue off
        // screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the first chance at back presses; when it reports it handled
        // one, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Grid adapter over image URLs, with one ImageView cell per URL; cells are reused through a
     * ViewHolder stored as the view's tag.
     */
    private class GridAdapter extends BaseAdapter {

        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(SuperviseDetailActivity.this);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when no recycled view is offered; otherwise its holder
            // comes from the tag set here.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            // Glide loads the URL into the cell and shows the same default image while loading and
            // on failure, cropped to fill the cell.
            Glide.with(SuperviseDetailActivity.this)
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
