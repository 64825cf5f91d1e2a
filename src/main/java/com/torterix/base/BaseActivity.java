/*
 * Template for screens: onCreate fixes the order of layout, view injection, data and then views,
 * and subclasses fill in the three steps.
 */
package com.torterix.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：先设置布局、注入控件，再 initData，最后 initView
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Injection must follow setContentView, because the bound views exist only after the
        // layout is inflated.
        ButterKnife.inject(this);
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
