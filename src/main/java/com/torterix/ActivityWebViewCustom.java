/*
 * Loads the URL from the intent into a WebView, shows the title from the intent, and hides the
 * page behind a loading dialog until it finishes loading. Page script can close the screen by
 * calling closeWin on the object registered as msgHandler. getIntentData runs first in initView
 * because the title text and loadUrl read the fields it fills.
 */
package com.torterix;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterix.base.BaseActivity;
import com.torterix.utils.LogManager;
import com.alnorio.widget.loading.dialog.LoadingDialog;

public class ActivityWebViewCustom extends BaseActivity {

    /**
     * Both start empty but are overwritten by the intent extras, which are null when an extra is
     * absent.
     */
    private String title = "", url = "";

    private WebView tv_web;
    private WebSettings settings;


    @Override
    protected int getLayoutId() {
        return R.layout.act_webviewcustom;
    }

    @Override
    protected void initView() {
        getIntentData();

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0); // 没有动画
            }
        });

        TextView webview_title = findViewById(R.id.webview_title);
        webview_title.setText(title);

        tv_web = findViewById(R.id.tv_web);
        settings = tv_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        tv_web.setHorizontalScrollBarEnabled(false);
        settings.setLoadWithOverviewMode(true);
        // 与js交互
        tv_web.addJavascriptInterface(this, "msgHandler");
        // With true, the disk cache is cleared as well, so the page is fetched again on every
        // visit.
        tv_web.clearCache(true);
        tv_web.setWebChromeClient(new WebChromeClient());
        tv_web.loadUrl(url);

        // The WebView stays hidden and the dialog stays open until onPageFinished shows the view
        // and cancels the dialog.
        tv_web.setVisibility(View.GONE);
        LogManager.e("zhy", "tv_web隐藏");
        LoadingDialog.make(this)
                .setMessage("正在加载中......，请耐心等待！")
                .show();
        tv_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tv_web.setVisibility(View.VISIBLE);
                LogManager.e("zhy", "tv_web显示");
                LoadingDialog.cancel();
            }
        });

    }

    @Override
    protected void initData() {

    }

    // js调用此方法
    @JavascriptInterface
    public void closeWin() {
        LogManager.e("zhy", "closeWin");
        finish();
        overridePendingTransition(0, 0); // 没有动画
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        LogManager.e("zhy", url + "====>" + title);
    }
}
