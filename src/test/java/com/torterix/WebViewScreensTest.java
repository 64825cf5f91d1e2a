/*
 * Drives the two WebView screens under Robolectric and plays the page's side by hand. The custom
 * screen loads a URL served by the test back end, keeps the WebView hidden behind a dialog until
 * its client reports the page finished, and finishes when the page calls closeWin on the
 * "msgHandler" bridge. The second screen always loads a bundled asset, evaluates a compute call
 * once the page finishes, and toasts whatever the page sends back through its "myjs" bridge. Both
 * screens finish from the header's back arrow.
 */
package com.torterix;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewScreensTest extends ScreenTest {

    @Test
    public void pageShowsAfterLoadingAndClosesFromPage() throws Exception {
        // The URL that saveFile returns is what the screen receives, so the later check on
        // getLastLoadedUrl proves the extra reached loadUrl unchanged.
        String url = backEnd.saveFile("notice.html", "<html><body>施工须知</body></html>".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebViewCustom.class)
                .putExtra("title", "施工须知").putExtra("url", url);
        ActivityWebViewCustom activity = Robolectric.buildActivity(ActivityWebViewCustom.class, intent).setup().get();
        // The view under R.id.tv_web is cast to WebView, so a layout change that puts another view
        // type there fails here with a ClassCastException.
        WebView web = (WebView) activity.findViewById(R.id.tv_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(TestTexts.of(activity).contains("施工须知"));
        // Before any page-finished callback, the page stays GONE and the loading dialog is up.
        assertEquals(View.GONE, web.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // No page really loads under Robolectric, so the test calls the screen's own WebViewClient
        // directly. That call is what hides the dialog and shows the WebView.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The bridge is looked up by the name the page's JavaScript uses and is called by
        // reflection, because the test sees it only as Object. Renaming the interface or closeWin
        // breaks this test.
        Object msgHandler = shadow.getJavascriptInterface("msgHandler");
        msgHandler.getClass().getMethod("closeWin").invoke(msgHandler);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pointAreaPageGetsPointAndArea() throws Exception {
        ActivityWebViewCustom2 activity = Robolectric.buildActivity(ActivityWebViewCustom2.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.tv_web);
        ShadowWebView shadow = shadowOf(web);
        // ActivityWebViewCustom2 gets no extras here, so this asset URL comes from the screen
        // itself.
        assertEquals("file:///android_asset/gdMapIndex_pointArea.html", shadow.getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("gdMapIndex_pointArea.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token. This confirms
            // the asset defines the compute function that the screen calls by name.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("function compute(center, polygon)"));
        }

        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        String js = shadow.getLastEvaluatedJavascript();
        // The point comes first as one "lon,lat" string, then all polygon vertices joined into a
        // second string. Only the two ends are pinned, so the vertices in between may change.
        assertTrue(js, js.startsWith("javascript:compute('116.566298,40.014179','116.169465,39.93267,"));
        assertTrue(js, js.endsWith(",116.4688,40.052578')"));

        Object myjs = shadow.getJavascriptInterface("myjs");
        Method showToast = myjs.getClass().getMethod("ShowToast", String.class);
        // The toast shows exactly the text the page hands to ShowToast.
        showToast.invoke(myjs, "点位在区域内");
        assertEquals("点位在区域内", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowEndsBothScreens() {
        // about:blank is enough because only the back arrow is exercised, and no title extra is
        // needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebViewCustom.class).putExtra("url", "about:blank");
        ActivityWebViewCustom first = Robolectric.buildActivity(ActivityWebViewCustom.class, intent).setup().get();
        first.findViewById(R.id.ivBack).performClick();
        assertTrue(first.isFinishing());
        ActivityWebViewCustom2 second = Robolectric.buildActivity(ActivityWebViewCustom2.class).setup().get();
        second.findViewById(R.id.ivBack).performClick();
        assertTrue(second.isFinishing());
    }
}
