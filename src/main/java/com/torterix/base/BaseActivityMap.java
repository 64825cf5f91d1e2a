package com.torterix.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 地图页面的基类：initData 与 initView 都拿到 savedInstanceState，地图要用它
 */
public abstract class BaseActivityMap extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);
}
