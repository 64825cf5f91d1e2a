/*
 * Shows a paged list of projects loaded from a remote endpoint, using the stored person JSON for
 * the department code and token. initView sets up the title bar and the pull-to-refresh list, then
 * requests the first page through initCurrData. parseJson replaces the shared list bean and builds
 * a new adapter, while onLoadMore advances pageIndex and initNextData with parseNextJson appends
 * the next page into that same bean. prjName, sgCorpName and pageIndex are request state shared by
 * every call: pull-to-refresh clears the filters, and the search screen's result sets them before
 * page one is reloaded. Tapping a row chooses a screen from the stored flag and passes it the
 * row's project id.
 */
package com.torterix;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import com.torterix.activity.ActivitySearch;
import com.torterix.activity_sgdw.Activity_SGDW_Supervise_Qry_Safe;
import com.torterix.adapter.specialBankSupervise_projectListAdapter;
import com.torterix.base.BaseActivity;
import com.torterix.bean.PersonBean;
import com.torterix.bean.SpecialBankSupervise_projectListBean;
import com.torterix.detection_registration.activity.DetectiionSelectActivity;
import com.torterix.utils.LogManager;
import com.torterix.utils.SPUtils;
import com.torterix.view.TitleBar;
import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

public class ActivityPrjList extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;

    private XRecyclerView rv;
    private specialBankSupervise_projectListAdapter specialBankSupervise_projectListAdapter;

    /**
     * One-based page number sent with every request. onLoadMore increments it before initNextData,
     * and initNextData's onError decrements it, so a failed page is asked for again on the next
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Search filters sent with every request. They start as null, pull-to-refresh sets them to
     * empty strings, and the search result in onActivityResult fills them.
     */
    private String prjName,sgCorpName;
    /**
     * Holds the rows and page info. parseJson replaces it, the adapter is built from this same
     * object, and parseNextJson changes it in place instead of replacing it.
     */
    private SpecialBankSupervise_projectListBean specialBankSupervise_projectListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.act_prjlist;
    }

    @Override
    protected void initView() {
        // 标题栏方法
        titleBar.setCenterTv("项目列表");
        // The right icon's click arrives as ComponentId.RIGHT in the listener below, which opens
        // the search screen.
        titleBar.showRightIv(true);
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                    case TitleBar.ComponentId.RIGHT://右边搜索按钮
                        Intent intent = new Intent(ActivityPrjList.this, ActivitySearch.class);
                        // Request code 0 is the value onActivityResult checks before it applies
                        // the search filters.
                        startActivityForResult(intent, 0);
                        overridePendingTransition(0, 0); // 没有动画
                        break;
                }
            }

        });
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses pageIndex 1 and null filters.
        initCurrData();
        // 下拉刷新、上拉加载
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down drops any search filters and reloads from the first page.
                prjName = "";
                sgCorpName = "";
                pageIndex = 1;
                initCurrData();
            }

            @Override
            public void onLoadMore() {
                // getCount is compared with pageIndex, so it is treated as the number of pages.
                // For example, with count 3 and pageIndex 2, page 3 is requested; with pageIndex
                // 3, the else branch runs. A bean or page that is still null also ends in the else
                // branch.
                if (specialBankSupervise_projectListBean != null && specialBankSupervise_projectListBean.getPage() != null
                        && pageIndex < specialBankSupervise_projectListBean.getPage().getCount()){
                    pageIndex++;
                    initNextData();
                }else{
                    // Ends the load-more footer even though no request is sent.
                    rv.loadMoreComplete();
                    Toast.makeText(ActivityPrjList.this, "暂无更多", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The extras are only logged. The list request takes its data from the person stored
        // through SPUtils.
        getIntentInfo(getIntent());
    }

    /**
     * 获取传入数据（person、prjjson）
     * @param intent
     */
    private void getIntentInfo(Intent intent) {
        String person = intent.getStringExtra("person");
        boolean isDept = intent.getBooleanExtra("isDept",false);
        String prjJson = intent.getStringExtra("prjJson");
        boolean isComp = intent.getBooleanExtra("isComp",false);
        LogManager.e("zhy", "[person]" + person + "[isDept]" + isDept + "[prjJson]" + prjJson+ "[isComp]" + isComp);
    }

    /**
     * Sends the same request as initCurrData for the already incremented pageIndex, but the
     * response is appended to the list instead of replacing it.
     */
    private void initNextData() {
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person))
            return;

        Gson gson = new Gson();
        // The stored person JSON supplies the corp code sent as deptCode and the token name and
        // value pair.
        PersonBean personBean = gson.fromJson(person, PersonBean.class);
        String deptCode = personBean.getCorpCode();


        // Pages hold 10 rows. The filters, token and LogManager.getDeviceInfo travel as form
        // parameters.
        PostRequest<String> request = OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/SpecialBankSupervise_projectList")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("deptCode", deptCode)
                .params("pageIndex", pageIndex)
                .params("pageSize", 10)
                .params("prjName", prjName)
                .params("sgCorpName", sgCorpName)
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
                // One dialog is shown per request, and the static LoadingDialog.cancel in
                // onSuccess or onError dismisses it.
                LoadingDialog.make(ActivityPrjList.this)
                        .setMessage("数据操作中。。。")
                        .show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogManager.e("zhy", "【返回值】" + response.body());
                LoadingDialog.cancel();
                rv.loadMoreComplete();

                // 只解析形如 {...} 的返回值
                if (response.body().startsWith("{") && response.body().endsWith("}")) {
                    parseNextJson(response.body());
                } else {
                    Toast.makeText(ActivityPrjList.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogManager.e("zhy", "【返回值Err】" + response.body());
                LoadingDialog.cancel();
                // Undoes the increment from onLoadMore. If page 3 fails, pageIndex returns to 2,
                // so the next load-more requests page 3 again.
                pageIndex--;
                rv.loadMoreComplete();
                Toast.makeText(ActivityPrjList.this, "网络异常！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 解析json
     *
     * @param body
     */
    private void parseNextJson(String body) {
        Gson gson = new Gson();
        SpecialBankSupervise_projectListBean specialBankSupervise_projectListNextBean = gson.fromJson(body, SpecialBankSupervise_projectListBean.class);
        // Result 0 is success. Contents.iTokenResult is passed on to MainApplication, and any
        // other code shows the server's msg.
        if (specialBankSupervise_projectListNextBean.getResult() == 0){
            //得到的数据都放在了这个里面
            specialBankSupervise_projectListBean.getList().addAll(specialBankSupervise_projectListNextBean.getList());
            // Copies the new page count and current page so the next onLoadMore check uses the
            // latest count.
            specialBankSupervise_projectListBean.getPage().setCount(specialBankSupervise_projectListNextBean.getPage().getCount());
            specialBankSupervise_projectListBean.getPage().setPagecurr(specialBankSupervise_projectListNextBean.getPage().getPagecurr());
            // The adapter was built from the bean just extended, so redrawing it shows the
            // appended rows.
            specialBankSupervise_projectListAdapter.notifyDataSetChanged();
            rv.loadMoreComplete();
        }else if (specialBankSupervise_projectListNextBean.getResult() == Contents.iTokenResult){
            // Passes the result code and message to MainApplication's sendMsgToRN2 and leaves the
            // list unchanged.
            MainApplication.getInstance().sendMsgToRN2(specialBankSupervise_projectListNextBean.getResult(),specialBankSupervise_projectListNextBean.getMsg().toString());
        }else{
            Toast.makeText(ActivityPrjList.this, specialBankSupervise_projectListNextBean.getMsg().toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 更新列表得到返回值前的操作
     */
    private void initCurrData() {
        String person = SPUtils.getString(this, "person", "");
        if (person.equals("") || TextUtils.isEmpty(person))
            return;

        // Called before the request is sent, so the pull-down spinner stops at once instead of
        // waiting for data.
        rv.refreshComplete(); // 重置下拉刷新状态

        Gson gson = new Gson();
        PersonBean personBean = gson.fromJson(person, PersonBean.class);
        String deptCode = personBean.getCorpCode();

        PostRequest<String> request = OkGo.<String>post("https://203.0.113.10:9000/hljcjjsystem/SpecialBankSupervise_projectList")
                .headers("Content-Type", "application/x-www-form-urlencoded")
                .params("deptCode", deptCode)
                .params("pageIndex", pageIndex)
                .params("pageSize", 10)
                .params("prjName", prjName)
                .params("sgCorpName", sgCorpName)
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
                LoadingDialog.make(ActivityPrjList.this)
                        .setMessage("数据操作中。。。")
                        .show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                LogManager.e("zhy", "【返回值】" + response.body());
                LoadingDialog.cancel();

                // 只解析形如 {...} 的返回值
                if (response.body().startsWith("{") && response.body().endsWith("}")) {
                    parseJson(response.body());
                } else {
                    Toast.makeText(ActivityPrjList.this, "接口返回错误！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogManager.e("zhy", "【返回值Err】" + response.body());
                LoadingDialog.cancel();
                // pageIndex is left unchanged here, because every caller has already set it to 1.
                Toast.makeText(ActivityPrjList.this, "网络异常！", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void parseJson(String body) {
        Gson gson = new Gson();
        // The field is replaced even when result is not 0, and onLoadMore then reads its page
        // field.
        specialBankSupervise_projectListBean = gson.fromJson(body, SpecialBankSupervise_projectListBean.class);
        if (specialBankSupervise_projectListBean.getResult() == 0){
            //得到的数据都放在了这个里面
            specialBankSupervise_projectListAdapter = new specialBankSupervise_projectListAdapter(this, specialBankSupervise_projectListBean);
            rv.setAdapter(specialBankSupervise_projectListAdapter);

            specialBankSupervise_projectListAdapter.setOnItemClickListener(new specialBankSupervise_projectListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Looks up the row in the bean held by the field at click time.
                    SpecialBankSupervise_projectListBean.ListBean listBean = specialBankSupervise_projectListBean.getList().get(position);

                    // The stored flag chooses the target. Flags 10 and 11 each start a screen with
                    // the row's project id.
                    String flag = SPUtils.getString(ActivityPrjList.this, "flag", "");
                    switch (flag) {
                        case "1":

                            break;
                        case "2":

                            break;
                        case "3":

                            break;
                        case "10":
                            Intent intent10 = new Intent(ActivityPrjList.this, DetectiionSelectActivity.class);
                            // prjId is saved under the prjId key and also put in the intent
                            // extras.
                            SPUtils.saveString(ActivityPrjList.this, "prjId", listBean.getPrjid());
                            intent10.putExtra("prjId", listBean.getPrjid());
                            startActivity(intent10);
                            overridePendingTransition(0, 0); // 没有动画
                            break;
                        case "33":

                            break;
                        case "11":
                            Intent intent11 = new Intent(ActivityPrjList.this, Activity_SGDW_Supervise_Qry_Safe.class);
                            SPUtils.saveString(ActivityPrjList.this, "prjId", listBean.getPrjid());
                            intent11.putExtra("prjId", listBean.getPrjid());
                            startActivity(intent11);
                            overridePendingTransition(0, 0); // 没有动画
                            break;
                    }

                }
            });

        }else if (specialBankSupervise_projectListBean.getResult() == Contents.iTokenResult){
            MainApplication.getInstance().sendMsgToRN2(specialBankSupervise_projectListBean.getResult(),specialBankSupervise_projectListBean.getMsg().toString());
        }else{
            Toast.makeText(ActivityPrjList.this, specialBankSupervise_projectListBean.getMsg().toString(), Toast.LENGTH_LONG).show();
        }

    }


    // 搜索结束后回调：列表刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 matches the search started from the title bar, and resultCode is not checked.
        // When data is null the old filters are kept, but page 1 is still reloaded.
        if (requestCode == 0) {
            if (data != null){
                prjName = data.getStringExtra("prjName");
                sgCorpName = data.getStringExtra("sgCorpName");
            }

            pageIndex = 1;
            initCurrData(); // 更新列表
        }
    }
}
