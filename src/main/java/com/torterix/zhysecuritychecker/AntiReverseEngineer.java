/*
 * Runs anti-tamper checks (attached debugger, debuggable flag, installed packages from a fixed
 * list, build properties, root, an APK hash and the process memory map) and reports the results to
 * registered listeners. runFullDetection calls seven instance checks in a fixed order, records one
 * issue string per failed check in a fresh DetectionReport, and notifies listeners only when at
 * least one issue exists. startContinuousMonitoring repeats that run on a Timer thread, so
 * listeners are called off the main thread. The static methods form a separate group about cloned
 * or virtual environments, process names and caller packages; runFullDetection never calls them,
 * while isLaunchedByVirtualApp combines four of them.
 */
package com.torterix.zhysecuritychecker;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 高级反编译反调试检测工具类
 */
public class AntiReverseEngineer {

    /**
     * The constructor stores the application context rather than the caller's context, so a
     * long-lived instance or its timer does not keep an Activity reachable.
     */
    private Context context;
    private List<DetectionListener> listeners;

    public interface DetectionListener {
        void onReverseEngineeringDetected(DetectionReport report);
    }

    public static class DetectionReport {
        /**
         * Issues are appended in the order runFullDetection tests them, so the list order matches
         * the check order.
         */
        private List<String> issues = new ArrayList<>();

        public void addIssue(String issue) {
            issues.add(issue);
        }

        public boolean hasIssues() {
            return !issues.isEmpty();
        }

        public List<String> getIssues() {
            return issues;
        }

        /**
         * Maps the issue count to a level: zero issues give 0, one or two give 2, and three or
         * more give 3. For example, an emulator that is also rooted has two issues and gets level
         * 2.
         */
        public int getRiskLevel() {
            if (issues.isEmpty()) return 0;
            if (issues.size() >= 3) return 3;
            if (issues.size() >= 1) return 2;
            return 1;
        }
    }

    public AntiReverseEngineer(Context context) {
        this.context = context.getApplicationContext();
        this.listeners = new ArrayList<>();
    }

    /**
     * contains uses equals, so registering the same listener twice keeps a single entry and it is
     * notified once per report.
     */
    public void addDetectionListener(DetectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDetectionListener(DetectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each call creates a new Timer that runs immediately (delay 0) and then every 60000 ms. The
     * Timer is not stored, so this class offers no way to stop it, and a second call starts a
     * second schedule.
     */
    public void startContinuousMonitoring() {
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runFullDetection();
            }
        }, 0, 60000);
    }

    /**
     * Every check runs on each call, even after one has failed, so the report lists every problem
     * found; all listeners receive the same report instance.
     */
    public void runFullDetection() {
        DetectionReport report = new DetectionReport();

        if (isBeingDebugged()) {
            report.addIssue("应用正在被调试");
        }
        if (isDebuggable()) {
            report.addIssue("应用被修改为可调试状态");
        }
        if (isReverseToolInstalled()) {
            report.addIssue("检测到逆向工程工具");
        }
        if (isRunningOnEmulator()) {
            report.addIssue("运行在模拟器环境中");
        }
        if (isDeviceRooted()) {
            report.addIssue("设备已Root");
        }
        if (!checkCodeIntegrity()) {
            report.addIssue("应用代码已被修改");
        }
        if (isMemoryInjected()) {
            report.addIssue("检测到内存注入");
        }

        // A clean run produces no callback at all, so listeners cannot tell a passed run from one
        // that has not happened yet.
        if (report.hasIssues()) {
            for (DetectionListener listener : listeners) {
                listener.onReverseEngineeringDetected(report);
            }
        }
    }

    public boolean isBeingDebugged() {
        // Reports only whether a Java-level debugger is attached at the moment of the call; a
        // debugger that attaches later is caught only by a later run.
        return Debug.isDebuggerConnected();
    }

    public boolean isDebuggable() {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
            // Tests the FLAG_DEBUGGABLE bit in this package's own ApplicationInfo, which comes
            // from the manifest's debuggable attribute.
            return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * empty catch is the normal "absent" path. The first package found ends the loop with true. On
     * API 30 and above, package visibility rules can also make the lookup throw for packages this
     * app is not allowed to see.
     */
    public boolean isReverseToolInstalled() {
        PackageManager pm = context.getPackageManager();
        List<String> reverseTools = Arrays.asList(
                "com.chelpus.lackey",
                "de.robv.android.xposed.installer",
                "com.saurik.substrate",
                "com.topjohnwu.magisk",
                "com.noshufou.android.su",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.termux",
                "com.android.vending.billing.InAppBillingService.LOCK",
                "com.secupwn.jeepney",
                "com.android.ksm",
                "com.android.proxy"
        );
        for (String packageName : reverseTools) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    public boolean isRunningOnEmulator() {
        String buildProduct = Build.PRODUCT;
        String buildManufacturer = Build.MANUFACTURER;
        String buildBrand = Build.BRAND;
        String buildModel = Build.MODEL;
        String buildHardware = Build.HARDWARE;
        String buildFingerprint = Build.FINGERPRINT;

        // Any single case-sensitive substring match is enough. For example, a fingerprint
        // beginning "generic/" or a hardware value of exactly "goldfish" returns true.
        return buildProduct.contains("sdk")
                || buildProduct.contains("emulator")
                || buildManufacturer.contains("Genymotion")
                || buildBrand.contains("generic")
                || buildModel.contains("google_sdk")
                || buildModel.contains("Emulator")
                || buildModel.contains("Android SDK built for x86")
                || buildHardware.equals("goldfish")
                || buildFingerprint.contains("generic")
                || buildFingerprint.contains("unknown")
                || buildFingerprint.startsWith("generic")
                || buildFingerprint.startsWith("unknown");
    }

    /**
     * A root check in two steps. First, an su file at the fixed system path is enough. Otherwise
     * the method starts "su", sends "id" and "exit", and treats a first output line containing
     * "uid=0" as root. When su cannot be started, exec throws and the catch returns false.
     */
    public boolean isDeviceRooted() {
        File su = new File("/system/bin/su");
        if (su.exists()) {
            return true;
        }
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("id\n");
            os.writeBytes("exit\n");
            os.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String output = reader.readLine();
            if (output != null && output.contains("uid=0")) {
                return true;
            }
            process.waitFor();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Hashes the whole installed APK at getPackageCodePath with SHA-256 in 8 KB chunks and
     * compares the lowercase hex text with a fixed string. Any exception returns false, which
     * runFullDetection reports as modified code.
     */
    public boolean checkCodeIntegrity() {
        try {
            String apkPath = context.getPackageCodePath();
            File apkFile = new File(apkPath);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            FileInputStream fis = new FileInputStream(apkFile);
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesRead);
            }
            fis.close();
            byte[] hashBytes = digest.digest();
            StringBuilder hashStringBuilder = new StringBuilder();
            for (byte b : hashBytes) {
                // %02x keeps leading zeros and treats the signed byte as unsigned, so byte 10
                // becomes "0a" and byte -1 becomes "ff", giving 64 characters for the 32-byte
                // digest.
                hashStringBuilder.append(String.format("%02x", b));
            }
            String currentHash = hashStringBuilder.toString();
            String expectedHash = "YOUR_EXPECTED_APK_HASH";
            return currentHash.equals(expectedHash);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads this process's own memory map one line at a time and returns true on the first line
     * that contains any of the listed path fragments. An unreadable map returns false.
     */
    public boolean isMemoryInjected() {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/self/maps")));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("/data/local/tmp/") ||
                        line.contains("/sdcard/") ||
                        line.contains("libhook") ||
                        line.contains("libxposed") ||
                        line.contains("libsubstrate")) {
                    reader.close();
                    return true;
                }
            }
            reader.close();
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * 检查应用是否在独立进程中运行（可能是虚拟应用）
     * @param context 上下文
     * @return 是否在独立进程中运行
     */
    public static boolean isRunningInIsolatedApp(Context context) {
        // 获取当前进程名
        String processName = getProcessName();
        // 获取包名
        String packageName = context.getPackageName();

        // 正常应用的进程名应与包名相同
        return processName != null && !processName.equals(packageName);
    }

    /**
     * 获取当前进程名
     * @return 当前进程名
     */
    private static String getProcessName() {
        // /proc/self/cmdline holds NUL-separated arguments with no newline, so readLine returns
        // the whole content. trim removes the trailing NUL, because NUL is below the space
        // character: "com.app\0" becomes "com.app". An empty file makes readLine return null; the
        // resulting exception is caught and the method returns null.
        try (BufferedReader reader = new BufferedReader(new FileReader(
                new File("/proc/self/cmdline")))) {
            return reader.readLine().trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 检查应用是否被克隆（创建副本）
     * @param context 上下文
     * @return 是否被克隆
     */
    public static boolean isAppCloned(Context context) {
        // Returns true when sourceDir contains "/data/user/" or when dataDir does not contain the
        // package name.
        ApplicationInfo appInfo = context.getApplicationInfo();

        // 检查安装来源路径是否异常（克隆应用路径通常不同）
        return appInfo.sourceDir.contains("/data/user/") ||
                // 检查应用数据目录是否包含包名
                !appInfo.dataDir.contains(context.getPackageName());
    }

    /**
     * 检查当前任务栈的根Activity是否属于其他应用
     * @param context 上下文
     * @return 是否由其他应用启动
     */
    public static boolean isLaunchedByOtherApp(Context context) {
        // 获取当前运行的任务列表
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Since API 21, getRunningTasks returns only the caller's own tasks to ordinary apps,
            // so the base activity's package is usually this app's own.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                // 检查任务栈根Activity所属的应用是否是当前应用
                String currentAppPackage = context.getPackageName();
                String topAppPackage = tasks.get(0).baseActivity.getPackageName();

                return !currentAppPackage.equals(topAppPackage);
            }
        }
        return false;
    }

    /**
     * 检查上下文创建来源
     * @param context 上下文
     * @return 是否来自其他应用
     */
    public static boolean isContextFromOtherApp(Context context) {
        // Only NameNotFoundException maps to true; any other exception from createPackageContext
        // propagates to the caller.
        try {
            // 尝试创建当前应用的上下文
            context.createPackageContext(context.getPackageName(),
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // 如果可以成功创建，说明上下文是有效的
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // 如果找不到包名，可能是伪造的上下文
            return true;
        }
    }

    /**
     * 检查应用是否在虚拟环境中运行（增强版）
     * @param context 上下文
     * @return 是否在虚拟环境中
     */
    public static boolean isInVirtualApp(Context context) {
        // 方法1：检查特定虚拟应用的存在
        String[] virtualAppPaths = {
                "/data/data/com.parallel.space",
                "/data/data/com.excelliance.dualaid",
                "/data/data/com.lbe.parallel"
        };

        // The fixed directories are tested with exists(), and the first one found returns true
        // before the process-name test runs.
        for (String path : virtualAppPaths) {
            File virtualAppDir = new File(path);
            if (virtualAppDir.exists()) {
                return true;
            }
        }

        // 方法2：检查进程名异常
        String processName = getProcessName();
        // getProcessName returns null when cmdline cannot be read, and that case falls through to
        // false.
        if (processName != null && (processName.contains(":clone") || processName.contains("_xposed"))) {
            return true;
        }

        return false;
    }

    /**
     * 获取调用当前应用的包名（增强版）
     * @param context 上下文
     * @return 调用者包名，如果无法获取则返回null
     */
    public static String getCallingPackage(Context context) {
        // am is used only in the pre-Q branch below.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 对于Android 10及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without usage-access permission, queryUsageStats returns an empty list, so the loop
            // finds no caller and the method returns null.
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long endTime = System.currentTimeMillis();
            long beginTime = endTime - 1000; // 查询最近1秒的数据

            List<UsageStats> stats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);

            // The daily buckets list every app used today, in no order; the caller is the other
            // app used last.
            UsageStats caller = null;
            for (UsageStats s : stats) {
                if (!s.getPackageName().equals(context.getPackageName()) &&
                        (caller == null || s.getLastTimeUsed() > caller.getLastTimeUsed())) {
                    caller = s;
                }
            }
            if (caller != null) {
                return caller.getPackageName();
            }
        }
        // 对于低版本Android
        else {
            // On versions before Q, the package comes from the top activity of the most recent
            // task rather than from usage statistics.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                return topActivity.getPackageName();
            }
        }

        return null;
    }

    /**
     * 综合检测是否通过虚拟应用启动
     * @param context 上下文
     * @return 是否通过虚拟应用启动
     */
    public static boolean isLaunchedByVirtualApp(Context context) {
        // The || chain short-circuits in the written order, so later checks are skipped once one
        // returns true; isLaunchedByOtherApp is not part of it.
        return isRunningInIsolatedApp(context) ||
                isAppCloned(context) ||
                isInVirtualApp(context) ||
                isContextFromOtherApp(context);
    }

    /**
     * Compares the character form of the first signing certificate with a fixed string. Any
     * exception, including an empty signature array, returns false.
     */
    public static boolean isSignatureValid(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // 将第一个签名的字符串形式与官方签名比较
            return signatures[0].toCharsString().equals("YOUR_OFFICIAL_SIGNATURE");
        } catch (Exception e) {
            return false;
        }
    }
}
