/*
 * Classifies how the app was started by inspecting a single launch Intent. detectLaunchSource
 * hands the intent to detectFromIntent. That method tests the action, the first category, the data
 * URI, the extras and the target package in a fixed order, returning the first source that matches
 * and falling back to UNKNOWN. The Context is the only shared state and is used to read this app's
 * own package name.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用启动来源检测器
 * 用于识别应用是如何被启动的：用户主动启动、系统启动、其他应用启动或通过特殊途径启动
 */
public class AppLaunchDetector {

    // 启动来源类型枚举
    public enum LaunchSource {
        USER_DIRECT,      // 用户直接从应用列表启动
        SYSTEM,        // 系统自动启动（如开机自启）
        OTHER_APP,        // 从其他应用启动
        SHORTCUT,         // 通过桌面快捷方式启动
        DEEP_LINK,        // 通过链接启动
        NOTIFICATION,     // 通过通知启动
        UNKNOWN      // 未知来源

    }

    private static final String TAG = "AppLaunchDetector";
    /**
     * Used only to read this app's package name for comparison with the intent's package.
     */
    private Context context;

    // 启动器入口的 Intent 类别与动作
    private static final String LAUNCHER_CATEGORY = "android.intent.category.LAUNCHER";
    private static final String MAIN_ACTION = "android.intent.action.MAIN";

    public AppLaunchDetector(Context context) {
        this.context = context;
    }

    /**
     * 检测应用启动来源
     *
     * @param launchIntent 启动应用的Intent
     * @return 检测到的启动来源
     */
    public LaunchSource detectLaunchSource(Intent launchIntent) {
        LaunchSource source = detectFromIntent(launchIntent);
        if (source == LaunchSource.UNKNOWN) {
            source = LaunchSource.UNKNOWN;
        }
        return source;
    }

    /**
     * 从Intent中检测启动来源
     */
    private LaunchSource detectFromIntent(Intent intent) {
        if (intent == null) return LaunchSource.UNKNOWN;

        String action = intent.getAction();
        // Only the first category from the set's iterator is compared, so an intent carrying
        // several categories counts as USER_DIRECT only when the iterator yields LAUNCHER first.
        String category = intent.getCategories() != null ?
                intent.getCategories().iterator().next() : null;
        // getPackage gives the package the intent was explicitly limited to, or null. An intent
        // limited to another package gives OTHER_APP, while null or this app's own package falls
        // through to UNKNOWN.
        String callerPackage = intent.getPackage();
        Uri data = intent.getData();

        // 检查是否为用户直接启动
        if (MAIN_ACTION.equals(action) && LAUNCHER_CATEGORY.equals(category)) {
            return LaunchSource.USER_DIRECT;
        }

        // 检查是否通过深度链接启动
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            return LaunchSource.DEEP_LINK;
        }

        // 检查是否通过通知启动
        if (intent.hasExtra("notification_id") || intent.hasExtra("from_notification")) {
            return LaunchSource.NOTIFICATION;
        }

        // 检查调用者包名
        if (callerPackage != null && !callerPackage.equals(context.getPackageName())) {
            return LaunchSource.OTHER_APP;
        }

        return LaunchSource.UNKNOWN;
    }
}
