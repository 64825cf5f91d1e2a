/*
 * Shows a server list of department detection registrations ten per page, with pull-to-refresh and
 * load-more on the recycler view. A refresh resets the page to 1 and clears the shared list.
 * initDatas then requests the page, and each unwrapped item is appended in onSuccess. The adapter
 * gets the whole list in onCompleted. Requests use uid, token and corpCode loaded in initData.
 * They also use filter fields that stay null until the right title bar icon opens the query
 * screen, whose returned extras set them and trigger a refresh.
 */
package com.torterix.activity_dept;

import android.content.Intent;
import android.widget.Toast;

import butterknife.InjectView;

import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.base.BaseAdapter;
import com.torterix.bean.PersonBean;
import com.torterix.detection_registration.activity.DetectiionSelectActivity;
import com.torterix.detection_registration.activity.QueryDetectionListActivity;
import com.torterix.detection_registration.bean.DepartmentDetectionListBean;
import com.torterix.net.HttpManager;
import com.torterix.net.HttpResult;
import com.torterix.net.HttpResultAnalyze;
import com.torterix.net.ListAnalyze;
import com.torterix.net.OtherSubscriber;
import com.torterix.utils.SPUtils;
import com.torterix.view.TitleBar;
import com.torterix.view.VerticalXRecyclerView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 功能：检测登记
 */
public class Activity_Dept_TestingRegQry extends BaseActivity {
    /**
     * Assigned by the generated ViewInjector, which looks the view up by this id.
     */
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    VerticalXRecyclerView recyclerView;
    private DepartmentDetectionAdapter adapter;
    /**
     * Holds every page loaded so far; it is cleared on refresh and on a failed first page.
     */
    private List<DepartmentDetectionListBean> list=new ArrayList<>();
    /**
     * The four filter values start null and are sent in the request as they are until
     * onActivityResult sets them.
     */
    private String prjName, projectName, prjAddr, corpName, token, uid,corpCode,flag;

    /**
     * pageIndex is 1-based; allPage is overwritten with the page count from each response.
     */
    private int pageIndex = 1;
    private int allPage = 1;
    /**
     * A default empty PersonBean lets initData call its getters when no person is stored.
     */
    private PersonBean personBean = new PersonBean();

    @Override
    protected int getLayoutId() {
        return R.layout.act_dept_testingregqry;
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
                        overridePendingTransition(0,0);
                        break;
                    case TitleBar.ComponentId.RIGHT:
                        Intent intent =new Intent(Activity_Dept_TestingRegQry.this, QueryDetectionListActivity.class);
                        // Request code 1 is not checked in onActivityResult; any returned data
                        // Intent is treated as query conditions.
                        startActivityForResult(intent, 1);
                        overridePendingTransition(0,0);
                        break;
                }

            }
        });
        adapter = new DepartmentDetectionAdapter(this);
        //监听点击事件
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<DepartmentDetectionListBean>() {
            @Override
            public void onItemClick(DepartmentDetectionListBean departmentDetectionListBean) {
                // flag must already hold the stored value from initData; only "10" lets a row open
                // the selection screen.
                if(flag.equals("10")){
                    Intent intent=new Intent(Activity_Dept_TestingRegQry.this, DetectiionSelectActivity.class);
                    // The permit id is sent under the key "prjId".
                    intent.putExtra("prjId",departmentDetectionListBean.getPermitid());
                    startActivity(intent);
                    overridePendingTransition(0,0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                list.clear();
                initDatas();
            }

            @Override
            public void onLoadMore() {
                // With pageIndex 3 and allPage 3, a load-more makes pageIndex 4, which fails the
                // check, so no request is sent and the toast is shown.
                pageIndex++;
                if (pageIndex <=allPage) {
                    initDatas();
                } else {
                    recyclerView.loadMoreComplete();
                    Toast.makeText(Activity_Dept_TestingRegQry.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.refresh();

    }

    private void initDatas() {
        // The page number and the page size "10" are sent as strings.
        HttpManager.getINSTANCE().getDetectionRegistrationList().getDepartmentDetectonList(pageIndex+"","10",uid,token,corpCode,prjName,projectName,prjAddr,corpName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<HttpResult<List<DepartmentDetectionListBean>>>() {
                    @Override
                    public void call(HttpResult<List<DepartmentDetectionListBean>> listHttpResult) {
                        // Runs before HttpResultAnalyze unwraps the result, so the page count is
                        // read from the full response on the main thread.
                        allPage = listHttpResult.getPage().getCount();
                    }
                }).flatMap(new HttpResultAnalyze()).flatMap(new ListAnalyze())
                .subscribe(new OtherSubscriber<DepartmentDetectionListBean>(this){
            @Override
            public void onCompleted() {
                // The adapter gets the whole accumulated list, not just the page that just
                // arrived.
                adapter.setData(list);
                recyclerView.hideProgress();
            }

            @Override
            public void onSuccess(DepartmentDetectionListBean departmentDetectionListBean) throws Exception {
                list.add(departmentDetectionListBean);
            }

            @Override
            public void onFailed(String msg) throws Exception {
                // A failed first page empties the shown list, while a failed later page keeps the
                // rows already loaded.
                if (pageIndex == 1) {
                    list.clear();
                    adapter.setData(list);
                }
                recyclerView.hideProgress();
                Toast.makeText(Activity_Dept_TestingRegQry.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthError(String msg) throws Exception {

            }
        });

    }

    @Override
    protected void initData() {
        // Defaults to "" so the equals check in the item click never sees null.
        flag = SPUtils.getString(this, "flag", "");
        String person = SPUtils.getString(this, "person", "");
        // A stored person is parsed from JSON; otherwise the empty default bean supplies uid,
        // token and corpCode.
        if (!person.equals("")) {
            personBean = new Gson().fromJson(person, PersonBean.class);
        }
        uid = personBean.getUid();
        token = personBean.getToken();
        corpCode = personBean.getCorpCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // closed without returning query conditions
        if (data == null) {
            return;
        }
        // Extras that are not present come back as null and clear the matching filter.
        prjName = data.getStringExtra("prjName");
        projectName = data.getStringExtra("projectName");
        prjAddr = data.getStringExtra("prjAddr");
        corpName = data.getStringExtra("corpName");
        // Restarts from page 1 with the new filter values through onRefresh.
        recyclerView.refresh();
    }
}
