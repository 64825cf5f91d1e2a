/*
 * Decides whether Xposed is present by looking for its installer package and by scanning the
 * current stack for classes under de.robv.android.xposed. check combines both tests into one
 * SecurityReport.Result.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.pm.PackageManager;

public class XposedChecker {

    public static boolean detectXposedApp(Context context) {
        // Xposed相关包名
        String[] targetPackages = {
                "de.robv.android.xposed.installer"
        };

        PackageManager packageManager = context.getPackageManager();

        for (String packageName : targetPackages) {
            try {
                // 尝试获取包信息，存在则说明已安装
                packageManager.getPackageInfo(packageName, 0);
                // Returns on the first installed package; any exception, not only a missing
                // package, is treated as not installed.
                return true;
            } catch (Exception e) {
                // 包不存在，继续检查下一个
            }
        }
        return false;
    }

    public static boolean detectXposedHook() {
        // 故意抛出异常，获取堆栈信息
        try {
            // The exception is thrown only so its stack trace captures the current call chain.
            throw new Exception("Xposed check");
        } catch (Exception e) {
            // 检查堆栈中是否存在Xposed相关类
            for (StackTraceElement element : e.getStackTrace()) {
                if (element.getClassName().startsWith("de.robv.android.xposed")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static SecurityReport.Result check(Context context) {
        // Because of ||, the stack scan runs only when no installer package was found.
        boolean detected = detectXposedApp(context) || detectXposedHook();
        return new SecurityReport.Result("Xposed检测", detected);
    }
}
