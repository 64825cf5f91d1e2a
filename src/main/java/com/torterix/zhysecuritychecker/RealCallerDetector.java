/*
 * Looks up the package name stored in the origin field of the first task returned by the activity
 * manager's getTasks, which is reached through ReflectUtil.getService and reflection. Any failure
 * is logged and turned into null.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;

import com.torterix.utils.LogManager;

import java.util.List;

/**
 * 真实调用者检测
 */
public class RealCallerDetector {

    /**
     * 获取真实调用者包名
     * 通过反射获取最近任务栈
     * 
     * @param context 上下文
     * @return 调用者包名
     */
    public static String getRealCallerPackage(Context context) {
        try {
            // 获取ActivityManager
            Object amService = ReflectUtil.getService(context, Context.ACTIVITY_SERVICE);

            // 调用getTasks方法获取任务列表
            List<?> recentTasks = (List<?>) amService.getClass()
                    .getMethod("getTasks", int.class, int.class)
                    .invoke(amService, 1, 0);

            // A null or empty task list, or a null origin, falls through to the null return at the
            // end.
            if (recentTasks != null && !recentTasks.isEmpty()) {
                Object topTask = recentTasks.get(0);

                // 获取任务信息中的origin字段
                java.lang.reflect.Field originField = topTask.getClass()
                        .getDeclaredField("origin");
                // getDeclaredField sees only fields declared on the task object's own runtime
                // class; setAccessible lets a non-public field be read.
                originField.setAccessible(true);

                Object origin = originField.get(topTask);

                if (origin != null) {
                    // 获取origin中的packageName字段
                    java.lang.reflect.Field pkgField = origin.getClass()
                            .getDeclaredField("packageName");
                    pkgField.setAccessible(true);

                    return (String) pkgField.get(origin);
                }
            }

        } catch (Exception e) {
            // Also catches the NullPointerException raised when ReflectUtil.getService returned
            // null.
            LogManager.e("zhy", "获取调用者失败" + e);
        }

        return null;
    }
}
