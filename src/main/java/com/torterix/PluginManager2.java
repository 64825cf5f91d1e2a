/*
 * Reads a plugin's package and name from manifest meta-data, then checks them against a runtime
 * whitelist and, optionally, the host's signing certificate. getPluginInfo prefers the calling
 * Activity's meta-data, falls back to the application's, and keeps any non-null map in a static
 * cache. validatePlugin returns false in each of these cases: no plugin info, a package not added
 * through addTrustedPlugin, or a signature mismatch or lookup error.
 */
package com.torterix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torterix.utils.LogManager;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PluginManager2 {
    private static final String TAG = "zhy";
    /**
     * Once non-null, this map is returned for every later call whatever context is passed, so the
     * first successful caller's info holds for the process. A null result is stored but recomputed
     * on the next call.
     */
    private static Map<String, String> pluginInfoCache;

    // 安全校验白名单
    private static final Set<String> TRUSTED_PLUGINS = new HashSet<String>() {};

    /**
     * 获取插件信息（带缓存）
     */
    public static Map<String, String> getPluginInfo(Context context) {
        if (pluginInfoCache != null) {
            return pluginInfoCache;
        }

        // 优先获取Activity级别元数据
        Map<String, String> pluginInfo = getActivityPluginInfo(context);

        // 降级处理：获取Application级别元数据
        if (pluginInfo == null) {
            pluginInfo = getGlobalPluginInfo(context);
        }

        pluginInfoCache = pluginInfo;
        return pluginInfo;
    }

    /**
     * 从Activity元数据获取插件信息
     */
    private static Map<String, String> getActivityPluginInfo(Context context) {
        // A non-Activity context, such as an Application, returns null here, which sends the
        // lookup to the application level.
        if (!(context instanceof Activity)) {
            return null;
        }

        try {
            ActivityInfo activityInfo = context.getPackageManager()
                    .getActivityInfo(((Activity) context).getComponentName(),
                            PackageManager.GET_META_DATA);

            // An activity without meta-data gives a null Bundle and so a null map, which also
            // triggers the application-level fallback.
            return extractPluginInfo(activityInfo.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogManager.e(TAG, "Activity meta-data not found" + e);
        }
        return null;
    }

    /**
     * 从Application元数据获取插件信息
     */
    private static Map<String, String> getGlobalPluginInfo(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            return extractPluginInfo(appInfo.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogManager.e(TAG, "Application meta-data not found" + e);
        }
        return null;
    }

    /**
     * 解析插件元数据
     */
    private static Map<String, String> extractPluginInfo(Bundle metaData) {
        if (metaData == null) {
            return null;
        }

        Map<String, String> info = new HashMap<>();
        // Keys absent from the Bundle are stored as null values, so the map is non-null even when
        // neither key exists; validatePlugin then sees a null package, which fails the whitelist
        // unless null was added.
        info.put("package", metaData.getString("PLUGIN_PACKAGE"));
        info.put("name", metaData.getString("PLUGIN_NAME"));

        return info;
    }

    /**
     * 插件安全校验
     * @param context 执行上下文
     * @param checkSignature 是否进行签名校验
     * @return 是否合法插件
     */
    public static boolean validatePlugin(Context context, boolean checkSignature) {
        Map<String, String> pluginInfo = getPluginInfo(context);
        if (pluginInfo == null) {
            LogManager.e(TAG, "No plugin info found");
            return false;
        }

        String pluginPackage = pluginInfo.get("package");
        // Membership is exact string equality, and the set starts empty, so every plugin fails
        // here until its package is added through addTrustedPlugin.
        if (!TRUSTED_PLUGINS.contains(pluginPackage)) {
            LogManager.e(TAG, "Plugin not in whitelist: " + pluginPackage);
            return false;
        }

        // 可选的签名校验
        if (checkSignature && !verifyPluginSignature(context, pluginPackage)) {
            LogManager.e(TAG, "Plugin signature verification failed");
            return false;
        }

        return true;
    }

    /**
     * 验证插件签名
     */
    private static boolean verifyPluginSignature(Context context, String pluginPackage) {
        try {
            PackageManager pm = context.getPackageManager();
            // Only the first certificate of each package is hashed. Either package being missing
            // throws, and the catch returns false.
            String hostSignature = sha256(pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
            String pluginSignature = sha256(pm.getPackageInfo(pluginPackage,
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray());

            return hostSignature.equals(pluginSignature);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.e(TAG, "Signature verification error" + e);
            return false;
        }
    }

    /**
     * SHA-256哈希计算
     */
    private static String sha256(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // With a Byte argument, %02x prints the unsigned two-digit form, for example -1 as
                // "ff", giving a 64-character digest.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 添加信任插件（可用于运行时动态更新）
     */
    public static void addTrustedPlugin(String packageName) {
        // Takes effect for every later validatePlugin call; adding a package that is already
        // present changes nothing.
        TRUSTED_PLUGINS.add(packageName);
    }
}
