/*
 * Opens a bundled asset page in a WebView and, once it has loaded, calls the page's compute
 * function with a center pair and a polygon, both as comma-separated number strings, then logs
 * what the script returns. The page can call ShowToast through the myjs object to show a message.
 * The back icon closes the screen.
 */
package com.torterix;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torterix.base.BaseActivity;
import com.torterix.utils.LogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class ActivityWebViewCustom2 extends BaseActivity {
    private WebView myWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_webviewcustom;
    }

    @Override
    protected void initView() {
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0); // 没有动画
            }
        });

        TextView webviewTitle = findViewById(R.id.webview_title);

        myWebView = findViewById(R.id.tv_web);
        myWebView.getSettings().setJavaScriptEnabled(true);//允许js代码
        // Exposes this activity's @JavascriptInterface methods to page script under the name myjs.
        myWebView.addJavascriptInterface(this,"myjs");
        myWebView.setWebChromeClient(new WebChromeClient());
        // Loads a page bundled in the app's assets, so no network is needed for the page itself.
        myWebView.loadUrl("file:///android_asset/gdMapIndex_pointArea.html");
        // compute is called only in onPageFinished, after the page's script has loaded and the
        // function exists.
        myWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //content也是二维数组！！！！！！那个格式没法用
                JSONArray content = new JSONArray(Arrays.asList(
                        new double[]{116.566298,40.014179}
                ));
                content.toString();
                JSONArray path = new JSONArray(Arrays.asList(
                        Arrays.asList(
                                new double[]{116.169465,39.93267},
                                new double[]{116.160260,39.924492},
                                new double[]{116.186138,39.879817},
                                new double[]{116.150625,39.710019},
                                new double[]{116.183198,40.014179},
                                new double[]{116.566298,39.709920},
                                new double[]{116.226950,39.777616},
                                new double[]{116.421078,39.810771},
                                new double[]{116.442621,39.799892},
                                new double[]{116.463478,39.790066},
                                new double[]{116.588276,39.809551},
                                new double[]{116.536091,39.808859},
                                new double[]{116.573856,39.839643},
                                new double[]{116.706380,39.916740},
                                new double[]{116.657285,39.934545},
                                new double[]{116.600293,39.937770},
                                new double[]{116.540039,39.937968},
                                new double[]{116.514805,39.982375},
                                new double[]{116.499935,40.013710},
                                new double[]{116.546520,40.030443},
                                new double[]{116.687668,40.129961},
                                new double[]{116.539697,40.080659},
                                new double[]{116.503390,40.058474},
                                new double[]{116.468800,40.052578}
                        )));
                path.toString();
                // 传给页面的是逗号分隔的坐标串，而非上面的数组
                String centerstr = "116.566298,40.014179";
                String polygonsstr = "116.169465,39.93267,116.16026,39.924492,116.186138,39.879817,116.150625,39.710019,116.183198,40.014179,116.566298,39.70992,116.22695,39.777616,116.421078,39.810771,116.442621,39.799892,116.463478,39.790066,116.588276,39.809551,116.536091,39.808859,116.573856,39.839643,116.70638,39.91674,116.657285,39.934545,116.600293,39.93777,116.540039,39.937968,116.514805,39.982375,116.499935,40.01371,116.54652,40.030443,116.687668,40.129961,116.539697,40.080659,116.50339,40.058474,116.4688,40.052578";
                // Each string is wrapped in single quotes, so compute receives two string
                // arguments rather than numbers.
                myWebView.evaluateJavascript("javascript:compute('"+centerstr+"','"+polygonsstr+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // evaluateJavascript delivers compute's return value as a JSON string,
                        // which is "null" when the function returns nothing.
                        LogManager.e("zhy","value: "+ value);
                    }
                });
            }
        });



    }

    @Override
    protected void initData() {

    }

    /**
     * Page script calls this as myjs.ShowToast(str); the string is logged and shown as a short
     * toast.
     */
    @JavascriptInterface
    public void ShowToast(String str){
        LogManager.e("zhy","[ShowToast]js调用安卓端函数，并传入string参数="+str);
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }
    // js调用此方法
    @JavascriptInterface
    public void closeWin() {

    }
}
