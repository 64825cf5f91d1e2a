/*
 * Shows a paged, filterable list of supervision safety records and opens a record's detail screen
 * on tap. initData reads the stored flag and the person JSON to fill permitid and the credentials,
 * and initDatas_OkGo later depends on that because it calls flag.equals. initView wires the title
 * bar, the adapter and the pull-to-refresh and load-more listener, then calls refresh, which runs
 * onRefresh and loads page 1. initDatas_OkGo posts the page number, credentials and filter fields,
 * and parseJson appends the results to the shared list and records the total page count. Filters
 * come back from the query screen through onActivityResult, which restarts loading from page 1.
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
import com.torterix.net.HttpResult;
import com.torterix.net.HttpResultAnalyze;
import com.torterix.net.ListAnalyze;
import com.torterix.net.OtherSubscriber;
import com.torterix.supervise_safe.activity.QuerySuperviseSelectListActivity;
import com.torterix.supervise_safe.activity.SuperviseDetailActivity;
import com.torterix.supervise_safe.adapter.SuperviseSelectAdapter;
import com.torterix.supervise_safe.bean.RetMsg_SafeList;
import com.torterix.supervise_safe.bean.SuperviseSelectListBean;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：监督安全资料查询
 */
public class Activity_SGDW_Supervise_Qry_Safe extends BaseActivity {
    /**
     * Must stay non-private, because the generated injector assigns this field directly.
     */
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;
    private SuperviseSelectAdapter adapter;
    /**
     * Collects every page loaded since the last refresh, and the adapter is given this same list
     * after each successful page.
     */
    private List<SuperviseSelectListBean> list = new ArrayList<>();
    /**
     * Counts from 1. onLoadMore raises it before checking allPage, and onError lowers it again
     * after a failed load-more.
     */
    private int pageIndex = 1; //设置查询的当前页数
    /**
     * Starts at 1, so a load-more before any response has set it gives pageIndex 2 > 1 and only
     * shows the no-more-data toast.
     */
    private int allPage = 1; //查询数据的总页数
    private String prjId, corpcode, uid, token, flag;
    /**
     * The filter fields stay null until the query screen returns a result. urltype is derived from
     * flag on every request.
     */
    private String permitid, linkclass_big, linkclass_small, linkname, jdlevel, link_uname, createdate_beg, createdate_end, urltype;
    /**
     * Replaced with the parsed stored person JSON in initData and again before each request.
     */
    private PersonBean personBean = new PersonBean();

    @Override
    protected int getLayoutId() {
        return R.layout.act_sgdw_superviseqry_safe;
    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("监督安全查询");
        titleBar.showRightIv(true);
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                    // Uses request code 1, but onActivityResult does not check the code, so any
                    // non-null result data is read as filters.
                    case TitleBar.ComponentId.RIGHT://查询
                        Intent intent = new Intent(Activity_SGDW_Supervise_Qry_Safe.this, QuerySuperviseSelectListActivity.class);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(0, 0);
                        break;
                }
            }
        });
        adapter = new SuperviseSelectAdapter(this);
        // Passes only the record's safetylinkid to the detail screen.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SuperviseSelectListBean>() {
            @Override
            public void onItemClick(SuperviseSelectListBean superviseSelectListBean) {
                Intent intent = new Intent(Activity_SGDW_Supervise_Qry_Safe.this, SuperviseDetailActivity.class);
                intent.putExtra("safetylinkid", superviseSelectListBean.getSafetylinkid());
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and empties the list before fetching, so the first page
                // replaces the old rows instead of being added to them.
                pageIndex = 1;
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                // Example: with allPage 3 and pageIndex 3, this gives 4 > 3, so no request is sent
                // and the spinner is stopped with a toast.
                pageIndex += 1;
                if (pageIndex <= allPage) {
                    initDatas();
                } else {
                    recyclerView.loadMoreComplete();
                    Toast.makeText(Activity_SGDW_Supervise_Qry_Safe.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs the onRefresh listener above, which performs the first load.
        recyclerView.refresh();
    }

    private void initDatas() {
        initDatas_OkGo();
    }

    private void initDatas_OkGo() {
        // Maps three known flag values to urltype. Any other flag leaves urltype as it was, which
        // is null if no mapping has run yet.
        if (flag.equals("24")) {
            urltype = "4";
        } else if (flag.equals("16")) {
            urltype = "3";
        } else if (flag.equals("11")) {
            urltype = "2";
        }
        // Reads the stored person again on each request, so tokenName and tokenValue follow
        // whatever is currently saved.
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        // Form-encoded POST with a fixed page size of 10, sent together with the credentials and
        // every filter field.
        OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/siteSafetyController/findSafetyLinklistPage")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("pageIndex", pageIndex)
                .params("pageSize", 10)
                .params("userId", uid)
                .params("token", token)
                .params("urltype", urltype)
                .params("corpcode", corpcode)
                .params("permitid", permitid)
                .params("linkclass_big", linkclass_big)
                .params("linkclass_small", linkclass_small)
                .params("linkname", linkname)
                .params("jdlevel", jdlevel)
                .params("link_uname", link_uname)
                .params("createdate_beg", createdate_beg)
                .params("createdate_end", createdate_end)
                .params("tokenName", personBean.getTokenName())
                .params("tokenValue", personBean.getTokenValue())
                .params("msdgw", LogManager.getDeviceInfo(this))
                .params("apiversion", "5.5.2")
                .params("appstype", "hlj9")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        LogManager.e("applog", "【开始请求】" + request.getUrl());
                        // The loading dialog opened here is cancelled in both onSuccess and
                        // onError.
                        LoadingDialog.make(Activity_SGDW_Supervise_Qry_Safe.this).setMessage("数据操作中。。。").show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        LogManager.e("applog", "【返回值】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Only a body that starts with "{" and ends with "}" goes to Gson.
                        // Anything else, such as an HTML error page, only shows an error toast.
                        if (response.body().startsWith("{")&&response.body().endsWith("}")){
                            parseJson(response.body());
                        }else {
                            Toast.makeText(Activity_SGDW_Supervise_Qry_Safe.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogManager.e("applog", "【返回值Err】" + response.body());
                        LoadingDialog.cancel();
                        recyclerView.hideProgress();
                        // Steps back after a failed load-more so the next attempt asks for the
                        // same page. Example: page 3 fails, pageIndex goes back to 2, and the next
                        // load-more asks for 3 again. The guard keeps it at 1 or more.
                        if (pageIndex > 1) pageIndex--;
                        Toast.makeText(Activity_SGDW_Supervise_Qry_Safe.this, "网络异常！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Decodes the envelope and acts on its result code: 0 appends rows, the token code goes to the
     * application, and any other code shows the server message.
     */
    private void parseJson(String responseStr) {
        Gson gson = new Gson();
        RetMsg_SafeList retMsg = gson.fromJson(responseStr, RetMsg_SafeList.class);
        // On success, allPage is taken from the page block's count and the new rows are added to
        // the end of the accumulated list before the adapter is updated.
        if (retMsg.getResult() == 0) {
            allPage = retMsg.getPage().getCount();
            list.addAll(retMsg.getList());
            adapter.setData(list);
            recyclerView.hideProgress();
        } else if (retMsg.getResult() == Contents.iTokenResult) {
            MainApplication.getInstance().sendMsgToRN2(retMsg.getResult(), retMsg.getMsg().toString());
        } else {
            Toast.makeText(this, retMsg.getMsg().toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void initDatas_Retrofit() {
        if (flag.equals("24"))
            urltype = "4";
        else if (flag.equals("16"))
            urltype = "3";
        else if (flag.equals("11"))
            urltype = "2";
        HttpManager.getINSTANCE()
                .getSuperviseSafeHttpBusiness()
                .getSuperviseSelectList(pageIndex + "", "10", uid, token,
                        urltype, corpcode, permitid, linkclass_big, linkclass_small,
                        linkname, jdlevel, link_uname, createdate_beg, createdate_end)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HttpResult<List<SuperviseSelectListBean>>>() {
                    @Override
                    public void call(HttpResult<List<SuperviseSelectListBean>> listHttpResult) {
                        allPage = listHttpResult.getPage().getCount();
                    }
                })
                .flatMap(new HttpResultAnalyze())//解析返回值
                .flatMap(new ListAnalyze<SuperviseSelectListBean>())//取list
                .subscribe(new OtherSubscriber<SuperviseSelectListBean>(this) {
                    @Override
                    public void onCompleted() {
                        adapter.setData(list);
                        recyclerView.hideProgress();
                    }

                    @Override
                    public void onFailed(String msg) throws Exception {
                        if (pageIndex == 1) {
                            list.clear();
                            adapter.setData(list);
                        }
                        recyclerView.hideProgress();
                        Toast.makeText(Activity_SGDW_Supervise_Qry_Safe.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(SuperviseSelectListBean bean) throws Exception {
                        list.add(bean);
                    }

                    @Override
                    public void onAuthError(String msg) throws Exception {
                    }
                });
    }

    @Override
    protected void initData() {
        // Defaults to "", so the later flag.equals checks still work when no flag is stored.
        flag = SPUtils.getString(this, "flag", "");
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person)) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        // For flag "11" the permit id comes from the launching intent's "prjId" extra. Otherwise
        // it comes from the stored person's project id.
        if (flag.equals("11"))
            permitid = getIntent().getStringExtra("prjId");
        else
            permitid = personBean.getPrjId();
        prjId = personBean.getPrjId();
        // Copies the credentials from the stored person once, and every request sends these cached
        // values.
        corpcode = personBean.getCorpCode();
        uid = personBean.getUid();
        token = personBean.getToken();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no data intent comes back, the current filters are kept and the list is not
        // reloaded.
        if (data != null) {
            linkclass_big = data.getStringExtra("linkclass_big");
            linkclass_small = data.getStringExtra("linkclass_small");
            linkname = data.getStringExtra("linkname");
            jdlevel = data.getStringExtra("jdlevel");
            link_uname = data.getStringExtra("link_uname");
            createdate_beg = data.getStringExtra("createdate_beg");
            createdate_end = data.getStringExtra("createdate_end");
            // Restarts from page 1 with the new filters through the onRefresh listener.
            recyclerView.refresh();
        }
    }
}
