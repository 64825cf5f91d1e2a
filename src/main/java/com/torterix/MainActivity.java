/*
 * Startup screen that records itself as the main activity and registers itself as the React
 * context's current activity.
 */
package com.torterix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * RN 界面所在的页面；RN 端不在本仓库，这里显示启动页
 */
public class MainActivity extends AppCompatActivity {

    private static Activity mainActivity;

    public static Activity getMainActivity() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance overwrites the static reference, so it points at the most recently
        // created one.
        mainActivity = this;
        MainApplication.getInstance().getReactContext().setCurrentActivity(this);
        setContentView(R.layout.startactivity);
    }
}
