/*
 * Scores how likely the app is running as a duplicated or cloned copy, out of a maximum of 100.
 * isAppCloned runs five private checks: signature mismatch against a reference package, data-path
 * shape, process name, class loader text, and manufacturer-specific signals. Each check that fires
 * adds its weight from DETECTION_WEIGHTS, and a score of 60 or more reports a clone. The other
 * public methods are standalone probes that do not feed that score: install source, managed
 * profile, meta-data markers, a timing loop and a stack scan. Most probes catch their exceptions
 * and return false, but the signature check returns true when it fails.
 */
package com.torterix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class PluginDetector2 {
    private static final String TAG = "zhy";
    /**
     * The weights sum to 40+25+15+10+10 = 100, the denominator printed in the score log.
     */
    private static final Map<String, Integer> DETECTION_WEIGHTS = new HashMap<String, Integer>() {{
        put("SIGNATURE", 40);
        put("ENVIRONMENT", 25);
        put("PROCESS", 15);
        put("CLASSLOADER", 10);
        put("VENDOR", 10);
    }};

    /**
     * 综合判断应用是否被分身/多开
     */
    public static boolean isAppCloned(Context context, String officialPackage) {
        int totalScore = 0;

        // 1. 签名校验 (权重40)
        if (isSignatureTampered(context, officialPackage)) {
            Log.w(TAG, "Detected signature tampering!");
            // Keys must match DETECTION_WEIGHTS exactly, because get on a missing key returns null
            // and unboxing it would throw.
            totalScore += DETECTION_WEIGHTS.get("SIGNATURE");
        }

        // 2. 环境隔离检测 (权重25)
        if (isClonedEnvironment(context)) {
            Log.w(TAG, "Detected cloned environment!");
            totalScore += DETECTION_WEIGHTS.get("ENVIRONMENT");
        }

        // 3. 进程异常检测 (权重15)
        if (isSuspiciousProcess()) {
            Log.w(TAG, "Detected suspicious process!");
            totalScore += DETECTION_WEIGHTS.get("PROCESS");
        }

        // 4. 动态加载检测 (权重10)
        if (isDynamicallyLoaded(context)) {
            Log.w(TAG, "Detected dynamic loading!");
            totalScore += DETECTION_WEIGHTS.get("CLASSLOADER");
        }

        // 5. 厂商特定检测 (权重10)
        if (isVendorSpecificClone(context)) {
            Log.w(TAG, "Detected vendor clone feature!");
            totalScore += DETECTION_WEIGHTS.get("VENDOR");
        }

        // Signature plus environment (40+25 = 65) is enough. Without the signature check, all four
        // other checks must fire (25+15+10+10 = 60).
        boolean result = totalScore >= 60;
        Log.d(TAG, "Clone detection score: " + totalScore + "/100");
        return result;
    }

    // --- 核心检测方法 ---

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isWorkProfile(Context context) {
        UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // The SDK check short-circuits on levels below R (API 30), so isManagedProfile is only
        // called on R and later, and older devices always get false.
        return um != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && um.isManagedProfile();
    }

    /**
     * 1. 检查非应用商店安装
     */
    public static boolean isThirdPartyInstalled(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer counts as not third-party. Any other installer apart from the two
        // listed store package names returns true.
        return installer != null &&
                !installer.equals("com.android.vending") && // Google Play
                !installer.equals("com.huawei.appmarket");  // Huawei AppGallery
    }

    /**
     * 2. 检测小米应用分身特征
     */
    public static boolean isXiaomiClone2(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData;
            // True when the app's own meta-data declares the key, whatever its value.
            return metaData != null && metaData.containsKey("xiaomi_clone");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 3. 检测华为多开空间特征
     */
    public static boolean isHuaweiWorkProfile(Context context) {
        try {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // getProfileType is looked up by reflection on the runtime UserManager class. If it
            // does not exist, the lookup throws and the result is false; a null UserManager does
            // the same.
            Method getProfileType = um.getClass().getMethod("getProfileType");
            int profileType = (Integer) getProfileType.invoke(um);
            return profileType == 2;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 小米应用分身检测
     */
    public static boolean isXiaomiClone(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);

            // 检查标志位是否非零
            return appInfo.flags != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 华为多开空间检测
     */
    public static boolean isHuaweiWorkSpace(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            // 通过元数据检测
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
            );

            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                // Bundle.getBoolean returns false when the key is absent or does not hold a
                // boolean.
                return metaData.getBoolean("huawei_workspace");
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 高级反Hook检测
     */
    public static boolean isRuntimeHooked() {
        // 方法执行时间异常检测
        long start = System.currentTimeMillis();
        // Times a fixed loop of 1,000,000 additions in wall-clock milliseconds and returns true
        // above 50 ms, so the result also depends on device speed and load.
        int sum = 0;
        for (int i = 0; i < 1000000; i++) {
            sum += i;
        }
        long duration = System.currentTimeMillis() - start;
        return duration > 50; // 阈值根据设备调整
    }

    /**
     * 检测是否存在Native层Hook痕迹
     */
    public static boolean isNativeHookPresent() {
        try {
            // 通过检查异常堆栈检测Xposed
            throw new Exception("Debug check");
        } catch (Exception e) {
            e.printStackTrace();
            for (StackTraceElement ste : e.getStackTrace()) {
                if (ste.getClassName().contains("Xposed")) {
                    return true;
                }
            }
            return false;
        }
    }

    // --- 各维度检测实现 ---

    private static boolean isSignatureTampered(Context context, String officialPackage) {
        try {
            // Compares SHA-256 hex digests of the first signing certificate of officialPackage and
            // of the running package. If officialPackage is not installed, getPackageInfo throws
            // and the catch returns true, so a missing reference package counts as tampering.
            PackageManager pm = context.getPackageManager();
            // 获取官方包签名
            String officialSigHash = sha256(pm.getPackageInfo(officialPackage, PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray());

            // 获取当前应用签名
            String currentSigHash = sha256(pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures[0].toByteArray());

            return !officialSigHash.equals(currentSigHash);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Signature check failed", e);
            return true; // 检测失败时默认视为异常
        }
    }

    public static boolean isRunningInPlugin(Context context) {
        // 示例：检测特定包名
        String officialDataDir = "/data/data/com.original.package";

        // True only when the data directory differs from the fixed path and also contains
        // ":clone".
        String currentDataDir = context.getApplicationInfo().dataDir;
        return !currentDataDir.equals(officialDataDir) && currentDataDir.contains(":clone");
    }

    private static boolean isClonedEnvironment(Context context) {
        String expectedDataPath = "/data/data/" + context.getPackageName();
        // /data/user/0 与 /data/data 是同一目录
        String actualDataPath = context.getFilesDir().getParent().replace("/data/user/0/", "/data/data/");

        return !expectedDataPath.equals(actualDataPath) ||
                actualDataPath.contains(":clone") ||
                actualDataPath.contains("_x") ||
                actualDataPath.contains(".temp");
    }

    private static boolean isSuspiciousProcess() {
        String processName = getProcessName();
        // Any colon counts, so a secondary process of this app such as pkg:remote also scores. A
        // null name from a failed read gives false.
        return processName != null &&
                (processName.contains(":") ||              // 常见分身进程名特征
                        processName.startsWith("clone") ||        // 开头标记
                        processName.endsWith("_x") ||             // 结尾标记
                        processName.contains("sandbox"));         // 沙盒环境
    }

    private static boolean isDynamicallyLoaded(Context context) {
        // Matching is done on the loader's toString text, so the result depends on how the runtime
        // renders the loader and its path list. This call also returns false for a null loader.
        ClassLoader cl = context.getClassLoader();
        // && binds tighter than ||, so the own-APK exclusion applies only to the
        // PathClassLoader branch. Any DexClassLoader match counts on its own.
        return cl != null &&
                (cl.toString().contains("DexClassLoader") ||
                        cl.toString().contains("PathClassLoader") &&
                                !cl.toString().contains(context.getPackageCodePath()));
    }

    private static boolean isVendorSpecificClone(Context context) {
        // 小米检测
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                // 0x80000000 is the int sign bit, and the & keeps only that bit of flags.
                return (appInfo.flags & 0x80000000) != 0; // 小米分身标志
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 华为检测
        if (Build.MANUFACTURER.equalsIgnoreCase("Huawei") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // If the first branch's lookup threw, execution falls through to here, but a device
            // reports only one manufacturer, so this branch then does not apply and false is
            // returned.
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            try {
                return um.isUserAGoat(); // 华为多开空间
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // --- 辅助方法 ---

    private static String sha256(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(data);
            StringBuilder hexString = new StringBuilder();

            for (byte b : hash) {
                // 0xff & b maps the signed byte into 0..255 before hex formatting. For example,
                // byte -1 becomes 255 and gives "ff", while 10 gives "a" and is padded to "0a".
                // Every byte therefore yields two characters, and the digest is 64 characters
                // long.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private static String getProcessName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            // cmdline is NUL-separated with no line break, so readLine returns the whole content
            // and trim strips the trailing NULs, which are below space. An empty file makes
            // readLine return null; the resulting exception is caught and null is returned.
            return reader.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Get process name failed", e);
            return null;
        }
    }
}
