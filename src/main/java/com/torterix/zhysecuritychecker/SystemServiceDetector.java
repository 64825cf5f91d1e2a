/*
 * Guesses which framework service led to the current call by scanning the current thread's stack
 * for known class names.
 */
package com.torterix.zhysecuritychecker;

import com.torterix.utils.LogManager;

/**
 * 系统服务调用检测
 */
public class SystemServiceDetector {

    /**
     * 分析调用栈识别系统服务
     * 
     * @return 调用来源描述
     */
    public static String detectSystemServiceCaller() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

            // Frames are scanned from the innermost outward and the first matching frame wins;
            // contains also matches nested classes such as AlarmManager$Something. No match and
            // any exception both yield the same fallback text.
            for (StackTraceElement element : stackTrace) {
                String className = element.getClassName();

                if (className.contains("android.app.AlarmManager")) {
                    return "由AlarmManager启动";
                }
                if (className.contains("android.app.job.JobScheduler")) {
                    return "由JobScheduler启动";
                }
                if (className.contains("android.app.NotificationManager")) {
                    return "由通知点击启动";
                }
            }

            return "未知系统服务";
        } catch (Exception e) {
            LogManager.e("zhy", "分析调用栈失败" + e);
            return "未知系统服务";
        }
    }

}
