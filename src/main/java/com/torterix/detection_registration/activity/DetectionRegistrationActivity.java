/*
 * Shows a paged, filterable list of projects for detection registration, loaded by form POST and
 * added page by page into one list that backs the adapter. Pull-to-refresh resets pageIndex and
 * clears the list. Load-more advances pageIndex up to allPage. Both go through initDatas to the
 * OkGo request, and parseJson turns its JSON reply into list rows and the page count. The title
 * bar's right button opens QueryDetectionListActivity, whose returned filters are stored in fields
 * and sent with the next refresh. Tapping a row hands that row to TakePhotoActivity and closes
 * this screen.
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
import com.torterix.detection_registration.adapter.DetectionRegistrationAdapter;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;
import com.torterix.detection_registration.bean.RetMsg_EngTestPrjList;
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

//检测登记
public class DetectionRegistrationActivity extends BaseActivity {

    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;

    private DetectionRegistrationAdapter adapter;
    /**
     * Accumulates rows across pages and is cleared only on refresh; after each page the whole list
     * is handed to the adapter.
     */
    private List<DetectionRegistrationListBean> list = new ArrayList<>();
    private PersonBean personBean = new PersonBean();
    /**
     * pageIndex is the page being requested, starting at 1; allPage is the last page number
     * reported by the server and caps load-more.
     */
    private int pageIndex = 1;
    private int allPage = 1;

    /**
     * uid and token are captured once in initData; the four filter fields after permitid stay null
     * until QueryDetectionListActivity returns values.
     */
    private String uid;
    private String token;
    private String permitid;
    private String prjName;
    private String projectName;
    private String prjAddr;
    private String corpName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_registration;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("检测登记");
        titleBar.showRightIv(true);
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        // The zero arguments turn off the enter and exit animations, as on every
                        // screen change in this activity.
                        overridePendingTransition(0, 0);
                        break;
                    case TitleBar.ComponentId.RIGHT:
                        Intent intent = new Intent(DetectionRegistrationActivity.this, QueryDetectionListActivity.class);
                        // Request code 1 is not checked in onActivityResult, so any returned
                        // Intent with data applies filters.
                        startActivityForResult(intent, 1);
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });

        adapter = new DetectionRegistrationAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<DetectionRegistrationListBean>() {
            @Override
            public void onItemClick(DetectionRegistrationListBean detectionRegistrationListBean) {
                // The tapped row travels as the "info" extra with "isfront" set to true, and this
                // activity finishes so going back skips the list.
                Intent intent = new Intent(DetectionRegistrationActivity.this, TakePhotoActivity.class);
                intent.putExtra("info", detectionRegistrationListBean);
                intent.putExtra("isfront", true);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and empties the list first, because parseJson
                // appends rather than replaces.
                pageIndex = 1;
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the check. With allPage 3 and pageIndex 2, it
                // becomes 3 and loads. The next call makes it 4, which exceeds 3, so only the
                // footer is reset and a no-more-data toast is shown.
                if (++pageIndex <= allPage) {
                    initDatas();
                } else {
                    recyclerView.loadMoreComplete();
                    Toast.makeText(DetectionRegistrationActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts the first load through the listener's onRefresh, with the pull-down indicator
        // shown.
        recyclerView.refresh();
    }

    @Override
    protected void initData() {
        // permitid comes from the launching Intent and is sent with every page request.
        permitid = getIntent().getStringExtra("permitid");

        String person = SPUtils.getString(this, "person", "");
        // Without a stored person record the activity finishes, but finish() does not return from
        // this method, so uid and token are still read from whatever personBean holds.
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

        uid = personBean.getUid();
        token = personBean.getToken();
    }

    private void initDatas() {

        initDatas_OkGo();
    }

    private void initDatas_OkGo() {
        // The person record is re-read on every request, so tokenName and tokenValue follow its
        // current stored value while uid and token keep the values captured in initData.
        String person = SPUtils.getString(this, "person", "");
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
        // Posts form fields for a page of 10 rows, together with the current filters, identity
        // tokens and device info.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/engineeringtTestingController/findPrjlistPage")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("pageIndex", pageIndex)
                .params("pageSize", 10)
                .params("userId", uid)
                .params("token", token)
                .params("permitid", permitid)
                .params("prjName", prjName)
                .params("projectName", projectName)
                .params("prjAddr", prjAddr)
                .params("corpName", corpName)
                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion", "5.5.2")
                .params("appstype", "hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("zhy", "【开始请求】" + request.getUrl());
                        // The loading dialog stays up for the request's duration and is cancelled
                        // in both onSuccess and onError.
                        LoadingDialog.make(DetectionRegistrationActivity.this)
                                .setMessage("数据操作中。。。")
                                .show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Only a body that starts with { and ends with } is parsed as JSON;
                        // anything else shows an error toast and leaves the list unchanged.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(DetectionRegistrationActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Rolls back the load-more increment so a retry requests the same page;
                        // page 1 is never decremented.
                        if (pageIndex > 1) pageIndex--;
                        Toast.makeText(DetectionRegistrationActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void parseJson(String str) {
        Gson gson = new Gson();
        RetMsg_EngTestPrjList listHttpResult = gson.fromJson(str, RetMsg_EngTestPrjList.class);
        // Result 0 means success: the page count updates allPage, the rows are appended, and the
        // whole accumulated list is set on the adapter.
        if (listHttpResult.getResult() == 0) {//正常
            allPage = listHttpResult.getPage().getCount();
            list.addAll(listHttpResult.getList());
            adapter.setData(list);
            recyclerView.hideProgress();
        } else if (listHttpResult.getResult() == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(listHttpResult.getResult(), listHttpResult.getMsg().toString());
        } else {
            Toast.makeText(this, listHttpResult.getMsg().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rx loader for the same data: doOnNext records the page count before HttpResultAnalyze and
     * ListAnalyze unwrap the result into single rows. onSuccess appends those rows one by one, and
     * onCompleted pushes the list to the adapter.
     */
    private void initDatas_Retrofit() {
        HttpManager.getINSTANCE().
                getDetectionRegistrationList()
                .getDetectionList(pageIndex + "", "10", uid, token, permitid, prjName, projectName, prjAddr, corpName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HttpResult<List<DetectionRegistrationListBean>>>() {
                    @Override
                    public void call(HttpResult<List<DetectionRegistrationListBean>> listHttpResult) {
                        allPage = listHttpResult.getPage().getCount();
                    }
                })
                .flatMap(new HttpResultAnalyze<>())
                .flatMap(new ListAnalyze<DetectionRegistrationListBean>())
                .subscribe(new OtherSubscriber<DetectionRegistrationListBean>(DetectionRegistrationActivity.this) {
                    @Override
                    public void onCompleted() {
                        adapter.setData(list);
                        recyclerView.hideProgress();
                    }

                    @Override
                    public void onFailed(String failedInfo) throws Exception {
                        // A failure while on page 1 also empties the displayed list; failures on
                        // later pages keep the rows already loaded.
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.setData(list);
                        }
                        recyclerView.hideProgress();
                        Toast.makeText(DetectionRegistrationActivity.this, failedInfo, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(DetectionRegistrationListBean detectionRegistrationListBean) throws Exception {
                        list.add(detectionRegistrationListBean);
                    }

                    @Override
                    public void onAuthError(String failedInfo) throws Exception {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent applies filters; each missing extra sets its filter back
        // to null, and refresh then reloads from page 1.
        if (data != null) {
            prjName = data.getStringExtra("prjName");
            projectName = data.getStringExtra("projectName");
            prjAddr = data.getStringExtra("prjAddr");
            corpName = data.getStringExtra("corpName");
            recyclerView.refresh();
        }
    }
}
