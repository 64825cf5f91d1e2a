/*
 * Finds the home-screen app's package in two stages. The first is a PackageManager resolution of
 * the MAIN/HOME intent. When that gives nothing usable, the second is a chain of reflective calls
 * that walks from the activity task manager service down to the top activity of a root task.
 * getLauncherPackageName chooses between the two and turns any exception from the second stage
 * into a logged null. getAllLauncherPackages works on its own and lists every HOME-capable package
 * instead of one.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过反射获取内置桌面包名的工具类
 */
public class LauncherPackageReflector {
    private static final String TAG = "LauncherPackageReflector";
    
    /**
     * 使用反射获取内置桌面包名
     * @param context 上下文
     * @return 内置桌面包名，如果无法获取则返回null
     */
    public static String getLauncherPackageName(Context context) {
        try {
            // 方法1：通过PackageManager正常方式获取
            String launcher = getDefaultLauncherPackageNormal(context);
            // The normal result is replaced when it is null or equals "android"; the reflective
            // result is then returned as is, even when it is null as well.
            if (launcher == null || launcher.equals("android")) {
                // 方法2：通过反射获取Launcher
                launcher = getLauncherPackageByReflection(context);
            }
            return launcher;
        } catch (Exception e) {
            // Exceptions from the reflective chain, such as a missing class or method, end here,
            // so callers get null rather than an exception.
            Log.e(TAG, "Error getting launcher package", e);
        }
        
        return null;
    }
    
    /**
     * 正常方式获取默认桌面应用包名
     */
    private static String getDefaultLauncherPackageNormal(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        
        // MATCH_DEFAULT_ONLY limits resolution to activities that also declare the DEFAULT
        // category; the "android" check is left to the caller.
        final ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            return resolveInfo.activityInfo.packageName;
        }
        return null;
    }
    
    /**
     * 通过反射获取当前Launcher包名
     */
    private static String getLauncherPackageByReflection(Context context) throws Exception {
        // 获取ActivityThread类
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
        currentActivityThreadMethod.setAccessible(true);
        // currentActivityThread is static, hence the null receiver.
        Object activityThread = currentActivityThreadMethod.invoke(null);
        
        // 获取Context
        Method getSystemContextMethod = activityThreadClass.getDeclaredMethod("getSystemContext");
        getSystemContextMethod.setAccessible(true);
        getSystemContextMethod.invoke(activityThread);
        
        // 获取ActivityTaskManagerService
        Class<?> activityTaskManagerClass = Class.forName("android.app.ActivityTaskManager");
        Method getServiceMethod = activityTaskManagerClass.getDeclaredMethod("getService");
        getServiceMethod.setAccessible(true);
        Object activityTaskManager = getServiceMethod.invoke(null);
        
        // 调用getRootWindowContainer方法
        Class<?> iActivityTaskManagerClass = Class.forName("android.app.IActivityTaskManager");
        Method getRootWindowContainerMethod = iActivityTaskManagerClass.getDeclaredMethod("getRootWindowContainer");
        getRootWindowContainerMethod.setAccessible(true);
        // Each step invokes a method declared directly on the named class; getDeclaredMethod
        // ignores inherited methods, so a method that is only inherited throws
        // NoSuchMethodException.
        Object rootWindowContainer = getRootWindowContainerMethod.invoke(activityTaskManager);
        
        // A null here, or at the root task or top activity below, ends the walk with null instead
        // of an exception.
        if (rootWindowContainer != null) {
            // 获取默认的TaskDisplayArea
            Class<?> rootWindowContainerClass = Class.forName("android.app.RootWindowContainer");
            Method getDefaultTaskDisplayAreaMethod = rootWindowContainerClass.getDeclaredMethod("getDefaultTaskDisplayArea");
            getDefaultTaskDisplayAreaMethod.setAccessible(true);
            Object defaultTaskDisplayArea = getDefaultTaskDisplayAreaMethod.invoke(rootWindowContainer);
            
            // 获取桌面任务的顶部Activity
            Class<?> taskDisplayAreaClass = Class.forName("android.app.TaskDisplayArea");
            Method getRootTaskMethod = taskDisplayAreaClass.getDeclaredMethod("getRootTask", int.class);
            getRootTaskMethod.setAccessible(true);
            Object rootTask = getRootTaskMethod.invoke(defaultTaskDisplayArea, 0);
            
            if (rootTask != null) {
                Class<?> taskClass = Class.forName("android.app.Task");
                Method getTopActivityMethod = taskClass.getDeclaredMethod("getTopActivity");
                getTopActivityMethod.setAccessible(true);
                Object topActivity = getTopActivityMethod.invoke(rootTask);
                
                if (topActivity != null) {
                    Class<?> activityRecordClass = Class.forName("android.app.ActivityRecord");
                    Method getPackageNameMethod = activityRecordClass.getDeclaredMethod("getPackageName");
                    getPackageNameMethod.setAccessible(true);
                    // The package returned is that of the top activity of the root task fetched
                    // above.
                    return (String) getPackageNameMethod.invoke(topActivity);
                }
            }
        }
        
        return null;
    }
    
    /**
     * 获取所有可能的Launcher包名
     */
    public static List<String> getAllLauncherPackages(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        
        List<ResolveInfo> resolveInfos = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        
        List<String> packageNames = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Entries in the "android" package are skipped; a package that declares several HOME
            // activities is added once per activity, so the list can hold duplicates, and it is
            // empty when nothing matches.
            if (resolveInfo.activityInfo != null && !"android".equals(resolveInfo.activityInfo.packageName)) {
                packageNames.add(resolveInfo.activityInfo.packageName);
            }
        }
        return packageNames;
    }
}
