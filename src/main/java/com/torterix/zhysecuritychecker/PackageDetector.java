/*
 * Checks a fixed list of package names with PackageManager.getPackageInfo and records each one
 * that is installed in a DetectionResult.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 安装包特征检测
 */
public class PackageDetector {

    // 常见虚拟定位APP包名
    private static final String[] VIRTUAL_LOCATION_PACKAGES = {
            "com.lexa.fakegps",
            "com.incorporateapps.fakegps",
            "com.tencent.fakeloc",
            "com.baidu.mocklocation"
    };

    /**
     * 检测是否安装了虚拟定位APP
     * 
     * @param context 上下文
     * @return 检测结果
     */
    public static DetectionResult detect(Context context) {
        DetectionResult result = new DetectionResult("虚拟定位APP检测");
        PackageManager pm = context.getPackageManager();

        // Every package is checked even after a hit, so one result can carry several evidence
        // lines; only NameNotFoundException is caught, and it marks a package as missing.
        for (String packageName : VIRTUAL_LOCATION_PACKAGES) {
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                result.setDetected(true);
                result.addEvidence("已安装: " + packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装，正常
            }
        }

        return result;
    }
}
