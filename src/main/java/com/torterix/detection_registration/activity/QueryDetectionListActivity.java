/*
 * Collects four text search conditions and returns them to the calling activity as string extras
 * under result code 100. The search button sends whatever was typed. The title bar's back button
 * sends the same four keys with empty strings, so both paths reach the caller with code 100 and
 * differ only in the values.
 */
package com.torterix.detection_registration.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.view.TitleBar;

public  class QueryDetectionListActivity extends BaseActivity {

    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.btn_select)
    Button btnSelect;
    @InjectView(R.id.et_prjName)
    EditText etPrjName;
    @InjectView(R.id.et_projectName)
    EditText etProjectName;
    @InjectView(R.id.et_prjAddr)
    EditText etPrjAddr;
    @InjectView(R.id.et_corpName)
    EditText etCorpName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_detection_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBar.setCenterTv("项目列表查询条件");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    // 0：标题栏左侧返回按钮，返回空查询条件
                    case TitleBar.ComponentId.BACK:
                        Intent intent = new Intent();
                        intent.putExtra("prjName","");
                        intent.putExtra("projectName","");
                        intent.putExtra("prjAddr","");
                        intent.putExtra("corpName","");
                        // The result code here is 100 rather than RESULT_OK, so a caller that
                        // checks for RESULT_OK would not match either path.
                        setResult(100,intent);
                        finish();
                        overridePendingTransition(0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_select)
    public void onViewClicked() {
        // Text is taken as typed, without trimming, so blank or space-only fields are returned
        // unchanged.
        String prjName = etPrjName.getText().toString();
        String projectName = etProjectName.getText().toString();
        String prjAddr = etPrjAddr.getText().toString();
        String corpName = etCorpName.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("prjName",prjName);
        intent.putExtra("projectName",projectName);
        intent.putExtra("prjAddr",prjAddr);
        intent.putExtra("corpName",corpName);
        setResult(100,intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
