/*
 * Checks, under Robolectric, that the app-info extractors, fetchers and launcher lookups read what
 * a shadowed package manager and shadowed system services report. installSample writes a small zip
 * to the cache dir and registers a PackageInfo that points at it, so every extractor in the first
 * two tests reads the same label, version, flags, activity and files. Tests then edit the shadow's
 * stored PackageInfo, changing the Application class or adding a signer, and query again without
 * reinstalling. The launcher test builds state in steps (home-intent resolver, then running tasks,
 * then usage stats), and each lookup is asserted after the step whose source it reads.
 */
package com.torterix.zhysecuritychecker;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInfoChecksTest {

    /**
     * Robolectric builds a fresh Application for each test, so packages installed through spm
     * never carry from one test into another.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager spm = shadowOf(app.getPackageManager());

    /** A small installed APK with one tiny classes.dex, a native lib and an asset. */
    private PackageInfo installSample() throws Exception {
        // The zip holds three 100-byte zero-filled entries, and its compressed length on disk is
        // what the tests later expect as the APK size.
        File apk = new File(app.getCacheDir(), "sample.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        for (String name : new String[]{"classes.dex", "lib/arm64-v8a/libx.so", "assets/a.txt"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(new byte[100]);
            zip.closeEntry();
        }
        zip.close();

        // Each field set below is one the tests read back: label, version, permission, Application
        // class, system flag, min SDK, metadata and one singleTask activity.
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.sample.app";
        pi.versionName = "2.1";
        pi.versionCode = 21;
        pi.requestedPermissions = new String[]{"android.permission.CAMERA"};
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pi.packageName;
        ai.nonLocalizedLabel = "样例";
        ai.className = "com.sample.StubApplication";
        ai.flags = ApplicationInfo.FLAG_SYSTEM;
        ai.minSdkVersion = 23;
        ai.sourceDir = apk.getAbsolutePath();
        // nativeLibraryDir points at a real folder under the cache dir, and the next two lines
        // create it holding one empty libx.so, so a listing of that folder names exactly that
        // file.
        ai.nativeLibraryDir = new File(app.getCacheDir(), "lib").getAbsolutePath();
        new File(ai.nativeLibraryDir, "libx.so").getParentFile().mkdirs();
        new File(ai.nativeLibraryDir, "libx.so").createNewFile();
        ai.metaData = new Bundle();
        ai.metaData.putInt("channel", 7);
        pi.applicationInfo = ai;
        ActivityInfo act = new ActivityInfo();
        act.name = "com.sample.Main";
        act.packageName = pi.packageName;
        act.launchMode = ActivityInfo.LAUNCH_SINGLE_TASK;
        act.applicationInfo = ai;
        pi.activities = new ActivityInfo[]{act};
        // installPackage registers the info with the shadow, so lookups through
        // app.getPackageManager() in the code under test return it.
        spm.installPackage(pi);
        return pi;
    }

    @Test
    public void extractorsDescribeInstalledPackage() throws Exception {
        PackageInfo pi = installSample();
        // The expected size is read from the file itself because the deflated length of the zip is
        // not a fixed number.
        long size = new File(pi.applicationInfo.sourceDir).length();

        Map<String, Object> m = new AppInfoExtractor(app).getAppInfo("com.sample.app");
        assertEquals("样例", m.get("应用名"));
        assertEquals("2.1", m.get("版本号"));
        assertEquals(true, m.get("是否是系统应用"));
        // A length under 1 KB is expected in bytes with two decimals, the byte count followed by
        // ".00 B".
        assertEquals(size + ".00 B", m.get("Apk大小"));
        assertEquals(Arrays.asList("android.permission.CAMERA"), m.get("权限"));
        assertEquals("com.sample.StubApplication", m.get("Application类名"));
        // LAUNCH_SINGLE_TASK on the sample activity is expected back as the manifest name
        // singleTask in the first activity map.
        assertEquals("singleTask", ((List<Map<String, Object>>) m.get("ActivityInfo")).get(0).get("启动模式"));
        // an APK under 1 MB counts as packed here
        assertEquals(true, m.get("是否加固"));
        // An unknown package gives a map holding an error entry instead of throwing;
        // AppInfoExtractor2 below uses another key and a message prefix for the same case.
        assertTrue(new AppInfoExtractor(app).getAppInfo("com.absent").containsKey("错误信息"));

        Map<String, Object> m2 = new AppInfoExtractor2(app).getAppInfo("com.sample.app");
        assertEquals("样例", m2.get("应用名"));
        assertEquals(size + ".00 B", m2.get("Apk大小"));
        // The same sample APK is expected to count as not packed by this extractor, unlike
        // AppInfoExtractor above.
        assertEquals(false, m2.get("是否加固"));
        assertTrue(((String) new AppInfoExtractor2(app).getAppInfo("com.absent").get("错误")).startsWith("应用不存在"));

        AppInfoFetcher.AppInfo f = AppInfoFetcher.getAppInfo(app, "com.sample.app");
        assertEquals("样例", f.appName);
        assertEquals(size, f.apkSize);
        assertEquals(21, f.versionCode);
        assertEquals(23, f.minSdkVersion);
        assertTrue(f.isSystemApp);
        assertTrue(f.isProtected);

        AppInfoUtils utils = new AppInfoUtils(app);
        AppInfoUtils.AppInfo u = utils.getAppInfoByPackageName("com.sample.app");
        assertEquals("样例", u.getAppName());
        assertTrue(u.isSystemApp());
        // Here an absent package gives null rather than an object carrying an error.
        assertNull(utils.getAppInfoByPackageName("com.absent"));

        // the signer's digest, whatever its certificate holds
        PackageInfo signed = spm.getInternalMutablePackageInfo("com.sample.app");
        // Signature parses its argument as hex, so "0a0b" is the two bytes 10 and 11; both the
        // legacy signatures array and SigningInfo carry this signer on the shadow's stored
        // PackageInfo, so a lookup by either route sees it.
        signed.signatures = new Signature[]{new Signature("0a0b")};
        signed.signingInfo = new SigningInfo();
        shadowOf(signed.signingInfo).setSignatures(signed.signatures);
        String sha256 = "";
        // The expected digest is SHA-256 over those raw bytes, written as lowercase two-digit hex
        // with no separators.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(new byte[]{10, 11})) sha256 += String.format("%02x", b);
        assertEquals(sha256, new AppInfoExtractor(app).getAppInfo("com.sample.app").get("签名SHA256"));
        String sha256Pairs = (String) new AppInfoExtractor2(app).getAppInfo("com.sample.app").get("签名SHA256");
        // AppInfoExtractor2's value is stripped of colons and lowercased before comparing, so only
        // its hex digits must match.
        assertEquals(sha256, sha256Pairs.replace(":", "").toLowerCase());
    }

    @Test
    public void advancedFetcherReadsApkAndProtection() throws Exception {
        installSample();
        AdvancedAppInfoFetcher.AppInfo a = AdvancedAppInfoFetcher.getAdvancedAppInfo(app, "com.sample.app");
        assertNull(a.error);
        assertEquals("样例", a.appName);
        // With the StubApplication class name the sample is expected to count as protected while
        // no protection type is named.
        assertTrue(a.isProtected);
        assertNull(a.protectionType);
        // Metadata values come back as strings, so the int 7 put in installSample is expected as
        // "7".
        assertEquals("7", a.metaData.get("channel"));
        assertEquals("com.sample.Main", a.activities.get(0).name);
        // The native library list is expected to hold the file name only, not its path.
        assertEquals(Arrays.asList("libx.so"), a.nativeLibraries);

        // a plain Application class leaves the DEX check, and classes.dex under 10 KB trips it
        spm.getInternalMutablePackageInfo("com.sample.app").applicationInfo.className = "com.sample.App";
        // The changed className on the shadow's stored ApplicationInfo takes effect on this next
        // lookup with no reinstall.
        a = AdvancedAppInfoFetcher.getAdvancedAppInfo(app, "com.sample.app");
        assertTrue(a.isProtected);
        assertEquals("DEX structure protection", a.protectionType);

        assertTrue(AdvancedAppInfoFetcher.getAdvancedAppInfo(app, "com.absent").error != null);
    }

    /**
     * Registers one activity named <pkg>.Home as an answer for the MAIN/HOME intent; further calls
     * add more answers, and the asserts below expect them back in the order they were added.
     */
    private void addHome(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Home";
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        spm.addResolveInfoForIntent(home, ri);
    }

    @Test
    public void launcherLookups() {
        // Before any home activity is registered the default launcher lookup gives null.
        assertNull(LauncherPackageUtil.getDefaultLauncherPackageName(app));
        // with no default home app the resolver's chooser in package "android" answers
        addHome("android");
        // LauncherReflectUtils is expected to treat that "android" answer as no default and return
        // null.
        assertNull(LauncherReflectUtils.getDefaultLauncherPackage(app));
        // The "android" entry is removed so only the two vendor launchers added next resolve.
        spm.removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "android");
        addHome(CommonLauncherPackages.XIAOMI);
        addHome(CommonLauncherPackages.VIVO);
        // With two home activities registered, the first one, XIAOMI, is expected as both default
        // and current launcher.
        assertEquals(CommonLauncherPackages.XIAOMI, LauncherPackageUtil.getDefaultLauncherPackageName(app));
        assertEquals(CommonLauncherPackages.XIAOMI, LauncherPackageUtil.getCurrentLauncherPackage(app));
        assertTrue(LauncherReflectUtils.isSystemDefaultLauncher(app, CommonLauncherPackages.XIAOMI));
        assertFalse(LauncherReflectUtils.isSystemDefaultLauncher(app, null));
        // The full list is expected in registration order.
        assertEquals(Arrays.asList(CommonLauncherPackages.XIAOMI, CommonLauncherPackages.VIVO),
                LauncherReflectUtils.getAllAvailableLaunchers(app));
        assertEquals(CommonLauncherPackages.XIAOMI, LauncherPackageReflector.getLauncherPackageName(app));
        assertEquals(2, LauncherPackageReflector.getAllLauncherPackages(app).size());

        // A running task whose base activity belongs to VIVO makes the task lookup answer VIVO,
        // though the resolver still puts XIAOMI first.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.baseActivity = new ComponentName(CommonLauncherPackages.VIVO, CommonLauncherPackages.VIVO + ".Home");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(home));
        assertEquals(CommonLauncherPackages.VIVO, LauncherPackageUtil.getLauncherPackageFromRunningTasks(app));

        // with usage access the most recently used home app wins
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usm = shadowOf(app.getSystemService(UsageStatsManager.class));
        // VIVO was last used 10 ms ago and com.some.game 5 ms ago; the game is newer but is not a
        // home app, so VIVO is expected.
        usm.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(CommonLauncherPackages.VIVO).setFirstTimeStamp(now - 5000)
                .setLastTimeStamp(now - 10).setLastTimeUsed(now - 10).build());
        usm.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.some.game").setFirstTimeStamp(now - 5000)
                .setLastTimeStamp(now - 5).setLastTimeUsed(now - 5).build());
        assertEquals(CommonLauncherPackages.VIVO, LauncherPackageUtil.getLauncherPackageFromUsageStats(app));
        // With tasks and usage stats both pointing at VIVO, the current launcher is expected to be
        // VIVO, where at the earlier check it was the resolver's XIAOMI.
        assertEquals(CommonLauncherPackages.VIVO, LauncherPackageUtil.getCurrentLauncherPackage(app));
    }
}
