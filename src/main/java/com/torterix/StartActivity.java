/*
 * Start-screen activity that only supplies its layout resource; its view and data setup hooks are
 * both left empty.
 */
package com.torterix;

import com.torterix.base.BaseActivityFullSrn;

/**
 * 启动页
 */
public class StartActivity extends BaseActivityFullSrn {
    @Override
    protected int getLayoutId() {
        return R.layout.startactivity;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }


}
