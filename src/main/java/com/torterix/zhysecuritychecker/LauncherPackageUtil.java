/*
 * Works out which home-screen app is in use. getCurrentLauncherPackage starts from the package
 * that resolves the MAIN/HOME intent. On API 21 and above, when the app holds the usage-stats app
 * op, it prefers the most recently used package that registers a HOME activity. isLauncherPackage
 * is the shared membership test for both the usage-stats path and the running-tasks path. Each
 * lookup catches its own exceptions, prints the stack trace, and returns null or false.
 */
package com.torterix.zhysecuritychecker;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class LauncherPackageUtil {

    /**
     * 获取当前的桌面包
     */
    public static String getCurrentLauncherPackage(Context context) {
        // Computed first so that it stays the answer when the usage-stats route is unavailable or
        // finds nothing.
        String packageName = getDefaultLauncherPackageName(context);

        // Android 5.0 及以上版本检查使用统计权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasUsageStatsPermission(context)) {
                String launcherFromUsage = getLauncherPackageFromUsageStats(context);
                if (launcherFromUsage != null) {
                    return launcherFromUsage;
                }
            }
        }

        return packageName;
    }

    /**
     * 检查是否有使用统计权限
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The op is checked for this app's own uid and package name.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; any other mode, including MODE_DEFAULT, returns false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 获取系统默认桌面包名
     */
    public static String getDefaultLauncherPackageName(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            ResolveInfo resolveInfo = context.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;

                // A match in the "android" package is treated as no answer and falls through to
                // null.
                if (!"android".equals(packageName)) {
                    return packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过 UsageStats 获取当前的桌面包名 (Android 5.0+)
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @RequiresPermission(Manifest.permission.PACKAGE_USAGE_STATS)
    public static String getLauncherPackageFromUsageStats(Context context) {
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

            // 获取最近24小时内的使用情况
            long endTime = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int before it is widened to
            // long, so the window reaches exactly one day back from now.
            long beginTime = endTime - 24 * 60 * 60 * 1000; // 24小时前

            // 查询使用情况
            List<UsageStats> usageStatsList = usm.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, beginTime, endTime);

            // An empty or null list returns null, so getCurrentLauncherPackage keeps its default
            // package.
            if (usageStatsList == null || usageStatsList.isEmpty()) {
                return null;
            }

            // 按最后使用时间排序
            Collections.sort(usageStatsList, new Comparator<UsageStats>() {
                @Override
                public int compare(UsageStats first, UsageStats second) {
                    // The arguments are swapped to sort newest first: entries last used at 900 and
                    // 500 come out as 900, then 500.
                    return Long.compare(second.getLastTimeUsed(), first.getLastTimeUsed());
                }
            });

            // 查找桌面应用
            for (UsageStats usageStats : usageStatsList) {
                String packageName = usageStats.getPackageName();
                // The first package in that order that registers a HOME activity wins, so the most
                // recently used launcher is returned.
                if (isLauncherPackage(context, packageName)) {
                    return packageName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 检查指定包是否是注册的桌面应用
     */
    private static boolean isLauncherPackage(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);

            // Flags are 0 here, unlike the MATCH_DEFAULT_ONLY used elsewhere, so a HOME activity
            // without the DEFAULT category still counts.
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.activityInfo != null) {
                    // A null packageName throws here, is caught, and yields false.
                    if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 通过运行任务获取桌面包名 (需要GET_TASKS权限)
     */
    @Deprecated
    @RequiresPermission(Manifest.permission.GET_TASKS)
    public static String getLauncherPackageFromRunningTasks(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // At most ten tasks are requested; they are checked in the order the list returns
            // them, and the first whose root activity's package registers a HOME activity is
            // returned.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
            if (tasks == null || tasks.isEmpty()) {
                return null;
            }

            // 查找包含桌面Activity的任务
            for (ActivityManager.RunningTaskInfo task : tasks) {
                // 根Activity所在的包注册了桌面Activity，即为桌面任务
                if (task.baseActivity != null) {
                    String packageName = task.baseActivity.getPackageName();
                    if (isLauncherPackage(context, packageName)) {
                        return packageName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
