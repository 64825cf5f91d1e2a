/*
 * Reads whether developer options are switched on and wraps that flag, with a fixed label, in a
 * SecurityReport.Result.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 开发者选项检测器
 */
public class DevOptionsChecker {
    public static boolean isDevOptionsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 仅支持 Android 4.2+
            // The setting is read with a default of 0, so a device where it was never written
            // reports disabled, and only the value 1 counts as enabled.
            return Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED,
                    0
            ) == 1;
        }
        return false;
    }

    public static SecurityReport.Result check(Context context) {
        return new SecurityReport.Result(
                "开发者选项",
                isDevOptionsEnabled(context)
        );
    }
}
