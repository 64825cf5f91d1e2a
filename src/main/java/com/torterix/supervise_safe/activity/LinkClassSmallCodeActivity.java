/*
 * Shows the second-level list of small codes under a chosen big code, then either returns the
 * picked entry to the caller or opens LinkClassNameActivity with it. initData reads the extras and
 * the stored person record. initView sets up the title bar, adapter and list, and the list's first
 * refresh posts the request through OkGo. A reply shaped like a JSON object is parsed into
 * RetMsg_SafeTwoLevel and appended to list for the adapter; other replies and network errors end
 * in a toast.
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
import com.torterix.net.HttpManager;
import com.torterix.net.HttpResultAnalyze;
import com.torterix.net.ListAnalyze;
import com.torterix.net.OtherSubscriber;
import com.torterix.supervise_safe.adapter.LinkClassSmallCodeAdapter;
import com.torterix.supervise_safe.bean.LinkClassBigCodeBean;
import com.torterix.supervise_safe.bean.LinkClassSmallCodeBean;
import com.torterix.supervise_safe.bean.RetMsg_SafeTwoLevel;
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

public class LinkClassSmallCodeActivity extends BaseActivity {

    /**
     * Package-private so the generated LinkClassSmallCodeActivity$$ViewInjector can assign these
     * fields directly.
     */
    @InjectView(R.id.title_bar)
    TitleBar titleBar;//toolbar布局标题栏
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;
    /**
     * corpid, userId, token and permitId are filled from personBean in initData and sent with each
     * request.
     */
    private String corpid;
    /**
     * Adapter rows: emptied by onRefresh and appended to by parseJson, so after a refresh it holds
     * a single response.
     */
    private List<LinkClassSmallCodeBean> list = new ArrayList<>();
    private LinkClassSmallCodeAdapter adapter;
    private String userId;
    private String token;
    private String permitId;
    /**
     * An empty PersonBean at first, so getters work even with nothing stored. initData and every
     * request replace it with the stored person.
     */
    private PersonBean personBean = new PersonBean();
    /**
     * Supplied by the caller. It filters the request and is passed on to LinkClassNameActivity
     * with the picked small code.
     */
    private LinkClassBigCodeBean bigCodeBean;
    /**
     * 是否只填写返回值，不跳转
     */
    private boolean bSetRet = false;

    @Override
    protected int getLayoutId() {
        // Same layout as LinkClassNameActivity; it must have title_bar and recycler_view for the
        // injector to succeed.
        return R.layout.act_sgdw_supervise_safe;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("环节小类");
        // Only the back button is handled; other button ids fall through and are ignored.
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte buttonId) {
                switch (buttonId) {
                    case TitleBar.ComponentId.BACK:
                        //左边返回
                        finish();
                        overridePendingTransition(0, 0);
                        break;

                }
            }
        });

        adapter = new LinkClassSmallCodeAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<LinkClassSmallCodeBean>() {
            @Override
            public void onItemClick(LinkClassSmallCodeBean data) {
                // Return mode sends the picked bean back under the code extra with result code
                // 200, which callers must check instead of RESULT_OK.
                if (bSetRet) {
                    Intent intent = new Intent();
                    intent.putExtra("code", data);
                    setResult(200, intent);
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    // Forward mode opens LinkClassNameActivity with the big code and the picked
                    // small code and closes this screen. bSetRet is not passed on, so the next
                    // screen moves forward too.
                    Intent intent = new Intent(LinkClassSmallCodeActivity.this, LinkClassNameActivity.class);
                    intent.putExtra("bigcode", bigCodeBean);
                    intent.putExtra("smallcode", data);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                }

            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Cleared before loading because parseJson appends; otherwise each refresh would
                // add the same rows again.
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // One full request per refresh, so load-more stays off and onLoadMore is empty.
        recyclerView.setLoadingMoreEnabled(false);
        // Starts the first load through onRefresh, which needs bigCodeBean and the credential
        // fields from initData to be set already.
        recyclerView.refresh();

    }

    private void initDatas() {
        initDatas_OkGo();

    }

    /**
     * 请求二级分类列表
     */
    private void initDatas_OkGo() {


        // Reads the stored person again so the token pair sent is the latest one saved. With none
        // stored, the screen closes and returns before any request.
        String personStr = SPUtils.getString(this, "person", "");
        if (personStr.equals("") || TextUtils.isEmpty(personStr)) {

            finish();
            overridePendingTransition(0, 0);
            return;

        } else {
            Gson gson = new Gson();
            personBean = gson.fromJson(personStr, PersonBean.class);
        }


        // Form-encoded request for the second-level list filtered by the big code. The ids come
        // from initData, the token pair from the person just read, plus device info and fixed
        // version and app-type values.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/siteSafetyController/findTwoLevel")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("userId", userId)
                .params("token", token)
                .params("permitId", permitId)
                .params("corpid", corpid)
                .params("linkclass_bigcode", bigCodeBean.getLinkclass_bigcode())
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
                        // Cancelled in both onSuccess and onError, so the dialog never outlives
                        // the request.
                        LoadingDialog.make(LinkClassSmallCodeActivity.this).setMessage("数据操作中。。。").show();
                    }

                    @Override
                    public void onSuccess(Response<String> reponse) {
                        LogManager.e("zhy", "【返回值】" + reponse.body());

                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Only a body shaped like a JSON object reaches Gson. An empty or
                        // non-object body shows the error toast and the cleared list stays empty.
                        if (reponse.body().startsWith("{") && reponse.body().endsWith("}")) {
                            parseJson(reponse.body());
                        } else {
                            Toast.makeText(LinkClassSmallCodeActivity.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves the list empty after the refresh cleared it,
                        // with only the toast shown.
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        Toast.makeText(LinkClassSmallCodeActivity.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Branches on the result code: 0 adds the rows and redraws, Contents.iTokenResult hands the
     * code and message to MainApplication.sendMsgToRN2, and any other code is shown as a toast.
     */
    private void parseJson(String json) {
        Gson gson = new Gson();
        RetMsg_SafeTwoLevel listHttpResult = gson.fromJson(json, RetMsg_SafeTwoLevel.class);
        if (listHttpResult.getResult() == 0) {
            // For example, a result of 0 with five rows leaves list holding those five, since
            // onRefresh cleared it just before.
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
     * 请求二级分类列表
     */
    private void initDatas_Retrofit() {
        HttpManager
                .getINSTANCE()
                .getSuperviseSafeHttpBusiness()
                .getSuperviseSafeSmallCodeList(userId, token, corpid, permitId,
                        bigCodeBean.getLinkclass_bigcode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new HttpResultAnalyze())
                .flatMap(new ListAnalyze<LinkClassSmallCodeBean>())
                .subscribe(new OtherSubscriber<LinkClassSmallCodeBean>(this) {
                    @Override
                    public void onCompleted() {
                        //将集合中的数据送到adapter中并显示
                        adapter.setData(list);
                        //隐藏加载动画
                        recyclerView.hideProgress();
                    }

                    @Override
                    public void onFailed(String msg) throws Exception {
                        //隐藏加载动画
                        recyclerView.hideProgress();
                        Toast.makeText(LinkClassSmallCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(LinkClassSmallCodeBean data) throws Exception {
                        list.add(data);
                    }

                    @Override
                    public void onAuthError(String msg) throws Exception {
                    }
                });
    }

    /**
     * The bigcode extra must be present because the request calls a getter on bigCodeBean. bSetRet
     * falls back to false when the caller omits it.
     */
    @Override
    protected void initData() {
        bSetRet = getIntent().getBooleanExtra("bSetRet", false);
        bigCodeBean = (LinkClassBigCodeBean) getIntent().getSerializableExtra("bigcode");
        String personStr =
                SPUtils.getString(this, "person", "");
        // With no stored person the activity finishes, but the four assignments below still run,
        // reading the default PersonBean.
        if (personStr.equals("") || TextUtils.isEmpty(personStr)) {

            finish();
            overridePendingTransition(0, 0);

        } else {
            Gson gson = new Gson();
            personBean = gson.fromJson(personStr, PersonBean.class);
        }

        userId = personBean.getUid();
        token = personBean.getToken();
        corpid = personBean.getCorpId();
        permitId = personBean.getPrjId();
    }

}
