/*
 * Shows a paged, pull-to-refresh list of detection records and opens a detail screen for a tapped
 * row. initData reads the stored person record and flag into fields. A refresh or load-more then
 * calls initDatas, which posts the current page together with those fields and any filters to the
 * server. parseJson appends the returned rows to the shared list and hands the list to the
 * adapter. The filter screen, opened from the title bar's right icon, returns its criteria through
 * onActivityResult, which stores them and reloads from page one.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.InjectView;

import com.torterix.Contents;
import com.torterix.MainApplication;
import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.base.BaseAdapter;
import com.torterix.bean.PersonBean;
import com.torterix.detection_registration.adapter.DetectionSelectAdapter;
import com.torterix.detection_registration.bean.DetectionSelectListBean;
import com.torterix.detection_registration.bean.RetMsg_EngTestList;
import com.torterix.net.HttpManager;
import com.torterix.net.HttpResult;
import com.torterix.net.HttpResultAnalyze;
import com.torterix.net.ListAnalyze;
import com.torterix.net.OtherSubscriber;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DetectiionSelectActivity extends BaseActivity {

    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;




    private DetectionSelectAdapter adapter;
    /**
     * Holds the rows from every page loaded so far. Each page is appended to it, only a
     * pull-to-refresh clears it, and the whole list is handed to the adapter each time.
     */
    private List<DetectionSelectListBean> list=new ArrayList<>();
    /**
     * Holds the 1-based page to request. Load-more increments it before the request, and a failed
     * request steps it back.
     */
    private int pageIndex=1;
    /**
     * Holds the page count from the last successful response. Load-more stops once pageIndex would
     * go past it.
     */
    private int allPage=1;
    private String flag;
    private String prjId;
    private String corpcode;
    private String token;
    private String uid;
    /**
     * Set from flag on each load. It keeps its previous value, null at first, when flag matches
     * none of the known codes.
     */
    private String urltype;
    /**
     * Holds the project filter sent with every request. When flag is "10" it comes from the
     * launching intent's "prjId" extra; otherwise it is the stored person's project id.
     */
    private String permitid;
    private String testingtitle;      //检测项目名称
    private String createdatebeg;      //创建开始时间
    private String createdateend;      //创建结束时间
    private String testinguname;      //送检人员
    private String jctype;      //类型
    /**
     * Replaced by the stored person record on each load. Its token name and value go out with
     * every request.
     */
    private PersonBean personBean=new PersonBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_select;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("检测查询");
        titleBar.showRightIv(true);
        // Back closes the screen without animation. The right icon opens the filter screen with
        // request code 1, and its answer arrives in onActivityResult.
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId){
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0,0);
                        break;
                    case TitleBar.ComponentId.RIGHT:
                        Intent intent=new Intent(DetectiionSelectActivity.this,QueryDetectionSelectListActivity.class);
                        startActivityForResult(intent,1);
                        overridePendingTransition(0,0);
                        break;
                }
            }
        });

        adapter = new DetectionSelectAdapter(this);
        // Tapping a row opens the detail screen, passing the row's etid.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<DetectionSelectListBean>() {
            @Override
            public void onItemClick(DetectionSelectListBean detectionSelectListBean) {
                Intent intent= new Intent(DetectiionSelectActivity.this,DetectionDetailActivity.class);
                intent.putExtra("etid",detectionSelectListBean.getEtid());
                startActivity(intent);
                overridePendingTransition(0,0);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarts at page one and empties the list, so the response replaces the rows
                // instead of extending them.
                pageIndex = 1;
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                // The increment happens before the check. With allPage 3 and pageIndex 2, page 3
                // is requested. From 3 it becomes 4, which exceeds allPage, so the footer is
                // closed and a no-more-data toast is shown instead.
                if (++pageIndex <= allPage) {
                    initDatas();
                } else {
                    recyclerView.loadMoreComplete();
                    Toast.makeText(DetectiionSelectActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the view is set up.
        recyclerView.refresh();
    }

    /**
     * Every load from the refresh and load-more listeners passes through here before reaching the
     * OkGo request.
     */
    private void initDatas() {
        initDatas_OkGo();
    }

    private void initDatas_OkGo(){
        // Re-reads the stored person on every load, so the token params follow the latest saved
        // record. An empty value closes the screen.
        String personJson= SPUtils.getString(this,"person","");
        if (personJson.equals("")||TextUtils.isEmpty(personJson)){
            finish();
            overridePendingTransition(0,0);
        }else{
            personBean=new Gson().fromJson(personJson,PersonBean.class);
        }
        // Maps flag to the urltype sent to the server: "28" gives 1, "18" gives 4, "15" gives 3
        // and "10" gives 2. flag must already be set by initData, because equals is called on it.
        if (flag.equals("28")){     //28
            urltype="1";
        }else if (flag.equals("18")){       //18
            urltype="4";
        }
        else if (flag.equals("15")){       //15
            urltype="3";
        }
        else if (flag.equals("10")){       //10
            urltype="2";
        }
        // Sends a form-encoded POST for one page of ten rows. The filter params keep the last
        // values returned by the filter screen, so they apply across refreshes and load-more.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/engineeringtTestingController/findtestinglistPage")
                .headers("Content-Type","application/x-www-form-urlencoded")
                .params("pageIndex", pageIndex)
                .params("pageSize", 10)
                .params("userId", uid)
                .params("token", token)
                .params("urltype", urltype)
                .params("corpcode",corpcode)                 //单位code
                .params("permitid",permitid)
                .params("testingtitle",testingtitle)       			//检测项目名称
                .params("createdatebeg",createdatebeg)       			//创建开始时间
                .params("createdateend",createdateend)       			//创建结束时间
                .params("testinguname",testinguname)       			//送检人员
                .params("jctype",jctype) 		            //类型

                .params("tokenName",personBean.getTokenName())
                .params("tokenValue",personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion","5.5.2")
                .params("appstype","hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Only the URL is logged; the params carry the token
                        LogManager.e("dbg","【开始请求】"+request.getUrl());
                        // Shows one loading dialog per request. Both onSuccess and onError cancel
                        // it.
                        LoadingDialog.make(DetectiionSelectActivity.this)
                                .setMessage("数据操作中。。。")
                                .show();

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("dbg","【返回值】"+response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();

                        // Only a body that starts with "{" and ends with "}" is parsed. Anything
                        // else just raises a toast and leaves list and allPage unchanged.
                        if(response.body().startsWith("{")&&response.body().endsWith("}")) {
                            parseJson(response.body());
                        }else{
                            Toast.makeText(DetectiionSelectActivity.this, "接口返回错误！",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("dbg","【返回值Err】"+response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again. If page 2 fails, pageIndex goes back to 1, and the next
                        // attempt raises it to 2 again. Page one is never lowered.
                        if (pageIndex > 1) pageIndex--;
                        Toast.makeText(DetectiionSelectActivity.this, "网络异常！",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * A result of 0 means success: the page count updates allPage, and the rows are appended to
     * list before it goes to the adapter. A result equal to Contents.iTokenResult is passed with
     * its message to MainApplication through sendMsgToRN2. Any other result shows its message in a
     * toast.
     */
    private void parseJson(String data){
        Gson gson=new Gson();
        {
            RetMsg_EngTestList listHttpResult= gson.fromJson(data, RetMsg_EngTestList.class);
            if(listHttpResult.getResult()==0){
                allPage=listHttpResult.getPage().getCount();
                list.addAll(listHttpResult.getList());
                adapter.setData(list);
                recyclerView.hideProgress();
            }else if(listHttpResult.getResult()==Contents.iTokenResult){
                MainApplication.getInstance().sendMsgToRN2(listHttpResult.getResult(),listHttpResult.getMsg().toString());
            } else{
                Toast.makeText(this, ""+listHttpResult.getMsg().toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads a page through HttpManager's RxJava service, using the same paging and filter
     * arguments as the OkGo request. For flag "28" it also blanks permitid before the call.
     */
    private void initDatas_Retrofit() {
        if (flag.equals("28")){     //28
            permitid="";
            urltype="1";
        }else if (flag.equals("18")){       //18
            urltype="4";
        }
        else if (flag.equals("15")){       //15
            urltype="3";
        }
        else if (flag.equals("10")){       //10
            urltype="2";
        }
        HttpManager.getINSTANCE().getDetectionRegistrationList().getDetectionSelectList(pageIndex+"","10",uid,token,urltype,corpcode,
                permitid,testingtitle,createdatebeg,createdateend,testinguname,jctype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HttpResult<List<DetectionSelectListBean>>>() {

                    // Runs on each raw response before HttpResultAnalyze and ListAnalyze turn it
                    // into single rows, while the page info can still be reached.
                    @Override
                    public void call(HttpResult<List<DetectionSelectListBean>> listHttpResult) {
                        allPage=listHttpResult.getPage().getCount();
                    }
                })
                .flatMap(new HttpResultAnalyze<DetectionSelectListBean>())
                .flatMap(new ListAnalyze<DetectionSelectListBean>())
                .subscribe(new OtherSubscriber<DetectionSelectListBean>(this) {
                    @Override
                    public void onCompleted() {
                        // Rows arrive one at a time through onSuccess. The adapter is updated only
                        // once the stream completes.
                        adapter.setData(list);
                        recyclerView.hideProgress();
                    }

                    @Override
                    public void onFailed(String errorTxt) throws Exception {
                        // A failure on the first page empties the list, so rows from an earlier
                        // query are not shown. On later pages, the rows already loaded stay.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.setData(list);
                        }
                        recyclerView.hideProgress();
                        Toast.makeText(DetectiionSelectActivity.this, errorTxt, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(DetectionSelectListBean detectionSelectListBean) throws Exception {
                        list.add(detectionSelectListBean);

                    }

                    @Override
                    public void onAuthError(String errorTxt) throws Exception {
                    }
                });
    }

    @Override
    protected void initData() {
        // Loads the stored person record; without one the screen closes. prjId, corpcode, uid and
        // token are then copied from it for the requests.
        String personJson= SPUtils.getString(this,"person","");
        if (personJson.equals("")||TextUtils.isEmpty(personJson)){
            finish();
            overridePendingTransition(0,0);
        }else{
            personBean=new Gson().fromJson(personJson,PersonBean.class);
        }
        // flag decides where permitid comes from and, on each load, which urltype is sent.
        flag=SPUtils.getString(this,"flag","");
        if (flag.equals("10")){
            permitid=getIntent().getStringExtra("prjId");
        }else{
            permitid= personBean.getPrjId();
        }
        SPUtils.getBoolean(this,"isDept",false);
        prjId=personBean.getPrjId();
        corpcode=personBean.getCorpCode();
        uid=personBean.getUid();
        token=personBean.getToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent replaces all five filters, whatever its request or result code.
        // Missing extras become null. The screen then reloads from page one through onRefresh.
        if (data!=null) {
            testingtitle=data.getStringExtra("testingtitle");
            createdatebeg=data.getStringExtra("createdatebeg");
            createdateend=data.getStringExtra("createdateend");
            testinguname=data.getStringExtra("testinguname");
            jctype=data.getStringExtra("jctype");
            recyclerView.refresh();
        }
    }
}
