/*
 * Makes BaseActivity screens fullscreen; the flag is set before super.onCreate so it is in place
 * before the layout is set.
 */
package com.torterix.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 全屏页面的基类
 */
public abstract class BaseActivityFullSrn extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
