/*
 * Shows the list of big link classes (环节大类) loaded from the server and lets the user pick one.
 * initData reads the saved person JSON from preferences and copies its ids and token into fields.
 * initView wires the title bar and adapter, then calls recyclerView.refresh(), whose onRefresh
 * clears the list and posts the request. The OkGo callback keeps a loading dialog up while the
 * request runs, and on success parseJson appends the returned items and gives the whole list to
 * the adapter. A tapped item is either handed back to the caller or passed on to
 * LinkClassSmallCodeActivity, depending on the bSetRet extra.
 */
package com.torterix.activity_sgdw;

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
import com.torterix.supervise_safe.activity.LinkClassSmallCodeActivity;
import com.torterix.supervise_safe.adapter.LinkClassBigCodeAdapter;
import com.torterix.supervise_safe.bean.LinkClassBigCodeBean;
import com.torterix.supervise_safe.bean.RetMsg_SafeOneLevel;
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

/**
 * 施工单位-环节大类
 */
public class Activity_SGDW_Supervise_Safe extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;

    private LinkClassBigCodeAdapter adapter;
    /**
     * Shared buffer: onRefresh empties it, parseJson appends to it, and the same instance is then
     * given to the adapter.
     */
    private List<LinkClassBigCodeBean> list = new ArrayList<>();//这个是给在线解析的元素

    private String userId;
    private String token;
    private String corpid;
    private String permitId;

    /**
     * Starts as an empty PersonBean so its getters can be called before any saved JSON has been
     * parsed into it.
     */
    private PersonBean personBean = new PersonBean();

    @Override
    protected int getLayoutId() {
        return R.layout.act_sgdw_supervise_safe;
    }

    /**
     * Set from the "bSetRet" intent extra in initData. When false, a tap opens the next level;
     * when true, the tapped item is returned to the caller.
     */
    private boolean bSetRet = false;//是否为设置返回值模式

    @Override
    protected void initView() {
        titleBar.setCenterTv("环节大类");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                // Only BACK is handled, and other component ids do nothing. finish followed by
                // overridePendingTransition(0, 0) closes the screen with no animation.
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });

        adapter = new LinkClassBigCodeAdapter(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<LinkClassBigCodeBean>() {
            @Override
            public void onItemClick(LinkClassBigCodeBean linkClassBigCodeBean) {
                // Set-return mode: the bean must be Serializable or Parcelable for putExtra to
                // accept it. The caller receives it under "code" with result code 200.
                if (bSetRet) {
                    Intent intent = new Intent();
                    intent.putExtra("code", linkClassBigCodeBean);

                    setResult(200, intent);
                    overridePendingTransition(0, 0);
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    // Browse mode: the picked bean goes on under "bigcode", and this screen
                    // finishes, so going back from the next screen skips it.
                    Intent intent = new Intent(Activity_SGDW_Supervise_Safe.this, LinkClassSmallCodeActivity.class);
                    intent.putExtra("bigcode", linkClassBigCodeBean);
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
                // Clearing first matters because parseJson appends with addAll. Without it, every
                // pull-to-refresh would stack another copy, for example 5 items becoming 10.
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Paging is switched off, so only the refresh path loads data.
        recyclerView.setLoadingMoreEnabled(false);
        // Shows the pull-down progress and fires onRefresh, which starts the first load.
        recyclerView.refresh();
    }

    private void initDatas() {
        initDatas_OkGo();
    }

    private void initDatas_OkGo() {
        // The saved person JSON is read again on every load, so tokenName and tokenValue come from
        // the current preferences. Both checks reject only an empty value.
        String person = SPUtils.getString(this, "person", "");
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
        // Form-encoded POST. userId, token, permitId and corpid are the fields filled in initData,
        // so they are null until that has run. msdgw carries LogManager's device info.
        OkGo.<String>post(Contents.safeCont_oneLevel)//环节
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("userId", userId)//               用户ID
                .params("token", token)//               登录穿过来的token
                .params("permitId", permitId)//      当前的prijid
                .params("corpid", corpid)//             corpid

                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion", "5.5.2")//当前App的版本号
                .params("appstype", "hlj9")//移动平台的请求
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("zhy", "【开始请求】" + request.getUrl());
                        // The dialog shown here is cancelled in both onSuccess and onError, so
                        // every finished request removes it.
                        LoadingDialog.make(Activity_SGDW_Supervise_Safe.this).setMessage("数据操作中。。。").show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("zhy", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // A cheap test that the body looks like a JSON object before Gson sees it.
                        // For example, a body starting with "<" gets the toast instead of being
                        // parsed.
                        if (response.body().startsWith("{") && response.body().endsWith("}")) {
                            parseJson(response.body());
                        } else {
                            Toast.makeText(Activity_SGDW_Supervise_Safe.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("zhy", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        Toast.makeText(Activity_SGDW_Supervise_Safe.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The result code picks the branch. 0 means success and appends the items.
     * Contents.iTokenResult forwards the code and message to MainApplication.sendMsgToRN2. Any
     * other code shows the message as a toast. The error branches call toString() on getMsg(), so
     * the message must be present there, and on success getList() must be non-null for addAll.
     */
    private void parseJson(String jsonStr) {
        Gson gson = new Gson();
        RetMsg_SafeOneLevel listHttpResult = gson.fromJson(jsonStr, RetMsg_SafeOneLevel.class);
        if (listHttpResult.getResult() == 0) {//成功
            list.addAll(listHttpResult.getList());//只要链表有数据，就循环加入

            // The adapter always receives the same list instance, after the new items have been
            // appended.
            adapter.setData(list);//将数据填入
            recyclerView.hideProgress();

        } else if (listHttpResult.getResult() == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(listHttpResult.getResult(), listHttpResult.getMsg().toString());//token错误，调用RN


        } else {
            Toast.makeText(this, listHttpResult.getMsg().toString(), Toast.LENGTH_LONG).show();

        }
    }

    private void initDatas_Retrofit() {
        HttpManager.getINSTANCE().getSuperviseSafeHttpBusiness().getSuperviseSafeList(userId, token, corpid, permitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new HttpResultAnalyze<LinkClassBigCodeBean>())//外层解析Json
                .flatMap(new ListAnalyze<LinkClassBigCodeBean>())//解析为数组--变成分发器
                .subscribe(new OtherSubscriber<LinkClassBigCodeBean>(this) {
                    @Override
                    public void onCompleted() {
                        adapter.setData(list);
                        recyclerView.hideProgress();
                    }

                    @Override
                    public void onFailed(String error) throws Exception {
                        recyclerView.hideProgress();
                        Toast.makeText(Activity_SGDW_Supervise_Safe.this, error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(LinkClassBigCodeBean linkClassBigCodeBean) throws Exception {
                        list.add(linkClassBigCodeBean);
                    }

                    @Override
                    public void onAuthError(String jsonData) throws Exception {

                    }
                });
    }

    @Override
    protected void initData() {
        // Repeats the preference check from initDatas_OkGo, then copies uid, token, corpId and
        // prjId into the fields that the request sends.
        String person = SPUtils.getString(this, "person", "");
        if (!person.equals("") && !TextUtils.isEmpty(person)) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

        // Defaults to false when the caller passes no such extra, which gives browse mode.
        bSetRet = getIntent().getBooleanExtra("bSetRet", false);
        userId = personBean.getUid();
        token = personBean.getToken();
        corpid = personBean.getCorpId();
        permitId = personBean.getPrjId();
    }
}
