/*
 * Wraps PackageInfo records in AppInfo views, either for one package by name or for every
 * installed package. AppInfo is an inner class, so each instance uses the enclosing AppInfoUtils's
 * PackageManager to load labels and icons and can only be created through an AppInfoUtils
 * instance. Both lookups request activity, permission and configuration data. A package that
 * cannot be found is logged and returned as null.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class AppInfoUtils {

    private Context context;
    /**
     * Shared by every AppInfo created from this instance.
     */
    private PackageManager packageManager;

    /**
     * 构造函数
     */
    public AppInfoUtils(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    /**
     * 应用信息封装类
     */
    public class AppInfo {
        private PackageInfo packageInfo;
        private ApplicationInfo appInfo;

        /**
         * Keeps both records; most getters read the ApplicationInfo taken from the PackageInfo.
         */
        public AppInfo(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
            this.appInfo = packageInfo.applicationInfo;
        }

        // 应用名称
        public String getAppName() {
            // Loads the label from the package each time it is called; nothing is cached.
            return appInfo.loadLabel(packageManager).toString();
        }

        // 包名
        public String getPackageName() {
            return packageInfo.packageName;
        }

        // 版本名称
        public String getVersionName() {
            return packageInfo.versionName;
        }

        // 版本号
        public long getVersionCode() {
            // Returns the int versionCode widened to long.
            return packageInfo.versionCode;
        }

        // 应用图标
        public Drawable getAppIcon() {
            // Loads a fresh Drawable on each call.
            return appInfo.loadIcon(packageManager);
        }

        // APK文件路径
        public String getApkPath() {
            return appInfo.sourceDir;
        }

        // 是否是系统应用
        public boolean isSystemApp() {
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }

        // 获取应用权限列表
        public String[] getPermissions() {
            // Returns an empty array instead of null, so callers can iterate without a null check.
            return packageInfo.requestedPermissions != null ?
                    packageInfo.requestedPermissions : new String[0];
        }

        // 获取target sdk版本
        public int getTargetSdkVersion() {
            return appInfo.targetSdkVersion;
        }
    }

    /**
     * 根据包名获取应用信息
     */
    public AppInfo getAppInfoByPackageName(String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS |
                            PackageManager.GET_CONFIGURATIONS);
            return new AppInfo(packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers must handle null when the package is not installed or not visible.
            return null;
        }
    }

    /**
     * 获取所有已安装的应用信息
     */
    public List<AppInfo> getAllInstalledApps() {
        List<AppInfo> appInfoList = new ArrayList<>();
        // Lists only the packages visible to this app, in the order the PackageManager returns
        // them.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(
                PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS |
                        PackageManager.GET_CONFIGURATIONS);

        for (PackageInfo packageInfo : packageInfoList) {
            appInfoList.add(new AppInfo(packageInfo));
        }
        return appInfoList;
    }
}
