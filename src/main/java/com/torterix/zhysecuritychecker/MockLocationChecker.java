/*
 * Reports whether the secure ALLOW_MOCK_LOCATION setting is on, as a named SecurityReport.Result;
 * below API 18 the && short-circuits, the setting is never read, and the result is false.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class MockLocationChecker {

    public static boolean isMockLocationOn(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
    }

    public static SecurityReport.Result check(Context context) {
        return new SecurityReport.Result("模拟定位", isMockLocationOn(context));
    }
}
