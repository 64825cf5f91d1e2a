/*
 * Shows a server-side list of link levels and returns the one the user taps to the screen that
 * started it. initData reads the stored person from shared preferences and copies uid, token and
 * prjid into fields. initView sets up the list, and each refresh clears the list and posts a form
 * request through OkGo. A JSON reply goes to parseJson, which appends the returned entries to the
 * shared list and hands that list to the adapter. Tapping an item finishes the screen with result
 * code 300, carrying the level name and code.
 */
package com.torterix.supervise_safe.activity;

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
import com.torterix.detection_registration.adapter.LinkLevelAdapter;
import com.torterix.detection_registration.bean.LinkLevelListBean;
import com.torterix.net.HttpManager;
import com.torterix.net.HttpResultAnalyze;
import com.torterix.net.ListAnalyze;
import com.torterix.net.OtherSubscriber;
import com.torterix.supervise_safe.bean.LinkClassBigCodeBean;
import com.torterix.supervise_safe.bean.LinkClassNameBean;
import com.torterix.supervise_safe.bean.RetMsg_SafeLevelType;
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

//环节等级列表
public class LinkLevelListActivity extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;

    private LinkLevelAdapter adapter;
    /**
     * The one list shared by both loaders and the adapter. It is cleared only on refresh, and the
     * adapter is always given this same instance.
     */
    private List<LinkLevelListBean> list = new ArrayList<>();
    /**
     * Starts as an empty bean so the field is never null, and is replaced whenever stored person
     * JSON is found.
     */
    private PersonBean personBean = new PersonBean();

    /**
     * Copied from the stored person in initData. The request sends uid and token, so they must be
     * set before a refresh fires.
     */
    private String uid, token, prjid;
    private LinkClassBigCodeBean bigCodeBean;
    private LinkClassNameBean classNameBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_type_list;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("环节等级列表");                          //设置标题栏标题
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:        //返回按钮
                        finish();
                        // Passing 0, 0 turns off the exit animation; every finish in these screens
                        // is followed by the same call.
                        overridePendingTransition(0, 0);
                        break;
                    default:
                        break;
                }
            }
        });

        adapter = new LinkLevelAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<LinkLevelListBean>() {
            @Override
            public void onItemClick(LinkLevelListBean bean) {
                // The back button finishes without setting a result, so only this path hands a
                // level back, under jdlevel_name and jdlevel_code with code 300.
                Intent intent = new Intent();
                intent.putExtra("jdlevel_name", bean.getJdlevel_name());
                intent.putExtra("jdlevel_code", bean.getJdlevel_code());
                setResult(300, intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing first keeps a pull-to-refresh from appending the server list after the
                // old entries a second time.
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Paging is off, so onLoadMore stays empty. refresh() triggers onRefresh, which makes the
        // first load.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.refresh();

    }

    private void initDatas() {
        initDatas_OkGo();
    }

    private void initDatas_OkGo() {
        // The stored person is parsed again so tokenName and tokenValue are read fresh. If nothing
        // is stored the screen closes, and the return skips the request.
        String personStr = SPUtils.getString(this, "person", "");
        if (!personStr.equals("") && !TextUtils.isEmpty(personStr)) {
            personBean = new Gson().fromJson(personStr, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Posts form fields built from the stored person and the device info. linkclass_bigcode,
        // prjid and linkclass_code are always sent as empty strings.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/siteSafetyController/securityStage")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("userId", uid)
                .params("token", token)
                .params("linkclass_bigcode", "")
                .params("prjid", "")
                .params("linkclass_code", "")
                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion", "5.5.2")
                .params("appstype", "hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("zhy", "【开始请求】");
                        // A loading dialog is shown at start. Both onSuccess and onError cancel it
                        // and hide the list's refresh progress, so neither path leaves a spinner
                        // up.
                        LoadingDialog.make(LinkLevelListActivity.this)
                                .setMessage("数据操作中。。。")
                                .show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Only a body that starts with { and ends with } is parsed. For example, a
                        // body of "[]" shows the interface-error toast instead.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(LinkLevelListActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        Toast.makeText(LinkLevelListActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void parseJson(String result) {
        Gson gson = new Gson();
        RetMsg_SafeLevelType retMsg_safeLevelType = gson.fromJson(result, RetMsg_SafeLevelType.class);
        int result_code = retMsg_safeLevelType.getResult();
        // A result of 0 appends the returned list and refreshes the adapter. The token result code
        // from Contents is forwarded with the message to sendMsgToRN2, and any other code shows
        // the message as a toast.
        if (result_code == 0) {
            list.addAll(retMsg_safeLevelType.getList());
            adapter.setData(list);
            recyclerView.hideProgress();
        } else if (result_code == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(retMsg_safeLevelType.getResult(), retMsg_safeLevelType.getMsg().toString());
        } else {
            Toast.makeText(this, retMsg_safeLevelType.getMsg().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the same data through HttpManager with RxJava. The request runs on the io scheduler,
     * results arrive on the main thread, and each bean emitted after the two flatMaps is added to
     * the list. The adapter is updated once, in onCompleted.
     */
    private void initDatas_Retrofit() {
        HttpManager.getINSTANCE().getSuperviseSafeHttpBusiness().getSuperviseSafeLinkLevelList(uid, token, "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new HttpResultAnalyze())
                .flatMap(new ListAnalyze())
                .subscribe(new OtherSubscriber<LinkLevelListBean>(LinkLevelListActivity.this) {
                    @Override
                    public void onAuthError(String msg) throws Exception {

                    }

                    @Override
                    public void onFailed(String msg) throws Exception {

                    }

                    @Override
                    public void onCompleted() {
                        adapter.setData(list);
                        recyclerView.hideProgress();
                    }

                    @Override
                    public void onSuccess(LinkLevelListBean bean) throws Exception {
                        list.add(bean);
                    }
                });
    }

    @Override
    protected void initData() {
        // Either extra may be absent, in which case its field stays null.
        bigCodeBean = (LinkClassBigCodeBean) getIntent().getSerializableExtra("bigcode");
        classNameBean = (LinkClassNameBean) getIntent().getSerializableExtra("classname");

        String personStr = SPUtils.getString(this, "person", "");
        if (!personStr.equals("") && !TextUtils.isEmpty(personStr)) {
            personBean = new Gson().fromJson(personStr, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
        uid = personBean.getUid();
        token = personBean.getToken();
        prjid = personBean.getPrjId();
    }
}
