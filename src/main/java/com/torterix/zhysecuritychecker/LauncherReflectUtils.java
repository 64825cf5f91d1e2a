/*
 * Finds which app answers the home intent (ACTION_MAIN with CATEGORY_HOME), lists every app that
 * can, and tests a package against the default. getDefaultLauncherPackage tries a reflective
 * resolveIntent call on the internal package manager on API 21 and up. It drops to
 * getDefaultLauncherPackageLegacy below API 21, or when any step of that path throws.
 * isSystemDefaultLauncher builds on that result, getAllAvailableLaunchers works on its own, and no
 * state is kept between calls.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LauncherReflectUtils {

    /**
     * 获取当前系统的默认桌面包名
     * @param context 上下文
     * @return 默认桌面包名，null表示未找到
     */
    public static String getDefaultLauncherPackage(Context context) {
        String launcherPackage = null;

        try {
            // Android 5.0+ 使用新方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PackageManager pm = context.getPackageManager();

                // 通过反射获取PackageManager的私有方法
                Class<?> packageManagerClass = pm.getClass();
                // getDeclaredMethod looks only at the runtime class of pm, not its superclasses;
                // if the method is absent there, NoSuchMethodException sends control to the legacy
                // lookup in the catch.
                Method getIPackageManagerMethod = packageManagerClass.getDeclaredMethod("getIPackageManager");
                getIPackageManagerMethod.setAccessible(true);

                Object iPackageManager = getIPackageManagerMethod.invoke(pm);

                // 获取resolveIntent方法
                Class<?> iPackageManagerClass = iPackageManager.getClass();
                // getMethod needs this exact five-parameter list (Intent, String, int, int, int);
                // any other signature on the device throws and falls back to the legacy lookup.
                Method resolveIntentMethod = iPackageManagerClass.getMethod(
                        "resolveIntent",
                        Intent.class,
                        String.class,
                        int.class,
                        int.class,
                        int.class
                );

                // 创建桌面Intent
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);

                // 调用resolveIntent
                Object resolveInfo = resolveIntentMethod.invoke(
                        iPackageManager,
                        homeIntent,
                        context.getPackageName(),
                        PackageManager.MATCH_DEFAULT_ONLY,
                        Build.VERSION.SDK_INT,
                        android.os.Process.myUid()
                );

                // A null result leaves launcherPackage null and it is returned as is; the legacy
                // lookup runs only when an exception is thrown.
                if (resolveInfo != null) {
                    // 获取activityInfo字段
                    Field activityInfoField = resolveInfo.getClass().getField("activityInfo");
                    Object activityInfo = activityInfoField.get(resolveInfo);

                    // 获取packageName字段
                    Field packageNameField = activityInfo.getClass().getField("packageName");
                    launcherPackage = (String) packageNameField.get(activityInfo);
                }
            } else {
                // Android 4.x 及以下版本使用传统方法
                launcherPackage = getDefaultLauncherPackageLegacy(context);
            }

        } catch (Exception e) {
            // Any failure, including a null iPackageManager or a missing field, is printed and the
            // lookup is retried with the public PackageManager API.
            e.printStackTrace();
            // 反射失败，使用传统方法
            launcherPackage = getDefaultLauncherPackageLegacy(context);
        }

        return launcherPackage;
    }

    /**
     * 传统方法获取默认桌面
     */
    private static String getDefaultLauncherPackageLegacy(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // "android" is the resolver chooser shown when no default home app is set
        if (resolveInfo != null && resolveInfo.activityInfo != null &&
                !"android".equals(resolveInfo.activityInfo.packageName)) {
            return resolveInfo.activityInfo.packageName;
        }

        // Reached for no match, a match without activityInfo, or the "android" package, so callers
        // cannot tell these cases apart.
        return null;
    }

    /**
     * 获取所有可用的桌面应用
     */
    public static List<String> getAllAvailableLaunchers(Context context) {
        List<String> launchers = new ArrayList<>();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        PackageManager pm = context.getPackageManager();
        // Flags 0 returns every matching home activity, not only default ones; a package with two
        // home activities is added twice, because the list is not de-duplicated.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfoList) {
            launchers.add(resolveInfo.activityInfo.packageName);
        }

        return launchers;
    }

    /**
     * 判断包名是否是当前默认桌面
     */
    public static boolean isSystemDefaultLauncher(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }

        // When no default is found this is null, and equals(null) is false, so the method returns
        // false.
        String defaultLauncher = getDefaultLauncherPackage(context);
        return packageName.equals(defaultLauncher);
    }
}
