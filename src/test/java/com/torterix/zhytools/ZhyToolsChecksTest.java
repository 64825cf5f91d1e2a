/*
 * Checks ZhyMobDevSet's developer-mode, USB debugging and vendor ROM tests and
 * ZhyScreenshotDetector under Robolectric, turning on one setting, property or flag at a time and
 * asserting which checks flip. Each test starts from default settings, and the steps inside a test
 * build on each other, so every assertion depends on all the writes above it.
 */
package com.torterix.zhytools;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZhyToolsChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void developerOptionsAndUsbDebugging() {
        assertFalse(ZhyMobDevSet.isDeveloperOptionsEnabled(app));
        assertFalse(ZhyMobDevSet.isDeveloperOptionsEnabled2(app));
        assertFalse(ZhyMobDevSet.isDeveloperModeActive(app));
        assertFalse(ZhyMobDevSet.isDeveloperModeEnabled(app));

        // ADB_ENABLED is written to the Secure table under its Global key name; that alone makes
        // USB debugging and both developer-mode checks report true.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertTrue(ZhyMobDevSet.isUsbDebuggingEnabled(app));
        assertTrue(ZhyMobDevSet.isDeveloperModeActive(app));
        assertTrue(ZhyMobDevSet.isDeveloperModeEnabled(app));

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertTrue(ZhyMobDevSet.isDeveloperOptionsEnabled(app));
        assertTrue(ZhyMobDevSet.isDeveloperOptionsEnabled2(app));
        assertTrue(ZhyMobDevSet.isDeveloperOptionsEnabled3(app));
        assertTrue(ZhyMobDevSet.isDeveloperOptionsEnabled4(app));
        assertTrue(ZhyMobDevSet.isDeveloperModeEnabled2(app));

        // An animation scale of 0 is expected to count as developer behaviour.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.WINDOW_ANIMATION_SCALE, 0f);
        assertTrue(ZhyMobDevSet.checkDeveloperBehavior(app));
    }

    @Test
    public void vendorRomChecks() {
        assertFalse(ZhyMobDevSet.isColorOs());
        // A manufacturer of OPPO marks ColorOS, and the OPPO developer setting in the System table
        // then makes developer mode active.
        ShadowBuild.setManufacturer("OPPO");
        assertTrue(ZhyMobDevSet.isColorOs());
        assertTrue(ZhyMobDevSet.isColorOsEnhanced());
        Settings.System.putInt(app.getContentResolver(), "oppo_developer_options_enable", 1);
        assertTrue(ZhyMobDevSet.isDeveloperModeActive(app));

        // a MIUI property makes only the MIUI switch count
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        assertFalse(ZhyMobDevSet.isDeveloperModeActive(app));
        // miui_debuggable in the Secure table is the switch that counts once the MIUI property is
        // set.
        Settings.Secure.putInt(app.getContentResolver(), "miui_debuggable", 1);
        assertTrue(ZhyMobDevSet.isMiuiDevOptionsOn(app));
        assertTrue(ZhyMobDevSet.isDeveloperModeActive(app));

        // A USB config listing adb is enough for isDeveloperModeEnabled.
        ShadowSystemProperties.override("persist.sys.usb.config", "mtp,adb");
        assertTrue(ZhyMobDevSet.isDeveloperModeEnabled(app));
    }

    @Test
    public void weightedDeveloperModeScore() {
        // developer options 3 + sideloaded 2
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // Robolectric records no installer for the app, so it counts as sideloaded and the score
        // reaches 5.
        assertTrue(ZhyMobDevSet.isInstalledViaNonMarket(app));
        assertTrue(ZhyMobDevSet.isDeveloperMode(app));

        // With com.android.vending as installer the sideload weight goes, leaving 3, which is
        // expected to fall short.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertFalse(ZhyMobDevSet.isInstalledViaNonMarket(app));
        assertFalse(ZhyMobDevSet.isDeveloperMode(app));

        // The debuggable flag is expected to add enough weight to pass again.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(ZhyMobDevSet.hasDebugPermission(app));
        assertTrue(ZhyMobDevSet.isDeveloperMode(app));
    }

    @Test
    public void screenshotDetectorWarnsWhileWindowNotSecure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // startListening runs before the log is cleared, so only logs from the layout passes below
        // are counted.
        ZhyScreenshotDetector detector = new ZhyScreenshotDetector(activity);
        detector.startListening();
        ShadowLog.clear();
        // A global layout pass while FLAG_SECURE is unset logs one warning under the Security tag.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, ShadowLog.getLogsForTag("Security").size());
        assertEquals("Screen capture detected", ShadowLog.getLogsForTag("Security").get(0).msg);

        // With FLAG_SECURE set the next pass adds no log.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, ShadowLog.getLogsForTag("Security").size());

        // After stopListening the listener is gone, so even with the flag cleared the count stays
        // at one.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        detector.stopListening();
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, ShadowLog.getLogsForTag("Security").size());
    }
}
