/*
 * Reports whether any running service in the caller's own package has a class name containing
 * "AccessibilityService". It scans the ActivityManager's running-service list and returns false
 * when nothing matches or when any exception is thrown.
 */
package com.torterix.zhysecuritychecker;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AccessibilityLaunchDetector {
    public static boolean isLaunchedByAccessibilityService(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The argument caps the list at 100 services, so a matching service beyond that cap is
            // not seen.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
            for (ActivityManager.RunningServiceInfo service : services) {
                // The class name only has to contain the text, so a class such as
                // "com.example.MyAccessibilityServiceImpl" also matches.
                if (service.service.getPackageName().equals(context.getPackageName())
                        && service.service.getClassName().contains("AccessibilityService")) {
                    return true;
                }
            }
        } catch (Exception e) {
            com.torterix.utils.LogManager.e("zhy","检测无障碍服务失败"+e);
        }
        return false;
    }
}
