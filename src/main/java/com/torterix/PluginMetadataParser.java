/*
 * Reports whether the app's own manifest marks it as a plugin, by reading the PLUGIN_PACKAGE and
 * PLUGIN_NAME string entries of its application meta-data. Each getter repeats the PackageManager
 * lookup and returns null when the meta-data is missing, the key is absent, or the package cannot
 * be found. isPlugin requires both values to be present, and getPluginInfo wraps them in an
 * immutable PluginInfo.
 */
package com.torterix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 解析当前应用是否为插件<br/>
 * 添加PLUGIN_PACKAGE和PLUGIN_NAME到为要检测为插件的manifest文件元数据中
 */
public class PluginMetadataParser {
    private static final String TAG = "zhy";
    private static final String METADATA_PLUGIN_PACKAGE = "PLUGIN_PACKAGE";
    private static final String METADATA_PLUGIN_NAME = "PLUGIN_NAME";

    /**
     * 获取插件所属的包名
     * @param context 应用上下文
     * @return 插件所属的包名，如果不是插件则返回null
     */
    public static String getPluginPackage(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                // getString returns null both for a missing key and for a non-string value, such
                // as an integer meta-data entry, so such entries read as absent.
                return appInfo.metaData.getString(METADATA_PLUGIN_PACKAGE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "获取包信息失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 获取PLUGIN_NAME属性值
     * @param context 应用上下文
     * @return 插件名称，如果不存在则返回null
     */
    public static String getPluginName(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                return appInfo.metaData.getString(METADATA_PLUGIN_NAME);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "获取包信息失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * 检查当前应用是否为插件
     * @param context 应用上下文
     * @return 如果是插件返回true，否则返回false
     */
    public static boolean isPlugin(Context context) {
        // Each getter queries PackageManager again, so this makes two lookups and getPluginInfo
        // makes four.
        return getPluginPackage(context) != null && getPluginName(context) != null;
    }

    /**
     * 获取插件包的完整信息
     * @param context 应用上下文
     * @return 包含插件信息的对象，如果不是插件则返回null
     */
    public static PluginInfo getPluginInfo(Context context) {
        if (!isPlugin(context)) {
            return null;
        }

        return new PluginInfo(
                getPluginPackage(context),
                getPluginName(context)
        );
    }

    /**
     * 插件信息实体类
     */
    public static class PluginInfo {
        private final String packageName;
        private final String name;

        public PluginInfo(String packageName, String name) {
            this.packageName = packageName;
            this.name = name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "PluginInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
