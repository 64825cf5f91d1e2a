/*
 * Answers whether developer options, USB debugging, a debugger or related traces are present on
 * the device, as a set of independent static boolean probes. They read the platform settings
 * tables, system properties read through reflection in getSystemProperty, the installer and
 * debuggable flag of the app itself, running processes and services, and file paths. Composite
 * methods such as isDeveloperModeActive, isDeveloperModeEnabled, isDeveloperModeEnabled2 and
 * isDeveloperMode combine the smaller probes by OR or by a weighted score. No state is shared
 * between calls, and most probes catch their own exceptions and answer false.
 */
package com.torterix.zhytools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 基于国内主流手机ROM特性的开发者选项检测方案
 * 支持：MIUI/EMUI/ColorOS/FuntouchOS
 */
public class ZhyMobDevSet {

    // 检测开发者选项是否开启
    public static boolean isDeveloperOptionsEnabled(Context context) {
        // Reads the global table with a default of 0, so a missing setting counts as off and only
        // the exact value 1 counts as on.
        return Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                0) == 1;
    }

    // 检测开发者选项是否开启（Secure 表）
    public static boolean isDevOptionsEnabled(Context context) {
        // The SDK test comes first and short-circuits, so below API 17 this returns false without
        // touching the settings. Unlike the method above, any nonzero value counts as on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                Settings.Secure.getInt(
                        context.getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                        0) != 0;
    }

    // 检测USB调试是否开启
    public static boolean isUsbDebuggingEnabled(Context context) {
        // Default 0 means an absent key reads as disabled; only 1 counts.
        return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Global.ADB_ENABLED,
                0) == 1;
    }

    // MIUI开发者选项检测
    public static boolean isMiuiDevOptionsOn(Context context) {
        // The default value covers a missing key, and the catch turns any other failure into
        // false.
        try {
            return Settings.Secure.getInt(
                    context.getContentResolver(),
                    "miui_debuggable", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // EMUI开发者模式检测
    public static boolean isEmuiDevOptionsOn(Context context) {
        try {
            // Looked up by reflection because the class exists only on some vendor builds; on
            // other devices Class.forName throws and the catch returns false.
            Class<?> buildExClass = Class.forName("com.huawei.android.os.BuildEx");
            Method getString = buildExClass.getMethod("getString", String.class);
            String buildType = (String) getString.invoke(null, "ro.build.type");
            // The constants are on the left, so a null build type gives false instead of throwing.
            // The match is exact and case-sensitive.
            return "userdebug".equals(buildType) || "eng".equals(buildType);
        } catch (Exception e) {
            return false;
        }
    }

    // ColorOS开发者模式检测
    public static boolean isColorOsDevOptionsOn(Context context) {
        // Unlike its siblings this read has no try block, so an exception from the resolver
        // reaches the caller.
        return Settings.System.getInt(
                context.getContentResolver(),
                "oppo_developer_options_enable",
                0) == 1;
    }




    // 主检测方法
    public static boolean isDeveloperModeActive(Context context) {
        // Same rule as isDevOptionsEnabled: API 17 or higher, and any nonzero value counts.
        boolean isStandardOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1  &&
                Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                0) != 0;

        boolean isRomDevOptionsOn = false;
        // Only the first ROM that matches is probed. A device reporting both a MIUI version name
        // and a ColorOS property runs only the MIUI check.
        if(isMiui()){
            isRomDevOptionsOn = isMiuiDevOptionsOn(context);
        } else if(isEmui()){
            isRomDevOptionsOn = isEmuiDevOptionsOn(context);
        } else if(isColorOs()){
            isRomDevOptionsOn = isColorOsDevOptionsOn(context);
        }
        // Short-circuit OR: USB debugging is read only when neither earlier flag is true.
        return isStandardOn ||
                isRomDevOptionsOn ||
                isUsbDebuggingEnabled(context);
    }

    /**
     * 是否为MIUI系统
     */
    private static boolean isMiui() {
        // getSystemProperty returns an empty string when reflection fails, so a failed lookup
        // reads the same as "not this ROM".
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * 是否为华为（EMUI/Harmony OS）
     */
    private static boolean isEmui() {
        // Same emptiness test as isMiui, on a different property.
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    /**
     * 是否为OPPO
     */
    public static boolean isColorOs() {
        // When this property is set, its content alone decides the result. For example, a value of
        // "V7.1" returns false even if the manufacturer fields match below.
        String romVersion = getSystemProperty("ro.build.version.opporom");
        if (!TextUtils.isEmpty(romVersion)) {
            return romVersion.toLowerCase().contains("color");
        }

        // 兜底判断：根据厂商属性
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // Constants on the left keep a null manufacturer or brand from throwing. This fallback is
        // reached only when the property is empty.
        return "oppo".equalsIgnoreCase(manufacturer) ||
                "oppo".equalsIgnoreCase(brand) ||
                "realme".equalsIgnoreCase(brand); // OPPO子品牌realme的适配
    }


    // 获取系统属性
    private static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is not public API, so it is reached through reflection.
            // Any failure to find, access or invoke it becomes an empty string, so callers test
            // for emptiness rather than null.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }


    // 开发者选项显式检测
    public static boolean isDeveloperOptionsEnabled2(Context context) {
        // getInt without a default throws SettingNotFoundException when the row is absent; that
        // case, like any other failure, returns false. Below API 17 the secure table is read
        // instead.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED) == 1;
            }
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // 根据 ColorOS 的特性来检测
    public static boolean isColorOsEnhanced() {
        // 检测 ColorOS 元版本号
        String[] colorOsProps = {
                "ro.build.version.opporom",
                "ro.rom.version",
                "ro.oppo.version"
        };

        // Returns at the first of the three properties whose lowercased value contains "color".
        // Empty values are skipped.
        for (String prop : colorOsProps) {
            String value = getSystemProperty(prop);
            if (!TextUtils.isEmpty(value) && value.toLowerCase().contains("color")) {
                return true;
            }
        }

        // 检测特定设备属性
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String product = Build.PRODUCT;

        // 一加设备只看 ROM 版本
        if ("oneplus".equalsIgnoreCase(Build.BRAND)) {
            return getSystemProperty("ro.rom.version").contains("ColorOS");
        }

        // && binds tighter than ||, so the last clause is the brand test AND the
        // incremental-version test together, OR-ed with the three tests before it.
        return "oppo".equalsIgnoreCase(manufacturer) ||
                "oppo".equalsIgnoreCase(brand) ||
                product.toLowerCase().contains("oppo") ||
                Build.BRAND.equalsIgnoreCase("oppo") && Build.VERSION.INCREMENTAL.toLowerCase().contains("color");
    }

    // 努比亚开发者选项检测
    private static boolean checkNubiaProperty(Context context) {
        try {
            int val = Settings.Secure.getInt(
                    context.getContentResolver(),
                    "nubia_developer_options",
                    0
            );
            return val == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // 魅族开发者模式检测
    private static boolean checkMeizuProperty(Context context) {
        try {
            int val = Settings.Secure.getInt(
                    context.getContentResolver(),
                    "meizu_developer_mode",
                    0
            );
            return val == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // 三星DeX模式检测
    private static boolean checkSamsungDeX(Context context) {
        try {
            int val = Settings.Global.getInt(
                    context.getContentResolver(),
                    "secure_pc_mode_enabled",
                    0
            );
            return val == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // 三星网络ADB检测
    private static boolean checkSamsungNetworkADB(Context context) {
        try {
            // Any nonzero port counts, unlike the flag checks nearby that require exactly 1.
            int port = Settings.Global.getInt(
                    context.getContentResolver(),
                    "adb_tcp_port",
                    0
            );
            return port != 0;
        } catch (Exception e) {
            return false;
        }
    }

    // ColorOS检测
    private static boolean checkOppoProperty(Context context) {
        try {
            int val = Settings.Secure.getInt(
                    context.getContentResolver(),
                    "oppodev",
                    0
            );
            return val == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // vivo检测
    private static boolean checkVivoProperty(Context context) {
        try {
            int val = Settings.Secure.getInt(
                    context.getContentResolver(),
                    "dev_mode_on",
                    0
            );
            return val == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // 通过进程检测ColorOS开发者验证
    private static boolean checkOppoDevVerification(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single top task is examined. The class-name match is case-sensitive, and a
            // missing list or an empty list gives false.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && tasks.size() > 0) {
                String topActivity = tasks.get(0).topActivity.getClassName();
                return topActivity.contains("verification") ||
                        topActivity.contains("developer");
            }
        } catch (Exception ignored) {}
        return false;
    }


    // 小米检测
    private static boolean checkXiaomiProperty(Context context) {
        try {
            int val = Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                    0
            );
            return val == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // 小米专属ROOT检测
    private static boolean checkXiaomiRoot(Context context) {
        try {
            // True if either path exists. Nothing here checks whether the file is executable.
            return new java.io.File("/system/bin/su").exists() ||
                    new java.io.File("/system/xbin/su").exists();
        } catch (Exception e) {
            return false;
        }
    }

    // 华为ADB检测
    private static boolean checkHuaweiADB(Context context) {
        try {
            java.io.File adbKey = new java.io.File("/data/misc/adb/adb_keys");
            return adbKey.exists();
        } catch (Exception e) {
            return false;
        }
    }




    // 华为USB调试检测
    private static boolean checkHuaweiUSBDebugging(Context context) {
        try {
            int usbDebug = Settings.Global.getInt(
                    context.getContentResolver(),
                    "persist.sys.usb.config",
                    0
            );
            return usbDebug == 1;
        } catch (Exception e) {
            return false;
        }
    }
    // 完整检测入口
    public static boolean isDeveloperOptionsEnabled3(Context context) {
        // 1. 标准检测
        try {
            // The catch order matters: SettingNotFoundException is a subclass of Exception, so it
            // must come first to reach its own handler. Only a missing setting leads to
            // manufacturer dispatch; any other failure returns false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                    Settings.Global.getInt(context.getContentResolver(),
                            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED) == 1 :
                    Settings.Secure.getInt(context.getContentResolver(),
                            Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED) == 1;
        } catch (Settings.SettingNotFoundException e) {
            // 2. 厂商特定检测
            return checkByManufacturer(context);
        } catch (Exception e) {
            return false;
        }
    }

    // 厂商特定检测逻辑
    private static boolean checkByManufacturer(Context context) {
        // Lowercased before the substring tests, so "HUAWEI" and "Honor" both take the first
        // branch. Branches are tried in order and the first match wins.
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return checkHuawei(context);
        } else if (manufacturer.contains("xiaomi")) {
            return checkXiaomi(context);
        } else if (manufacturer.contains("oppo")) {
            return checkOppo(context);
        } else if (manufacturer.contains("vivo")) {
            return checkVivo(context);
        } else if (manufacturer.contains("samsung")) {
            return checkSamsung(context);
        }

        // Manufacturers outside the listed ones give false.
        return false;
    }

    // 厂商特定检测方法（示例）
    private static boolean checkHuawei(Context context) {
        return false;
    }

    private static boolean checkXiaomi(Context context) {
        return false;
    }

    private static boolean checkOppo(Context context) {
        return false;
    }

    private static boolean checkVivo(Context context) {
        return false;
    }

    private static boolean checkSamsung(Context context) {
        return false;
    }


    // 检测华为ADB属性
    private static boolean checkHuawei2(Context context) {
        try {
            return Settings.Global.getInt(
                    context.getContentResolver(),
                    "persist.sys.usb.config",
                    0
            ) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean checkXiaomi2(Context context) {
        try {
            // 检测MIUI开发者选项
            return Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                    0
            ) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean checkOppo2(Context context) {
        try {
            // 检测ColorOS开发者模式
            return Settings.Secure.getInt(
                    context.getContentResolver(),
                    "oppodev",
                    0
            ) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取制造商信息
     */
    public static String getManufacturer() {
        // Lowercased so callers can compare with lower-case constants. A null manufacturer would
        // throw here.
        return Build.MANUFACTURER.toLowerCase();
    }

    // 显式检测开发者选项状态
    public static boolean isDeveloperOptionsEnabled4(Context context) {
        // Same branching as isDeveloperOptionsEnabled2, except that unexpected exceptions are
        // printed before false is returned.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED) == 1;
            } else {
                return Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED) == 1;
            }
        } catch (Settings.SettingNotFoundException e) {
            // 某些定制ROM可能修改了设置项
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 主检测方法
    public static boolean isDeveloperModeEnabled(Context context) {
        // Short-circuit OR from left to right: each probe runs only when all earlier ones were
        // false, so the reflective and mock-location checks are reached only on devices where the
        // settings flags are off.
        return isStandardDeveloperOn(context) ||
                isUsbDebuggingEnabled(context) ||
                isMiuiDevModeOn(context) ||
                isEmuiDevModeOn(context) ||
                isColorOsDevModeOn(context) ||
                isOnePlusDevModeOn(context) ||
                isAdbEnabledInProps() ||
                isMockLocationEnabled(context);
    }

    // 标准开发者选项检测
    private static boolean isStandardDeveloperOn(Context context) {
        // Requires API 17 and a value of exactly 1, a stricter rule than the nonzero test in
        // isDevOptionsEnabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                Settings.Secure.getInt(
                        context.getContentResolver(),
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                        0) == 1;
    }

    private static boolean isUsbDebuggingEnabled1(Context context) {
        return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Global.ADB_ENABLED,
                0) == 1;
    }

    // MIUI开发者模式检测
    private static boolean isMiuiDevModeOn(Context context) {
        try {
            return Settings.Secure.getInt(
                    context.getContentResolver(),
                    "miui_debuggable", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // EMUI开发者模式检测
    private static boolean isEmuiDevModeOn(Context context) {
        // The vendor class is looked up again on each call; nothing is cached between calls.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.android.os.BuildEx");
            Method getString = buildExClass.getMethod("getString", String.class);
            String buildType = (String) getString.invoke(null, "ro.build.type");
            return "userdebug".equals(buildType) || "eng".equals(buildType);
        } catch (Exception e) {
            return false;
        }
    }

    // ColorOS开发者模式检测
    private static boolean isColorOsDevModeOn(Context context) {
        try {
            return Settings.System.getInt(
                    context.getContentResolver(),
                    "oppo_developer_options_enable", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // 一加开发者模式检测
    private static boolean isOnePlusDevModeOn(Context context) {
        try {
            return Settings.Secure.getInt(
                    context.getContentResolver(),
                    "oneplus_development_settings_enabled", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    // 通过系统属性检测USB配置中是否包含adb
    private static boolean isAdbEnabledInProps() {
        // Any value containing the substring "adb" counts. For example, "mtp,adb" gives true and
        // "mtp" gives false, and an empty value gives false.
        String adbEnabled = getSystemProperty("persist.sys.usb.config");
        return !TextUtils.isEmpty(adbEnabled) && adbEnabled.contains("adb");
    }

    // 模拟位置检测
    private static boolean isMockLocationEnabled(Context context) {
        // Guarded by API 18. Any nonzero stored value counts as enabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                Settings.Secure.getInt(
                        context.getContentResolver(),
                        "mock_location",
                        0) != 0;
    }

    // 检测调试器连接状态
    public static boolean isDebuggerConnected() {
        // A snapshot at the moment of the call; a debugger attached later is not seen.
        return Debug.isDebuggerConnected();
    }

    // 检测USB调试状态
    public static boolean isUsbDebuggingEnabled3(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The key is read from the global table on API 17 or higher and from the secure
                // table below it. A missing row throws and is caught as false.
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.ADB_ENABLED) == 1;
            } else {
                return Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.ADB_ENABLED) == 1;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // 检测USB调试状态
    public static boolean isUsbDebuggingEnabled2(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Same logic as isUsbDebuggingEnabled3.
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.ADB_ENABLED) == 1;
            } else {
                return Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.ADB_ENABLED) == 1;
            }
        } catch (Exception e) {
            return false;
        }
    }

    // 综合开发者模式检测
    public static boolean isDeveloperModeEnabled2(Context context) {
        // isDeveloperOptionsEnabled runs first with no version guard. The process scan and file
        // check run only when both earlier probes return false.
        return isDeveloperOptionsEnabled(context) ||
                isUsbDebuggingConnected() ||
                isAdbDaemonRunning() ||
                checkDeveloperFiles();
    }

    // 检测USB调试连接
    public static boolean isUsbDebuggingConnected() {
        try {
            return Debug.isDebuggerConnected();
        } catch (Exception e) {
            return false;
        }
    }

    // 检测ADB守护进程
    public static boolean isAdbDaemonRunning() {
        try {
            // 不经 shell 运行 ps，在下面逐行筛出 adbd
            Process process = Runtime.getRuntime().exec(new String[]{"ps"});
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("adbd")) return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    // 开发者相关文件检测
    public static boolean checkDeveloperFiles() {
        try {
            // 检测常见开发者文件（示例路径）
            java.io.File devFile = new java.io.File("/data/misc/adb/adb_keys");
            return devFile.exists();
        } catch (Exception e) {
            return false;
        }
    }



    // 应用调试权限检测
    public static boolean hasDebugPermission(Context context) {
        try {
            // Tests the debuggable bit in the app's own flags, not a device-wide setting.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    // 厂商特定检测（示例）
    public static boolean checkManufacturerDeveloperProperty() {
        try {
            // Only manufacturers whose lowercased name contains "huawei" are checked. The property
            // must equal "1" exactly, and an unset property gives an empty string and false.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains("huawei")) {
                return getSystemProperty("ro.debuggable").equals("1");
            }

        } catch (Exception ignored) {}
        return false;
    }

    // 按加权分数综合判断开发者模式
    public static boolean isDeveloperMode(Context context) {
        // Weights are 3, 2, 2, 2, 1 and 1, with a threshold of 4. Developer options on (3) plus a
        // non-market install (2) gives 5 and true. Debuggable (2), the adb key file (1) and a
        // matching service (1) give exactly 4 and true. Developer options alone gives 3 and false.
        int score = 0;
        if (isDeveloperOptionsEnabled(context)) {
            score += 3;
        }
        if (isUsbDebuggingConnected()) {
            score += 2;
        }
        if (isInstalledViaNonMarket(context)) {
            score += 2;
        }
        if (isDebuggable(context)) {
            score += 2;
        }
        if (checkDeveloperFiles()) {
            score++;
        }
        if (checkDeveloperServices(context)) {
            score++;
        }
        return score >= 4;
    }

    // 检测是否非应用市场安装
    public static boolean isInstalledViaNonMarket(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // A null installer counts as non-market. Every other installer is matched by prefix
            // against the three store packages.
            return installer == null ||
                    !(installer.startsWith("com.android.vending") ||
                            installer.startsWith("com.huawei.appmarket") ||
                            installer.startsWith("com.xiaomi.market"));
        } catch (Exception e) {
            return false;
        }
    }

    // 应用是否可调试
    public static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    // 多次采样检测调试器是否连接
    public static boolean isDebuggerAttached() {
        // Takes three samples 500 ms apart, so the calling thread is blocked for about 1.5
        // seconds. At least two of the three samples must see a debugger.
        int count = 0;
        for (int i = 0; i < 3; i++) {
            if (Debug.isDebuggerConnected()) {
                count++;
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                // An interrupt is printed and sampling continues. Thread.sleep clears the
                // interrupt flag when it throws, so the flag is not preserved.
                e.printStackTrace();
            }
        }
        return count >= 2;
    }

    // 开发者行为特征检测
    public static boolean checkDeveloperBehavior(Context context) {
        try {
            // 低版本检测USB大容量存储，高版本检测窗口动画缩放是否关闭
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Below API 21 the USB mass-storage flag is read, with a default of 1, so a
                // missing value is not a match. On newer versions, only a window-animation scale
                // of exactly 0.0 is a match.
                return Settings.System.getInt(context.getContentResolver(),
                        Settings.System.USB_MASS_STORAGE_ENABLED, 1) == 0;
            } else {
                return Settings.Global.getFloat(context.getContentResolver(),
                        Settings.Global.WINDOW_ANIMATION_SCALE, 1.0f) == 0.0f;
            }
        } catch (Exception e) {
            return false;
        }
    }



    public void checkDeveloperMode() {


    }

    /**
     * 检测是否连接调试器
     */
    public static boolean isBeingDebugged() {
        // Same single snapshot as isDebuggerConnected.
        return Debug.isDebuggerConnected();
    }

    public static boolean checkDeveloperServices(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for every running service the platform will report. The first one whose class
            // name contains "development" or "dev" (case-sensitive) returns true. Any exception,
            // such as a null service manager, falls through to false.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service.getClassName().contains("development") ||
                        service.service.getClassName().contains("dev")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean checkDeveloperFiles2() {
        try {
            // 检查开发者调试相关文件
            File[] devFiles = {
                    new File("/data/local/tmp/"),
                    new File("/data/local/debuggerd"),
                    new File("/system/bin/su")
            };

            // Returns true at the first of the three paths that exists. The directory entry counts
            // just like the files.
            for (File file : devFiles) {
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
