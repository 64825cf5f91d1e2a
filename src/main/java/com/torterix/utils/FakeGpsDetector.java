/*
 * Offers two independent static checks for spoofed location: one reads the system
 * allow-mock-location setting, the other scans each provider's cached fix for the mock flag. They
 * share no state and can be called in any order.
 */
package com.torterix.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public class FakeGpsDetector {
    // 方法1：检查系统设置中的 mock_location 开关
    public static boolean isMockLocationEnabled(Context context) {
        // 检查 mock_location 设置
        boolean isMockSettingsON = false;

        // Android 4.3 (API 18)及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // From API 18 on, the setting is read as an integer with default 0, so an absent
            // setting counts as off and any nonzero value as on.
            isMockSettingsON = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        } else {
            // Older releases read the setting as a string and compare it with "1"; a null string
            // makes equals throw, which is caught and leaves the result false.
            try {
                isMockSettingsON = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION).equals("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isMockSettingsON;
    }

    // 方法2：检查位置信息是否来自模拟提供者（Android API >= 18）
    public static boolean isLocationFromMockProvider(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Below API 18 no scan runs and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // 获取所有位置提供者
                List<String> providers = locationManager.getAllProviders();
                // Stops at the first provider whose last known fix carries the mock flag;
                // providers with no cached fix return null and are skipped.
                for (String provider : providers) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && location.isFromMockProvider()) {
                        return true;
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException, such as missing location permission, ends the scan with
                // false, so false means either no mock fix was found or the check could not run.
                e.printStackTrace();
            }
        }
        return false;
    }
}
