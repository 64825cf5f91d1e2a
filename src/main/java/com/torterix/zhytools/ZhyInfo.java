/*
 * Static helpers: a null-or-empty string test, and a lookup that builds a label from an installed
 * package's display name, its package name and, optionally, its manifest metadata.
 */
package com.torterix.zhytools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torterix.utils.LogManager;

/**
 * 应用信息的公共方法
 */
public class ZhyInfo {

    public static boolean isNotNullOrEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    // 按包名取应用名，返回"应用名-包名[-metaData]"，未安装返回空串
    public static String getAppNameByPackageName20250715(Context context, String packageName, boolean bmetaData) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            String appName = applicationInfo.loadLabel(pm).toString();
            if (bmetaData) {
                String strKV = "";
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        // Each key=value pair is followed by 、, so keys a=1 and b=2 give a=1、b=2、
                        // before the last separator is cut off.
                        strKV = strKV + key + "=" + bundle.get(key) + "、";
                    }
                }
                // When metadata is requested but there is none, the result falls back to the plain
                // name-package form.
                if (strKV.length() > 0) {
                    return appName + "-" + packageName + "-" + strKV.substring(0, strKV.length() - 1);
                }
            }
            return appName + "-" + packageName;
        } catch (Exception e) {
            LogManager.e("zhy", "[getAppNameByPackageName20250715]" + e);
            return "";
        }
    }
}
