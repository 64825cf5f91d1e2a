/*
 * Builds diagnostic strings that describe the device, the app build and how the app was launched,
 * and offers debuggable-flag checks plus default-launcher and referrer lookups used while building
 * them. getDeviceInfo and getDeviceInfo20250630 assemble an underscore-separated record in a fixed
 * field order. Each optional field sits in its own try block, so a failure drops only that field
 * and later fields still append. The launcher and referrer helpers read the activity returned by
 * MainActivity.getMainActivity(), and the referrer is compared with the launcher package to decide
 * whether to resolve it to an app name. getDeviceInfoErr produces a multi-line, human-readable
 * variant.
 */
package com.torterix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.torterix.MainActivity;
import com.torterix.MainApplication;
import com.torterix.zhytools.ZhyInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogManager {

    /**
     * Name of the SharedPreferences file from which the device record's uid field is read.
     */
    private static final String xml = "torterix_sp";

    public boolean isNotNullOrEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /** 自定义每行输出数量 */
    static public final int iLength = 4000;

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    /**
     * 判断当前应用是否开启了debug模式
     *
     * @param context
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute; any exception is
            // reported as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断某个apk是否开启了debug模式
     *
     * @param context
     * @param packageName
     */
    public static boolean isApkDebugable(Context context, String packageName) {
        try {
            // An unknown or uninstalled package throws NameNotFoundException, which is swallowed,
            // so the result is false.
            PackageInfo pkginfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_ACTIVITIES);
            if (pkginfo != null) {
                ApplicationInfo info = pkginfo.applicationInfo;
                return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static String getDeviceInfoErr(Activity at) {
        // The OS release follows "android" with no space, e.g. "android13"; the version code,
        // name, resolution, manufacturer, model and timestamp come after it on labelled lines.
        String info = "安卓端JA\n 系统名称:android";
        info += Build.VERSION.RELEASE;
        try {
            PackageManager pm = at.getPackageManager();
            String pName = at.getPackageName();
            PackageInfo pInfo = pm.getPackageInfo(pName, 0);
            info += "\n 版本号:" + pInfo.versionCode + " 施工现场服务V";
            info += pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfoErr]获取版本号失败" + e.getMessage());
        }
        try {
            WindowManager wm = at.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            // Resolution is appended as [width*height], e.g. "[1080*2340]"; if the window manager
            // call fails this part is left out and the rest still builds.
            info += "[" + width + "*" + height + "]";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfoErr]获取分辨率失败" + e.getMessage());
        }
        info += "\n 设备品牌:" + Build.MANUFACTURER;
        info += " 设备型号:" + Build.MODEL;
        // Timestamp in the device's default time zone, accurate to the second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        info += "\n 发生bug时间" + str;

        return info;
    }

    /**
     * 取得应用信息，各字段以下划线分隔
     */
    public static String getDeviceInfo(Activity at) {
        // Field order: prefix, OS release, version code, fixed token plus version name,
        // manufacturer, model, width, height, timestamp, signature hash, package name, fake-GPS
        // app result, files dir, "da:" launcher, "cl:" referrer and uid. From the timestamp on the
        // separator becomes "_ " with a trailing space, and any parser of this string must allow
        // for it.
        String info = "JA_Android_";
        //get os version
        info += Build.VERSION.RELEASE + "_";
        // 版本号
        try {
            PackageManager pm = at.getPackageManager();
            String pName = at.getPackageName();
            PackageInfo pInfo = pm.getPackageInfo(pName, 0);
            info += pInfo.versionCode + "_";
            // The version name is prefixed with the literal token "hlj09_", so this field spans
            // two underscore-separated parts.
            info += "hlj09_" + pInfo.versionName + "_";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取版本号失败" + e.getMessage());
        }
        //get typename
        info += Build.MANUFACTURER + "_";
        info += Build.MODEL + "_";
        // 分辨率
        try {
            WindowManager wm = at.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int w = outMetrics.widthPixels;
            int h = outMetrics.heightPixels;
            info += w + "_" + h + "_";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取分辨率失败" + e.getMessage());
        }
        // 当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        info += str + "_ ";
        // 签名SHA256
        try {
            String sSignName = MainApplication.getAppSignatureSHA2562(at);
            info += sSignName + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取SignSHA256失败" + e.getMessage());
        }
        // 包名
        try {
            String sPackageName = at.getPackageName();
            info += sPackageName + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取包名失败" + e.getMessage());
        }
        // 判断是否有虚拟安装app
        try {
            // The string from AppUtils is appended exactly as returned.
            String isFakeGpsAppInstalled2Str = AppUtils.isFakeGpsAppInstalledStr(at);
            info += isFakeGpsAppInstalled2Str + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]判断虚拟app失败" + e.getMessage());
        }
        // 获取FilesDir
        try {
            String sfile = at.getFilesDir().toString();//data/user/0/com.torterix/files
            info += sfile + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取FilesDir失败" + e.getMessage());
        }
        // 默认桌面app
        String deskApp = "";
        try {
            deskApp = getDefaultLauncherPackage20250704();
            info += "da:" + deskApp + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取deskApp失败" + e.getMessage());
        }
        // App点击来源
        try {
            String referrer = reflectGetReferrer20250620();
            if (referrer != null) {
                // A referrer that equals the launcher package or "com.android.shell" (trimmed,
                // case-insensitive) is recorded as the raw package. Any other referrer is looked
                // up as an app name, with the package as fallback when that name is null or empty,
                // e.g. referrer "com.example.chat" with label "Chat" gives "cl:Chat_ ".
                if (!referrer.trim().toLowerCase().equals(String.valueOf(deskApp).trim().toLowerCase()) &&
                        !referrer.trim().toLowerCase().equals("com.android.shell"))//referrer为桌面app或adb时直接记录包名
                {
                    String appName = ZhyInfo.getAppNameByPackageName20250715(MainApplication.getInstance().getApplicationContext(), referrer, true);
                    if(ZhyInfo.isNotNullOrEmpty(appName)){
                        info += "cl:" + appName + "_ ";
                    }
                    else{
                        info += "cl:" + referrer + "_ ";
                    }
                } else {
                    info += "cl:" + referrer + "_ ";
                }
            } else {
                // A null referrer concatenates as the text "cl:null_ ".
                info += "cl:" + referrer + "_ ";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取App点击来源(反射)失败" + e.getMessage());
        }
        // 用户uid
        try {
            SharedPreferences sp = at.getSharedPreferences(LogManager.xml, Context.MODE_PRIVATE);
            // A missing uid gives an empty field, so the record ends in a bare "_ ".
            String sUserInfo = sp.getString("uid", "");
            info += sUserInfo + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取uid失败" + e.getMessage());
        }
        return info;
    }

    /**
     * Builds the same record as getDeviceInfo, except that the package manager comes from
     * MainApplication and the version lookup catches any Exception. The fake-GPS app field is left
     * out, so every later field sits one position earlier.
     */
    public static String getDeviceInfo20250630(Activity at) {
        String info = "JA_Android_";
        //get os version
        info += Build.VERSION.RELEASE + "_";
        // 版本号
        try {
            PackageManager pm = MainApplication.getInstance().getPackageManager();
            String pName = at.getPackageName();
            PackageInfo pInfo = pm.getPackageInfo(pName, 0);
            info += pInfo.versionCode + "_";
            info += "hlj09_" + pInfo.versionName + "_";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo20250630]获取版本号失败" + e.getMessage());
        }
        //get typename
        info += Build.MANUFACTURER + "_";
        info += Build.MODEL + "_";
        // 分辨率
        try {
            WindowManager wm = at.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int w = outMetrics.widthPixels;
            int h = outMetrics.heightPixels;
            info += w + "_" + h + "_";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo20250630]获取分辨率失败" + e.getMessage());
        }
        // 当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        info += str + "_ ";
        // 签名SHA256
        try {
            String sSignName = MainApplication.getAppSignatureSHA2562(at);
            info += sSignName + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo20250630]获取SignSHA256失败" + e.getMessage());
        }

        // 包名
        try {
            String sPackageName = at.getPackageName();
            info += sPackageName + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取包名失败" + e.getMessage());
        }

        // 获取FilesDir
        try {
            String sfile = at.getFilesDir().toString();//data/user/0/com.torterix/files
            info += sfile + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取FilesDir失败" + e.getMessage());
        }
        // 默认桌面app
        String deskApp = "";
        try {
            deskApp = getDefaultLauncherPackage20250704();
            info += "da:" + deskApp + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取deskApp失败" + e.getMessage());
        }
        // App点击来源
        try {
            // The "cl:" field follows the same launcher, shell and app-name rules as in
            // getDeviceInfo.
            String referrer = reflectGetReferrer20250620();
            if (referrer != null) {
                if (!referrer.trim().toLowerCase().equals(String.valueOf(deskApp).trim().toLowerCase()) &&
                        !referrer.trim().toLowerCase().equals("com.android.shell"))//referrer为桌面app或adb时直接记录包名
                {
                    String appName = ZhyInfo.getAppNameByPackageName20250715(MainApplication.getInstance().getApplicationContext(), referrer, true);
                    if(ZhyInfo.isNotNullOrEmpty(appName)){
                        info += "cl:" + appName + "_ ";
                    }
                    else{
                        info += "cl:" + referrer + "_ ";
                    }
                } else {
                    info += "cl:" + referrer + "_ ";
                }
            } else {
                info += "cl:" + referrer + "_ ";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取App点击来源(反射)失败" + e.getMessage());
        }
        // 用户uid
        try {
            SharedPreferences sp = at.getSharedPreferences(LogManager.xml, Context.MODE_PRIVATE);
            String sUserInfo = sp.getString("uid", "");
            info += sUserInfo + "_ ";
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDeviceInfo]获取uid失败" + e.getMessage());
        }
        return info;
    }

    // 通过 Context 获取默认桌面app包名
    public static String getDefaultLauncherPackageByContext20250704(Context c) {
        String deskApp = "";
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo = c.getPackageManager().resolveActivity(intent, 0);
            // Without a default launcher, resolveActivity may resolve to the system chooser rather
            // than a launcher, so the package recorded need not be a home app.
            deskApp = (resolveInfo != null) ? resolveInfo.activityInfo.packageName : null;
            LogManager.e("zhy", "deskApp=" + deskApp);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDefaultLauncherPackageByContext20250704]" + e.getMessage());
        }

        return deskApp;
    }

    // 通过 MainActivity 获取默认桌面app包名
    public static String getDefaultLauncherPackage20250704() {
        String deskApp = "";
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Same lookup as the Context variant, but through the activity returned by
            // MainActivity.getMainActivity(); if that call yields null, the exception is caught
            // and "" is returned.
            ResolveInfo resolveInfo = MainActivity.getMainActivity().getPackageManager().resolveActivity(intent, 0);
            deskApp = (resolveInfo != null) ? resolveInfo.activityInfo.packageName : null;
            LogManager.e("zhy", "deskApp=" + deskApp);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e("zhy", "[getDefaultLauncherPackage20250704]" + e.getMessage());
        }

        return deskApp;
    }

    // 反射读取 MainActivity 的 mReferrer 获取启动来源
    public static String reflectGetReferrer20250620() {
        // "No referrer" survives only when one of the three caught exceptions is thrown; a null
        // field value replaces it with null. Other exceptions, such as ClassCastException,
        // propagate to the caller, where getDeviceInfo's try block catches them.
        String referrerStr = "No referrer";
        try {
            Class<?> activityClass = Class.forName("android.app.Activity");
            // mReferrer is a hidden field declared on Activity itself, so it is looked up there
            // and then read from the MainActivity instance.
            Field refererField = activityClass.getDeclaredField("mReferrer");
            refererField.setAccessible(true);
            String referrer = (String) refererField.get(MainActivity.getMainActivity());
            referrerStr = referrer;
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
            LogManager.e("zhy", "[reflectGetReferrer20250620(No referrer)]" + e.getMessage());
        }
        String sMsg = "[reflectGetReferrer20250620]referrer=" + referrerStr;
        LogManager.e("zhy", sMsg);
        return referrerStr;
    }
}
