/*
 * Builds a multi-line text report on how the current activity was started, from the launch Intent
 * the caller passes in. getDetailedLaunchSource runs four probes in a fixed order: the intent's
 * own fields, the first task's origin, the intent's extras, and the first task's details. It joins
 * their results under labelled lines. Each probe except the plain-intent one wraps its reflection
 * in try/catch and returns a fixed fallback text, so a missing hidden field or method shortens the
 * report instead of throwing. The Context given to the constructor is the only shared state and
 * supplies the app's own package name and the activity service.
 */
package com.torterix.zhysecuritychecker;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class LaunchSourceDetector {
    
    private static final String TAG = "LaunchSourceDetector";
    /**
     * Kept for the detector's whole life: getNormalLaunchSource compares against its package name,
     * and both task probes reach the activity service through it.
     */
    private Context context;
    
    public LaunchSourceDetector(Context context) {
        this.context = context;
    }
    
    /**
     * 获取详细的启动源信息
     */
    public String getDetailedLaunchSource(Intent launchIntent) {
        // Every section ends with a newline, and the sub-reports contain newlines of their own, so
        // only the section labels show where one probe's output starts.
        StringBuilder sourceInfo = new StringBuilder();
        
        // 1. 常规方式检测
        String normalSource = getNormalLaunchSource(launchIntent);
        sourceInfo.append("常规检测：").append(normalSource).append("\n");
        
        // 2. 反射检测调用者信息
        String callerInfo = getCallerInfoByReflection();
        sourceInfo.append("反射检测：").append(callerInfo).append("\n");
        
        // 3. 带参数的Intent信息
        String intentExtraInfo = getIntentExtraInfoByReflection(launchIntent);
        sourceInfo.append("Intent参数：").append(intentExtraInfo).append("\n");
        
        // 4. 任务相关信息
        String taskInfo = getTaskInfoByReflection();
        sourceInfo.append("任务信息：").append(taskInfo).append("\n");
        
        return sourceInfo.toString();
    }
    
    /**
     * 常规方式获取启动源
     */
    private String getNormalLaunchSource(Intent intent) {
        // A null intent returns a marker text before any field is read, so the classification
        // below never sees a null intent.
        if (intent == null) {
            return "无启动Intent";
        }
        
        String action = intent.getAction();
        // 没有Category时getCategories()返回null
        String category = intent.getCategories() != null ? intent.getCategories().iterator().next() : null;
        String packageName = intent.getPackage();
        ComponentName component = intent.getComponent();


        
        // The four raw fields are written first, then one classification line; the branches are
        // tried in order and the first match wins, so an intent with action VIEW that names
        // another app's package is reported as a deep link, not as an other-app launch.
        StringBuilder info = new StringBuilder();
        info.append("Action: ").append(action).append("\n");
        info.append("Category: ").append(category).append("\n");
        info.append("Package: ").append(packageName).append("\n");
        // flattenToString gives package/class; a null component is written as the text null,
        // matching how append prints the other null fields.
        info.append("Component: ").append(component != null ? component.flattenToString() : "null").append("\n");
        
        // 判断启动类型
        if (Intent.ACTION_MAIN.equals(action) && Intent.CATEGORY_LAUNCHER.equals(category)) {
            info.append("启动类型：用户直接启动（桌面图标/应用列表）\n");
        } else if (Intent.ACTION_VIEW.equals(action)) {
            info.append("启动类型：深度链接启动\n");
        } else if (packageName != null && !packageName.equals(context.getPackageName())) {
            info.append("启动类型：由其他App启动，包名：").append(packageName).append("\n");
        } else {
            info.append("启动类型：未知\n");
        }
        
        return info.toString();
    }
    
    /**
     * 通过反射获取调用者信息
     */
    private String getCallerInfoByReflection() {
        try {
            Object activityManagerService = ReflectUtil.getService(context, Context.ACTIVITY_SERVICE);
            Method getTasksMethod = activityManagerService.getClass().getMethod("getTasks", int.class, int.class);
            // Only the first entry of the returned list is examined.
            List<?> tasks = (List<?>) getTasksMethod.invoke(activityManagerService, 1, 0);

            if (tasks != null && !tasks.isEmpty()) {
                final Object task = tasks.get(0);
                // getDeclaredField searches only the task object's own class, not its
                // superclasses, so a field declared higher up raises NoSuchFieldException and ends
                // in the fallback text.
                final Field originField = task.getClass().getDeclaredField("origin");
                originField.setAccessible(true);
                Object origin = originField.get(task);

                // A null origin skips to the fallback rather than reporting a half-filled caller.
                if (origin != null) {
                    // 获取父调用者包名
                    final Field packageNameField = origin.getClass().getDeclaredField("packageName");
                    packageNameField.setAccessible(true);
                    String callerPackageName = (String) packageNameField.get(origin);

                    // 获取父调用者Activity类名
                    final Field classNameField = origin.getClass().getDeclaredField("className");
                    classNameField.setAccessible(true);
                    String callerClassName = (String) classNameField.get(origin);

                    // Either name may be null, in which case string concatenation prints null in
                    // its place.
                    return "调用者: " + callerPackageName + "/" + callerClassName;
                }
            }
        } catch (Exception e) {
            // Every reflective failure, whether a missing member, a bad cast or an access error,
            // is logged with its stack trace and mapped to the same fallback text.
            Log.e(TAG, "反射获取调用者信息失败", e);
        }
        
        return "无法获取调用者信息";
    }
    
    /**
     * 获取Intent中的额外信息
     */
    private String getIntentExtraInfoByReflection(Intent intent) {
        if (intent == null) return "无启动Intent";
        
        try {
            // 方法1：直接获取Bundle
            Bundle extras = intent.getExtras();
            StringBuilder extraInfo = new StringBuilder();
            
            // Public extras are listed first, in the order the Bundle's key set iterates, with
            // each value printed through String.valueOf.
            if (extras != null) {
                extraInfo.append("Intent额外数据:\n");
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    extraInfo.append("  ").append(key).append(": ").append(value).append("\n");
                }
            }
            
            // 方法2：通过反射获取隐藏的Bundle
            Field mExtrasField = intent.getClass().getDeclaredField("mExtras");
            // mExtras is looked up on the intent's runtime class; if that class is a subclass of
            // Intent the field is not found there, and the exception discards the public section
            // already built and returns the failure text.
            mExtrasField.setAccessible(true);
            Bundle hiddenExtras = (Bundle) mExtrasField.get(intent);
            
            // A key present in both Bundles is printed twice, once per section; when neither
            // Bundle exists the result is an empty string.
            if (hiddenExtras != null) {
                extraInfo.append("隐藏的Intent额外数据:\n");
                for (String key : hiddenExtras.keySet()) {
                    Object value = hiddenExtras.get(key);
                    extraInfo.append("  ").append(key).append(": ").append(value).append("\n");
                }
            }
            
            return extraInfo.toString();
            
        } catch (Exception e) {
            Log.e(TAG, "反射获取Intent额外数据失败", e);
            return "无法获取额外数据";
        }
    }
    
    /**
     * 通过反射获取任务信息
     */
    private String getTaskInfoByReflection() {
        try {
            // Unlike getCallerInfoByReflection, this probe reaches the service through
            // ActivityManager's private mService field rather than through ReflectUtil.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Field mServiceField = am.getClass().getDeclaredField("mService");
            mServiceField.setAccessible(true);
            Object activityManagerService = mServiceField.get(am);
            Method getTasksMethod = activityManagerService.getClass().getMethod("getTasks", int.class, int.class);
            List<?> tasks = (List<?>) getTasksMethod.invoke(activityManagerService, 1, 0);
            
            if (tasks != null && !tasks.isEmpty()) {
                Object task = tasks.get(0);
                
                // 获取任务的基本信息
                StringBuilder taskInfo = new StringBuilder();
                
                // 任务ID
                Field taskIdField = task.getClass().getDeclaredField("taskId");
                taskIdField.setAccessible(true);
                // The casts unbox the reflected Integer and Long values; a field of another type
                // throws ClassCastException and leads to the fallback.
                int taskId = (int) taskIdField.get(task);
                
                // 根 activity
                Field baseActivityField = task.getClass().getDeclaredField("baseActivity");
                baseActivityField.setAccessible(true);
                ComponentName baseActivity = (ComponentName) baseActivityField.get(task);
                
                // 最后活动时间
                Field lastActiveTimeField = task.getClass().getDeclaredField("lastActiveTime");
                lastActiveTimeField.setAccessible(true);
                long lastActiveTime = (long) lastActiveTimeField.get(task);
                
                taskInfo.append("任务ID: ").append(taskId).append("\n");
                taskInfo.append("根Activity: ").append(baseActivity).append("\n");
                // lastActiveTime is written as the raw long value with no date formatting.
                taskInfo.append("最后活动时间: ").append(lastActiveTime).append("\n");
                
                // 在Android 10+ 可以尝试获取启动原因
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API 29 and above the launch reason is added; if getTaskLaunchReason is
                    // missing, the exception discards the three lines already built and the method
                    // returns the fallback text instead.
                    Method getTaskLaunchReasonMethod = activityManagerService.getClass()
                            .getMethod("getTaskLaunchReason", int.class);
                    int launchReason = (int) getTaskLaunchReasonMethod.invoke(activityManagerService, taskId);
                    String reasonDesc = getLaunchReasonDescription(launchReason);
                    // Example: a reason code of 2 produces the line 启动原因:
                    // TASK_LAUNCH_REASON_RECENTS (2).
                    taskInfo.append("启动原因: ").append(reasonDesc).append(" (").append(launchReason).append(")\n");
                }
                
                return taskInfo.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "反射获取任务信息失败", e);
        }
        
        return "无法获取任务信息";
    }
    
    /**
     * 获取任务启动原因描述
     */
    private String getLaunchReasonDescription(int reasonCode) {
        // Codes 0 through 15 map to fixed constant-style names; any other value, such as 20,
        // yields 未知原因 (20), so the raw code is kept.
        switch (reasonCode) {
            case 0: return "TASK_LAUNCH_REASON_UNKNOWN";
            case 1: return "TASK_LAUNCH_REASON_HOME";
            case 2: return "TASK_LAUNCH_REASON_RECENTS";
            case 3: return "TASK_LAUNCH_REASON_ASSIST";
            case 4: return "TASK_LAUNCH_REASON_VOICE";
            case 5: return "TASK_LAUNCH_REASON_SYSTEM";
            case 6: return "TASK_LAUNCH_REASON_WAKEUP";
            case 7: return "TASK_LAUNCH_REASON_LAUNCHER_APPS";
            case 8: return "TASK_LAUNCH_REASON_LAUNCHER_SEARCH";
            case 9: return "TASK_LAUNCH_REASON_LAUNCHER_WIDGET";
            case 10: return "TASK_LAUNCH_REASON_LAUNCHER_SHORTCUT";
            case 11: return "TASK_LAUNCH_REASON_APP";
            case 12: return "TASK_LAUNCH_REASON_NOTIFICATION";
            case 13: return "TASK_LAUNCH_REASON_PROJECTION";
            case 14: return "TASK_LAUNCH_REASON_MEDIA_SESSION";
            case 15: return "TASK_LAUNCH_REASON_KEYGUARD_RELATED";
            default: return "未知原因 (" + reasonCode + ")";
        }
    }
}
