/*
 * Lists detection types for the user to pick one, returning its name and code to the caller. The
 * list is loaded in one request without paging. A refresh clears the shared list and calls
 * initDatas, which posts the identity fields and hands a JSON reply to parseJson to fill the
 * adapter. Tapping a row sets result code 400 with the row's name and code and finishes the
 * screen.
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
import com.torterix.detection_registration.adapter.DetectionTypeAdapter;
import com.torterix.detection_registration.bean.DetectionTypeListBean;
import com.torterix.detection_registration.bean.RetMsg_EngTestTypeList;
import com.torterix.net.HttpManager;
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
import rx.schedulers.Schedulers;

public class DetectionTypeListActivity extends BaseActivity {

    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;

    /**
     * Cleared at the start of each refresh so rows from one response are not appended to the
     * previous one's.
     */
    private DetectionTypeAdapter adapter;
    private List<DetectionTypeListBean> list = new ArrayList<>();
    private PersonBean personBean = new PersonBean();
    /**
     * Captured from the stored person record in initData and sent as userId and token.
     */
    private String uid;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_type_list;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("检测类型列表");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                // Only the back button is handled; other title bar components do nothing here.
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });

        adapter = new DetectionTypeAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<DetectionTypeListBean>() {
            @Override
            public void onItemClick(DetectionTypeListBean detectionTypeListBean) {
                // The result Intent carries the display name as "name" and the type code as
                // "jctype"; the caller must match result code 400 to read them.
                Intent intent = new Intent();
                intent.putExtra("name", detectionTypeListBean.getName());
                intent.putExtra("jctype", detectionTypeListBean.getCode());
                setResult(400, intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before reloading because parseJson appends.
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
            }
        });
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.refresh();
    }

    private void initDatas() {
        initDatas_OkGo();
    }

    private void initDatas_OkGo() {
        // Re-reads the stored person record per request for tokenName and tokenValue; uid and
        // token keep their initData values, and finish() here does not stop the request from being
        // sent.
        String person = SPUtils.getString(this, "person", "");
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
        // Only identity, token and device fields are sent and there is no page number, so the
        // whole list comes from this single call.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/engineeringtTestingController/findTestingTypelistPage")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("userId", uid)
                .params("token", token)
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
                        // The dialog is cancelled in both onSuccess and onError, so each request
                        // shows exactly one.
                        LoadingDialog.make(DetectionTypeListActivity.this)
                                .setMessage("数据操作中。。。")
                                .show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Only a body wrapped in braces is parsed; anything else shows an error
                        // toast and leaves the list as refresh cleared it.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(DetectionTypeListActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        // There is no page to roll back here; the list stays as refresh cleared
                        // it, so the screen shows empty after a network error.
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        Toast.makeText(DetectionTypeListActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void parseJson(String str) {
        Gson gson = new Gson();
        RetMsg_EngTestTypeList listHttpResult = gson.fromJson(str, RetMsg_EngTestTypeList.class);
        // On result 0 the rows are appended and the adapter receives the full list; unlike the
        // project list, no page count is read.
        if (listHttpResult.getResult() == 0) {//正常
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
     * Rx loader for the same data: rows unwrapped by HttpResultAnalyze and ListAnalyze are
     * collected one by one in onSuccess, and onCompleted sets the adapter once.
     */
    private void initDatas_Retrofit() {
        HttpManager.getINSTANCE().
                getDetectionRegistrationList()
                .getDetectionTypeList(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new HttpResultAnalyze<>())
                .flatMap(new ListAnalyze<DetectionTypeListBean>())
                .subscribe(new OtherSubscriber<DetectionTypeListBean>(DetectionTypeListActivity.this) {
                    @Override
                    public void onCompleted() {
                        adapter.setData(list);
                        recyclerView.hideProgress();
                    }

                    @Override
                    public void onFailed(String failedInfo) throws Exception {

                    }

                    @Override
                    public void onSuccess(DetectionTypeListBean detectionTypeListBean) throws Exception {
                        list.add(detectionTypeListBean);
                    }

                    @Override
                    public void onAuthError(String failedInfo) throws Exception {

                    }
                });
    }

    @Override
    protected void initData() {
        // Without a stored person record the activity finishes, but uid and token are still read
        // from the current personBean, which is then the default instance.
        String person = SPUtils.getString(this, "person", "");
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

        uid = personBean.getUid();
        token = personBean.getToken();
    }
}
