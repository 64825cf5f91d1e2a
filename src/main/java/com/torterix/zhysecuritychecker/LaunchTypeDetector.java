/*
 * Reads, through reflection on ActivityManager's private mService field, the first task that
 * getTasks returns and, on API 29 and above, that task's launch reason via getTaskLaunchReason.
 * Any reflective failure is caught and reported through LogManager under the tag zhy, and the
 * method then returns false.
 */
package com.torterix.zhysecuritychecker;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.torterix.utils.LogManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class LaunchTypeDetector {
    
    /**
     * 判断是否用户直接启动（而非其他App启动）
     */
    public static boolean isUserDirectLaunch(Context context) {

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Field mServiceField = am.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object activityManagerService = mServiceField.get(am);
            // getTasks is found with a public-method lookup on the service object's runtime class,
            // so it has to be public there; otherwise NoSuchMethodException lands in the catch.
            Method getTasksMethod = activityManagerService.getClass().getMethod("getTasks", int.class, int.class);
            List<?> tasks = (List<?>) getTasksMethod.invoke(activityManagerService, 1, 0);
            
            if (tasks != null && !tasks.isEmpty()) {
                Object task = tasks.get(0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ 可以尝试获取启动原因
                    Field taskIdField = task.getClass().getDeclaredField("taskId");
                    taskIdField.setAccessible(true);
                    int taskId = (int) taskIdField.get(task);

                    Method getTaskLaunchReasonMethod = activityManagerService.getClass()
                            .getMethod("getTaskLaunchReason", int.class);
                    int launchReason = (int) getTaskLaunchReasonMethod.invoke(activityManagerService, taskId);
                }
            }
        } catch (Exception e) {
            // Only the exception's toString is added to the message, so no stack trace is logged.
            LogManager.e("zhy","判断启动类型失败" + e);
        }
        
        return false;
    }
}
