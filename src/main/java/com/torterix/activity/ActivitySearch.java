/*
 * Collects two search terms from text fields and returns them to the calling screen as result
 * extras, then closes without a transition animation. Closing from the title bar returns no
 * extras.
 */
package com.torterix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torterix.ActivityPrjList;
import com.torterix.R;
import com.torterix.base.BaseActivity;
import com.torterix.view.TitleBar;

/**
 *  搜索Activity
 */
public class ActivitySearch extends BaseActivity {
    /**
     * etInput's text is returned under "prjName" and etInput2's under "sgCorpName".
     */
    private EditText etInput,etInput2;
    private TextView search;

    //返回布局id
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    //控件初始化
    @Override
    protected void initView() {
        TitleBar title_bar = (TitleBar) findViewById(R.id.title_bar);
        title_bar.setCenterTv("查询条件");
        title_bar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                // Every title bar component lands here and no result is set, so the caller's
                // onActivityResult gets null data.
                finish();
                overridePendingTransition(0,0);
            }
        });
        etInput = (EditText) findViewById(R.id.etInput);
        etInput2 = (EditText) findViewById(R.id.etInput2);
        search = (TextView) findViewById(R.id.search);
        //搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivitySearch.this,ActivityPrjList.class);
                // Trimming makes whitespace-only input come back as an empty string rather than
                // spaces.
                intent.putExtra("prjName",etInput.getText().toString().trim());
                intent.putExtra("sgCorpName",etInput2.getText().toString().trim());
                // The result code is 0, the same value as Activity.RESULT_CANCELED, so a caller
                // has to read the extras rather than rely on the code.
                setResult(0,intent);
                finish();
                overridePendingTransition(0,0);
            }
        });
    }

    //数据初始化
    @Override
    protected void initData() {

    }
}
