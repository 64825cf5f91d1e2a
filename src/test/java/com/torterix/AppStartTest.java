/*
 * Checks start-up on Robolectric. MainActivity registers itself as the static main activity and,
 * like StartActivity, shows the splash text. BaseActivity's create path calls initData before
 * initView, which OrderActivity records in order. LogManager builds a device info line that
 * carries the package name and ends with the uid stored in torterix_sp.
 */
package com.torterix;

import android.content.Context;
import android.widget.TextView;

import com.torterix.base.BaseActivity;
import com.torterix.utils.LogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityLaunchesWithSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // assertSame demands the very instance that setup created, not merely one of the same
        // class.
        assertSame(activity, MainActivity.getMainActivity());
        assertTrue(TestTexts.of(activity).contains("施工现场服务"));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(TestTexts.of(start).contains("施工现场服务"));
    }

    @Test
    public void baseActivityRunsInitDataBeforeInitView() {
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup();
        // setup drives the activity from create through resume, so each hook has run once and the
        // list holds their order.
        assertEquals("[initData, initView]", c.get().calls.toString());
    }

    @Test
    public void deviceInfoLineForMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commit writes synchronously, so getDeviceInfo on the next line already reads uid u1.
        activity.getSharedPreferences("torterix_sp", Context.MODE_PRIVATE).edit().putString("uid", "u1").commit();
        String info = LogManager.getDeviceInfo(activity);
        assertTrue(info, info.startsWith("JA_Android_"));
        assertTrue(info, info.contains("_hlj09_5.5.2_"));
        assertTrue(info, info.contains("_ com.torterix_ "));
        assertTrue(info, info.endsWith("_ u1_ "));
    }

    /**
     * Uses the startactivity layout only so that getLayoutId returns an id that exists, and the
     * two hooks do nothing but record their names.
     */
    public static class OrderActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.startactivity;
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }
    }
}
