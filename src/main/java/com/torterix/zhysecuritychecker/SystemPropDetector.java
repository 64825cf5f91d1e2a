/*
 * Reads two settings through the content resolver, the mock-location permission and developer
 * options. Each is reported as a DetectionResult that is marked detected with one evidence line
 * when the setting is on.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 系统属性检测
 */
public class SystemPropDetector {

    /**
     * 检测模拟位置开关
     * 
     * @param context 上下文
     * @return 检测结果
     */
    public static DetectionResult detectMockLocation(Context context) {
        DetectionResult result = new DetectionResult("模拟位置开关检测");

        // Below API 18 the setting is not read and an unmarked result is returned; at or above it,
        // any nonzero value counts as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int mockLocationSetting = android.provider.Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION, 0);

            if (mockLocationSetting != 0) {
                result.setDetected(true);
                result.addEvidence("系统允许模拟位置");
            }
        }

        return result;
    }

    /**
     * 检测开发者选项开关
     * 
     * @param context 上下文
     * @return 检测结果
     */
    public static DetectionResult detectDevOptions(Context context) {
        DetectionResult result = new DetectionResult("开发者选项检测");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int devOptions = android.provider.Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

            // Unlike the mock-location check, only the exact value 1 counts, so a stored 2 would
            // be reported as off; below API 17 nothing is read.
            if (devOptions == 1) {
                result.setDetected(true);
                result.addEvidence("开发者选项已开启");
            }
        }

        return result;
    }
}
