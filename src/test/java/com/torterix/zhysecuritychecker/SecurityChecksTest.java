/*
 * Exercises the security detectors under Robolectric by changing one piece of device state at a
 * time and asserting each detector's verdict or evidence text before and after. The state covers
 * installed packages, the settings tables, the build fingerprint, the extras of an activity's
 * intent, files and links under the cache dir, usage stats and running services. The static
 * install and devOptionsOn helpers write into the shadow package manager and the settings tables.
 * withFilesDir wraps the application so a detector sees a chosen files directory. Robolectric
 * resets this state between tests, so each test starts from a fresh device and the steps inside
 * one test build on each other.
 */
package com.torterix.zhysecuritychecker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a PackageInfo holding only the package name, enough for a check that looks packages
     * up by name; being static, it reaches the package manager through RuntimeEnvironment rather
     * than the app field.
     */
    static PackageInfo install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        return pi;
    }

    /** A device moved this key to Global and reads it through Secure too; Robolectric keeps two tables. */
    static void devOptionsOn(Application app) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // The Secure write reuses the Global key name, so a detector reading either table sees
        // developer options as on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
    }

    /**
     * Keeps runFullCheck's order, so index i of the array is the i-th check.
     */
    private static boolean[] flags(List<SecurityReport.Result> results) {
        boolean[] b = new boolean[results.size()];
        for (int i = 0; i < b.length; i++) b[i] = results.get(i).isDetected;
        return b;
    }

    @Test
    public void fullCheckReportsXposedDevOptionsAndMockLocation() {
        // On a fresh device the names are expected in this fixed order: root, Xposed, developer
        // options, mock location.
        List<SecurityReport.Result> clean = SecurityReport.runFullCheck(app);
        String names = "";
        for (SecurityReport.Result r : clean) names += r.name + ",";
        assertEquals("Root检测,Xposed检测,开发者选项,模拟定位,", names);
        // Only the last three are asserted clear; the root result on the host is left unchecked.
        assertFalse(clean.get(1).isDetected || clean.get(2).isDetected || clean.get(3).isDetected);

        // Each of the next three changes trips one check: the Xposed installer package index 1,
        // developer options index 2 and ALLOW_MOCK_LOCATION index 3.
        install("de.robv.android.xposed.installer");
        devOptionsOn(app);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 1);
        boolean[] set = flags(SecurityReport.runFullCheck(app));
        assertTrue(set[1] && set[2] && set[3]);
        assertTrue(SystemPropDetector.detectMockLocation(app).isDetected());
        // With developer options on, the evidence list is expected to be exactly this one line.
        assertEquals(Arrays.asList("开发者选项已开启"), SystemPropDetector.detectDevOptions(app).getEvidences());
    }

    @Test
    public void antiReverseEngineerReportsToolsAndEmulator() {
        AntiReverseEngineer are = new AntiReverseEngineer(app);
        // Each runFullDetection call hands one report to the listener, so reports.get(0) is the
        // first run and get(1) the second.
        final List<List<String>> reports = new ArrayList<>();
        are.addDetectionListener(new AntiReverseEngineer.DetectionListener() {
            @Override
            public void onReverseEngineeringDetected(AntiReverseEngineer.DetectionReport report) {
                reports.add(report.getIssues());
            }
        });
        are.runFullDetection();
        // no APK hash to match here, so code integrity always fails
        assertTrue(reports.get(0).contains("应用代码已被修改"));
        assertFalse(reports.get(0).contains("检测到逆向工程工具"));
        assertFalse(reports.get(0).contains("运行在模拟器环境中"));

        // A known tool package and a fingerprint starting with generic are expected to add the
        // tool and emulator issues on the second run.
        install("com.termux");
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu:14");
        are.runFullDetection();
        List<String> issues = reports.get(1);
        assertTrue(issues.contains("检测到逆向工程工具"));
        assertTrue(issues.contains("运行在模拟器环境中"));
        // No debuggable issue yet, since the app's flags change only after this run.
        assertFalse(issues.contains("应用被修改为可调试状态"));

        // The flag is set on the app's own ApplicationInfo object, which the detector reads back,
        // so nothing is reinstalled.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(are.isDebuggable());
        // The app's own context is neither foreign nor cloned; pointing its dataDir at a different
        // path is expected to make isAppCloned true.
        assertFalse(AntiReverseEngineer.isContextFromOtherApp(app));
        assertFalse(AntiReverseEngineer.isAppCloned(app));
        app.getApplicationInfo().dataDir = "/data/user/0/other";
        assertTrue(AntiReverseEngineer.isAppCloned(app));
    }

    @Test
    public void nestingDetectorFlagsForeignOriginatingUid() {
        // An activity started by an intent carrying no originating UID gives no unknown-source
        // issue.
        Intent own = new Intent(app, Activity.class);
        Activity plain = Robolectric.buildActivity(Activity.class, own).setup().get();
        AppNestingDetector d = new AppNestingDetector(app);
        assertFalse(d.getDetectionReport(plain).getIssues().contains("由未知来源应用启动"));

        // ORIGINATING_UID set to one above this process's UID counts as another app having
        // launched the activity.
        Intent foreign = new Intent(app, Activity.class)
                .putExtra("android.intent.extra.ORIGINATING_UID", android.os.Process.myUid() + 1);
        Activity nested = Robolectric.buildActivity(Activity.class, foreign).setup().get();
        AppNestingDetector.DetectionReport report = d.getDetectionReport(nested);
        assertTrue(report.getIssues().contains("由未知来源应用启动"));
        // The activity still runs in this app's own process, so no unexpected-process issue is
        // expected.
        assertFalse(report.getIssues().contains("运行在非预期的进程中"));
        // the files dir here is outside /data/data
        assertTrue(report.getIssues().contains("应用文件目录被修改"));
        assertTrue(d.isRunningInsideAnotherApp(nested));
    }

    @Test
    public void filesDirChecks() throws Exception {
        FilePathAnomalyDetector d = new FilePathAnomalyDetector(app);
        // Robolectric keeps the files dir in a temporary folder outside the standard app data
        // paths, so the anomaly check fires and its issue names that path.
        assertTrue(d.detectPathAnomaly());
        BeanDetectionReport report = d.getDetectionReport();
        assertEquals(app.getFilesDir().getAbsolutePath(), report.getFilePath());
        assertTrue(report.getIssues().contains("路径不在标准应用数据目录下: " + report.getFilePath()));
        assertFalse(d.isContainedInOtherApp());
        // a package named like a folder above the files dir
        install(app.getFilesDir().getParentFile().getParentFile().getName());
        assertTrue(d.isContainedInOtherApp());
        assertTrue(d.getDetectionReport().getIssues().contains("应用文件目录被包含在其他应用目录内"));

        // An empty files dir passes, but a file named test_io.tmp left in it is expected to make
        // the virtual-environment check fire.
        assertFalse(AppGetFilesDirChk.isAppInVirtualEnv(app));
        assertTrue(new File(app.getFilesDir(), "test_io.tmp").createNewFile());
        assertTrue(AppGetFilesDirChk.isAppInVirtualEnv(app));
        // The host's temporary files path is expected to trip this check as well.
        assertTrue(new AppGetFilesDirChk().checkFilesDirForMockLocation(app));

        // a secondary user or work profile keeps its files under /data/user/<id>
        Context user10 = withFilesDir(new File("/data/user/10/" + app.getPackageName() + "/files"));
        assertFalse(new AppGetFilesDirChk().checkFilesDirForMockLocation(user10));
        assertFalse(new FilePathAnomalyDetector(user10).detectPathAnomaly());
        // /data/user/0 is a link to /data/data, the same folder
        File data = new File(app.getCacheDir().getCanonicalFile(), "data");
        assertTrue(new File(data, "data/" + app.getPackageName() + "/files").mkdirs());
        assertTrue(new File(data, "user").mkdir());
        Files.createSymbolicLink(new File(data, "user/0").toPath(), new File(data, "data").toPath());
        Context user0 = withFilesDir(new File(data, "user/0/" + app.getPackageName() + "/files"));
        // A files dir reached through a linked parent folder is not itself a link, so no symlink
        // issue is expected.
        assertFalse(new FilePathAnomalyDetector(user0).getDetectionReport().getIssues().contains("文件目录是符号链接"));
    }

    /**
     * Wraps the app with a fixed files dir; getApplicationContext returns the wrapper so a
     * detector that switches to the application context still sees the override.
     */
    private Context withFilesDir(final File filesDir) {
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getFilesDir() {
                return filesDir;
            }
        };
    }

    @Test
    public void fileSearchSkipsLinkedDirectories() throws Exception {
        final File root = new File(app.getCacheDir().getCanonicalFile(), "tree");
        assertTrue(new File(root, "sub").mkdirs());
        // two links back to the top make the tree endless
        Files.createSymbolicLink(new File(root, "sub/up").toPath(), root.toPath());
        Files.createSymbolicLink(new File(root, "sub/up2").toPath(), root.toPath());
        // found starts true so that a search that never returns also fails the final assertion.
        final boolean[] found = {true};
        // The search runs on a daemon thread so an endless walk cannot keep the JVM alive, and the
        // join waits at most 10 seconds.
        Thread search = new Thread(() -> found[0] = FileUtils.searchInDir(root.getPath(), "absent"));
        search.setDaemon(true);
        search.start();
        search.join(10000);
        // Passing needs the thread to have ended and to have found nothing.
        assertFalse(search.isAlive() || found[0]);
    }

    @Test
    public void launchDetectors() {
        AppLaunchDetector d = new AppLaunchDetector(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Each intent shape maps to one source: MAIN with LAUNCHER a direct launch, VIEW on a
        // custom scheme a deep link, a from_notification extra a notification, an explicit foreign
        // package another app; the app's own package and a null intent give UNKNOWN.
        assertEquals(AppLaunchDetector.LaunchSource.USER_DIRECT, d.detectLaunchSource(launcher));
        assertEquals(AppLaunchDetector.LaunchSource.DEEP_LINK,
                d.detectLaunchSource(new Intent(Intent.ACTION_VIEW, Uri.parse("torterix://x"))));
        assertEquals(AppLaunchDetector.LaunchSource.NOTIFICATION,
                d.detectLaunchSource(new Intent().putExtra("from_notification", true)));
        assertEquals(AppLaunchDetector.LaunchSource.OTHER_APP,
                d.detectLaunchSource(new Intent("x").setPackage("com.other")));
        assertEquals(AppLaunchDetector.LaunchSource.UNKNOWN,
                d.detectLaunchSource(new Intent("x").setPackage(app.getPackageName())));
        assertEquals(AppLaunchDetector.LaunchSource.UNKNOWN, d.detectLaunchSource(null));

        String detail = new LaunchSourceDetector(app).getDetailedLaunchSource(
                new Intent("x").setPackage("com.other").putExtra("k", "v"));
        // The detail text is the assertion message so a failing run prints it whole.
        assertTrue(detail, detail.contains("启动类型：由其他App启动，包名：com.other"));
        assertTrue(detail, detail.contains("  k: v"));
        assertTrue(detail, detail.contains("反射检测：无法获取调用者信息"));

        // the task and caller lookups go through hidden services, which a JVM host lacks
        assertFalse(LaunchTypeDetector.isUserDirectLaunch(app));
        assertNull(RealCallerDetector.getRealCallerPackage(app));
        assertEquals("未知系统服务", SystemServiceDetector.detectSystemServiceCaller());

        // with usage access the caller is the other app used last
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usm = shadowOf(app.getSystemService(UsageStatsManager.class));
        // lastTimeUsed is now-1000+i, so com.a was used 1000 ms ago and the app itself 996 ms ago;
        // the app's own newest entry is passed over, leaving com.caller at 997 ms as the expected
        // caller.
        String[] used = {"com.a", "com.b", "com.c", "com.caller", app.getPackageName()};
        for (int i = 0; i < used.length; i++) {
            usm.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(used[i]).setFirstTimeStamp(now - 86400000).setLastTimeStamp(now)
                    .setLastTimeUsed(now - 1000 + i).build());
        }
        assertEquals("com.caller", AntiReverseEngineer.getCallingPackage(app));

        // No running services gives false; one running service in this package, named as an
        // accessibility service, is expected to flip it to true.
        assertFalse(AccessibilityLaunchDetector.isLaunchedByAccessibilityService(app));
        ActivityManager.RunningServiceInfo svc = new ActivityManager.RunningServiceInfo();
        svc.service = new ComponentName(app, "com.torterix.MyAccessibilityService");
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(svc));
        assertTrue(AccessibilityLaunchDetector.isLaunchedByAccessibilityService(app));
    }

    @Test
    public void packageFileAndPropDetectors() {
        // With none of its listed packages installed the detector reports nothing.
        assertFalse(PackageDetector.detect(app).isDetected());
        install("com.lexa.fakegps");
        install("com.baidu.mocklocation");
        DetectionResult r = PackageDetector.detect(app);
        assertTrue(r.isDetected());
        // One evidence line per installed package, expected in this order.
        assertEquals(Arrays.asList("已安装: com.lexa.fakegps", "已安装: com.baidu.mocklocation"), r.getEvidences());

        // The file check reads the host file system, so its verdict is not fixed; the test asserts
        // only that it reports detected exactly when it has evidence.
        DetectionResult files = FileBasedDetector.detect();
        assertEquals("文件特征检测", files.getCheckName());
        assertEquals(files.isDetected(), !files.getEvidences().isEmpty());

        assertFalse(SystemPropUtils.isMiui());
        // The override makes the MIUI version property readable through SystemPropUtils, which
        // then reports MIUI and returns the value.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V140");
        assertTrue(SystemPropUtils.isMiui());
        assertEquals("V140", SystemPropUtils.getSystemProperty("ro.miui.ui.version.name", ""));
        assertFalse(SystemPropUtils.isEmulator());
        // A fingerprint starting with generic is expected to mark an emulator.
        ShadowBuild.setFingerprint("generic/sdk/x");
        assertTrue(SystemPropUtils.isEmulator());

        Intent intent = new Intent("a.b");
        // mAction is Intent's private field; a name with no such field gives null rather than
        // throwing, and invokeMethod with an empty parameter list calls getAction.
        assertEquals("a.b", ReflectUtil.getFieldValue(intent, "mAction"));
        assertNull(ReflectUtil.getFieldValue(intent, "noSuchField"));
        assertEquals("a.b", ReflectUtil.invokeMethod(intent, "getAction", new Class<?>[0]));
    }
}
