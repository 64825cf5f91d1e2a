/*
 * Robolectric tests for AppUtils, FakeGpsDetector and LocationManagerHookDetector. Each test
 * starts from a clean device, where every check is false, then changes one thing at a time through
 * Robolectric shadows or reflection. The changes include installed packages, the build brand, the
 * running process list, the apk source path, the mock-location setting, the last known fixes and
 * the LocationManager's service field. After each change the test asserts the check that should
 * flip.
 */
package com.torterix.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * flags 0 makes a user app and FLAG_SYSTEM a system app, and getUserInstalledApps is expected
     * to leave system apps out.
     */
    private void install(String pkg, String label, int flags) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    @Test
    public void fakeGpsAppsFoundByPackage() {
        assertFalse(AppUtils.isFakeGpsAppInstalled(app));
        // No match gives an empty string, not null.
        assertEquals("", AppUtils.isFakeGpsAppInstalledStr(app));

        install("com.lerist.fakelocation", "FakeLocation", 0);
        install("org.lsposed.manager", "LSPosed", ApplicationInfo.FLAG_SYSTEM);
        assertTrue(AppUtils.isFakeGpsAppInstalled(app));
        // Matches are listed as label-package in install order, joined by "、".
        assertEquals("FakeLocation-com.lerist.fakelocation、LSPosed-org.lsposed.manager",
                AppUtils.isFakeGpsAppInstalledStr(app));
        // the short list holds other packages
        assertFalse(AppUtils.isFakeGpsAppInstalledNew(app));
        // A package that only the New list holds makes the New check true, and its string uses the
        // same label-package form.
        install("github.l.mds", "苦木", 0);
        assertTrue(AppUtils.isFakeGpsAppInstalledNew(app));
        assertEquals("苦木-github.l.mds", AppUtils.isFakeGpsAppInstalledStrNew(app));

        assertFalse(AppUtils.isAppInstallFun(app));
        install("cn.chuci.and.wkfenshen", "猴子多开分身", 0);
        assertTrue(AppUtils.isAppInstallFun(app));

        boolean userHasLsposed = false;
        // The system app installed above must not appear among the user apps.
        for (ApplicationInfo ai : AppUtils.getUserInstalledApps(app)) {
            userHasLsposed |= ai.packageName.equals("org.lsposed.manager");
        }
        assertFalse(userHasLsposed);
        assertTrue(AppUtils.getAllInstalledAppsListStr(app).contains("App:FakeLocation|Package:com.lerist.fakelocation _"));
    }

    @Test
    public void virtualAndClonedAppChecks() {
        assertFalse(AppUtils.isClonedApp());
        assertFalse(AppUtils.isXposedOrVirtualApp());
        assertFalse(AppUtils.isXposedActive());
        assertFalse(AppUtils.isCloneApp(app));
        assertFalse(AppUtils.isVirtualApp(app));

        // A brand on the clone list makes isClonedApp true, and the combined check reports it with
        // the brand in its text.
        ShadowBuild.setBrand("parallel_space");
        assertTrue(AppUtils.isClonedApp());
        assertTrue(AppUtils.isRootedOrXposed(app));
        assertTrue(AppUtils.isRootedOrXposedStr(app).contains("parallel_space"));

        // A process with this pid whose name carries ":clone" makes isVirtualApp true.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(
                "com.torterix:clone", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Arrays.asList(proc));
        assertTrue(AppUtils.isVirtualApp(app));

        // The source-path check expects no virtual environment while the apk path holds this app's
        // package name, and reports one once it does not.
        app.getApplicationInfo().sourceDir = "/data/app/com.torterix:clone-1/base.apk";
        assertFalse(AppUtils.isVirtualEnv20250522(app));
        app.getApplicationInfo().sourceDir = "/data/app/com.other-1/base.apk";
        assertTrue(AppUtils.isVirtualEnv20250522(app));
    }

    @Test
    public void mockLocationSettingAndMockFix() {
        assertFalse(FakeGpsDetector.isMockLocationEnabled(app));
        // Setting ALLOW_MOCK_LOCATION to 1 turns the setting check on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 1);
        assertTrue(FakeGpsDetector.isMockLocationEnabled(app));

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location real = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, real);
        assertFalse(FakeGpsDetector.isLocationFromMockProvider(app));
        Location mock = new Location(LocationManager.NETWORK_PROVIDER);
        mock.setMock(true);
        // A mock fix from the network provider is enough, so the check reads more than the GPS
        // provider.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, mock);
        assertTrue(FakeGpsDetector.isLocationFromMockProvider(app));
    }

    @Test
    public void locationServiceHookChecks() throws Exception {
        assertFalse(LocationManagerHookDetector.isLocationServiceReplaced());
        // Robolectric serves the location service through a dynamic proxy, which counts as hooked
        Field f = LocationManager.class.getDeclaredField("mService");
        f.setAccessible(true);
        assertTrue(Proxy.isProxyClass(f.get(app.getSystemService(LocationManager.class)).getClass()));
        assertTrue(LocationManagerHookDetector.isLocationManagerHooked(app));
        assertTrue(LocationManagerHookDetector.isLocationManagerHooked());

        // a device's own binder stub for the service is not hooked
        Object stub = ReflectionHelpers.callStaticMethod(Class.forName("android.location.ILocationManager$Stub"),
                "asInterface", ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        // asInterface on a bare Binder, which has no local interface, returns the stub's own proxy
        // class rather than a java.lang.reflect.Proxy, so placing it in mService turns both hook
        // checks false.
        f.set(app.getSystemService(LocationManager.class), stub);
        assertFalse(LocationManagerHookDetector.isLocationManagerHooked(app));
        assertFalse(LocationManagerHookDetector.isLocationManagerHooked());

        // Once the location service is unavailable from ServiceManager, it counts as replaced.
        ShadowServiceManager.setServiceAvailability(Context.LOCATION_SERVICE, false);
        assertTrue(LocationManagerHookDetector.isLocationServiceReplaced());
    }
}
