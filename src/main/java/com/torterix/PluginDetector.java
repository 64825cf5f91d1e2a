/*
 * Decides whether the running app is hosted by a plugin framework, using reflection on hidden
 * framework classes and class-name heuristics. isAppPlugined first tries four framework-specific
 * probes; each needs a marker class to load, and three of them also need a runtime object's class
 * name to match. If none fires, it counts four generic signs and needs at least two of them. The
 * probes share one Application cached in sApplication, which getApplication resolves lazily
 * through several fallbacks. Every public probe catches its exceptions, prints them and reports
 * false.
 */
package com.torterix;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 检测当前应用是否使用了插件化技术
 */
public class PluginDetector {
    private static final String TAG = "Zhy";
    /**
     * Cached result of getApplication. It stays null until a lookup succeeds, so a failed lookup
     * is tried again on the next call.
     */
    private static Application sApplication;

    /**
     * 综合判断是否使用插件化技术
     * @return 是否使用了插件化技术
     */
    public static boolean isAppPlugined() {
        // 检测常见的插件化框架
        if (isRePluginLoaded()) return true;
        if (isVirtualAPKLoaded()) return true;
        if (isSmallLoaded()) return true;
        if (isDynamicAPKLoaded()) return true;

        // 检测自定义插件化技术特征
        int suspiciousCount = 0;

        // Each generic sign adds one. For example, a proxy activity plus a custom Resources class
        // gives 2 and returns true, while any single sign on its own returns false.
        if (isUsingCustomClassLoader()) suspiciousCount++;
        if (isUsingActivityProxy()) suspiciousCount++;
        if (isUsingCustomResources()) suspiciousCount++;
        if (isUsingProviderProxy()) suspiciousCount++;

        // 如果有2个或以上可疑特征，认为使用了插件化技术
        return suspiciousCount >= 2;
    }

    /**
     * 检测是否使用RePlugin插件化框架
     */
    public static boolean isRePluginLoaded() {
        try {
            // Class.forName throws when the marker class is absent, which lands in the catch and
            // yields false. Presence alone is not enough: the context loader's class name must
            // also match.
            Class.forName("com.tencent.replugin.RePlugin");
            ClassLoader classLoader = getCurrentClassLoader();
            return classLoader.getClass().getName().contains("RePluginClassLoader");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否使用VirtualAPK插件化框架
     */
    public static boolean isVirtualAPKLoaded() {
        try {
            Class.forName("com.didi.virtualapk.PluginManager");
            // Reads the static current ActivityThread and then its handler field mH. A handler
            // whose class name contains ProxyHandler is reported.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread");
            sCurrentActivityThreadField.setAccessible(true);
            Object activityThread = sCurrentActivityThreadField.get(null);
            Field mHField = activityThreadClass.getDeclaredField("mH");
            mHField.setAccessible(true);
            Object mH = mHField.get(activityThread);
            return mH.getClass().getName().contains("ProxyHandler");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否使用SmallAPK插件化框架
     */
    public static boolean isSmallLoaded() {
        try {
            Class.forName("com.alipay.mobile.framework.app.ApplicationHelper");
            // If no Application can be resolved, getClass on null throws and the catch returns
            // false.
            Application app = getApplication();
            return app.getClass().getName().contains("SmallApplication");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否使用DynamicAPK插件化框架
     */
    public static boolean isDynamicAPKLoaded() {
        try {
            // Only the marker class is checked, so having it on the class path is enough to return
            // true.
            Class.forName("com.baidu.android.dynamicload.DLPluginManager");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否使用自定义ClassLoader
     */
    public static boolean isUsingCustomClassLoader() {
        try {
            ClassLoader classLoader = getCurrentClassLoader();
            // All tests are substring matches, so a name containing RePluginClassLoader also
            // matches the PluginClassLoader test.
            String classLoaderName = classLoader.getClass().getName();

            // 检查是否使用了常见的插件化框架ClassLoader
            if (classLoaderName.contains("RePluginClassLoader") ||
                    classLoaderName.contains("PluginClassLoader") ||
                    classLoaderName.contains("DelegateClassLoader") ||
                    classLoaderName.contains("DLClassLoader")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否使用Activity代理
     */
    public static boolean isUsingActivityProxy() {
        try {
            Activity currentActivity = getCurrentActivity();
            // With no unpaused activity record, for example before any activity exists, the result
            // is false rather than an error.
            if (currentActivity != null) {
                String activityClassName = currentActivity.getClass().getName();

                // 检查Activity类名是否包含常见的插件化框架特征
                return activityClassName.contains("ProxyActivity") ||
                        activityClassName.contains("StubActivity") ||
                        activityClassName.contains("DelegateActivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否使用自定义Resources
     */
    public static boolean isUsingCustomResources() {
        try {
            Application app = getApplication();
            // 获取当前Resources类，查看是否为自定义的Resources
            Resources resources = app.getResources();
            String resourcesClassName = resources.getClass().getName();

            // 检查Resources类名是否包含插件化特征
            return resourcesClassName.contains("PluginResources") ||
                    resourcesClassName.contains("DynamicResources") ||
                    resourcesClassName.contains("MultiDexResources");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检测是否使用Provider代理
     */
    public static boolean isUsingProviderProxy() {
        try {
            Application app = getApplication();
            ContentResolver resolver = app.getContentResolver();
            // 尝试查询一个常见的代理Provider
            Cursor cursor = resolver.query(Uri.parse("content://plugin.provider"), null, null, null, null);
            if (cursor != null) {
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前未暂停的Activity
     */
    private static Activity getCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            // mActivities maps tokens to activity records; each record's private paused and
            // activity fields are read by reflection.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);

            if (activities != null && !activities.isEmpty()) {
                // Returns the activity of the first unpaused record in the map's iteration order.
                // If several are unpaused, which one wins depends on that order.
                for (Object activityRecord : activities.values()) {
                    Class<?> activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    boolean paused = pausedField.getBoolean(activityRecord);
                    if (!paused) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        return (Activity) activityField.get(activityRecord);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前ClassLoader
     */
    private static ClassLoader getCurrentClassLoader() {
        try {
            // Uses the calling thread's context class loader. Only if this call throws does it
            // fall back to the Application's loader.
            return Thread.currentThread().getContextClassLoader();
        } catch (Exception e) {
            e.printStackTrace();
            return getApplication().getClassLoader();
        }
    }

    /**
     * Resolves the process Application in this order: ActivityThread.currentApplication, then the
     * thread's mInitialApplication field, then the AppGlobals accessor, then the outer context of
     * the foreground activity's application base context. The first non-null result is cached in
     * sApplication. Each failed stage logs its error before the next stage is tried, and null is
     * returned when all of them fail.
     */
    private static Application getApplication() {
        if (sApplication != null) {
            return sApplication;
        }

        // 方法1: 通过 ActivityThread 获取
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThreadClass.getMethod("currentApplication");
            currentApplication.setAccessible(true);
            sApplication = (Application) currentApplication.invoke(null);
            if (sApplication != null) {
                return sApplication;
            }

            // 方法1的备用方案: 通过 mInitialApplication
            Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            if (activityThread != null) {
                Field mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
                mInitialApplication.setAccessible(true);
                sApplication = (Application) mInitialApplication.get(activityThread);
                if (sApplication != null) {
                    return sApplication;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取 Application 失败: " + e.getMessage());
        }

        // 方法2: 通过 AppGlobals 获取
        try {
            Class<?> appGlobalsClass = Class.forName("android.app.AppGlobals");
            Method getInitialApplication = appGlobalsClass.getMethod("getInitialApplication");
            getInitialApplication.setAccessible(true);
            sApplication = (Application) getInitialApplication.invoke(null);
            if (sApplication != null) {
                return sApplication;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取 Application 失败: " + e.getMessage());
        }

        // 方法3: 通过当前 Activity 获取
        try {
            Class<?> contextImplClass = Class.forName("android.app.ContextImpl");
            Field mOuterContext = contextImplClass.getDeclaredField("mOuterContext");
            mOuterContext.setAccessible(true);
            Activity currentActivity = getCurrentActivity();
            // The Application's base context is the ContextImpl whose mOuterContext is the Application.
            Context appContext = ((ContextWrapper) currentActivity.getApplicationContext()).getBaseContext();
            // The outer-context field is declared on ContextImpl, so it is read only when the base
            // context is exactly that class; Field.get would fail for an unrelated type.
            if (appContext.getClass().getName().equals("android.app.ContextImpl")) {
                sApplication = (Application) mOuterContext.get(appContext);
                if (sApplication != null) {
                    return sApplication;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取 Application 失败: " + e.getMessage());
        }

        Log.e(TAG, "无法获取 Application 实例!");
        sApplication=null;
        return sApplication;
    }

}
