/*
 * Finds this process's name by matching its pid in ActivityManager.getRunningAppProcesses.
 */
package com.torterix.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 当前进程名
 */
public class ProcessUtils {

    // 找不到本进程时返回空串
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        // A null list, or one lacking this pid, falls through to the empty string instead of
        // failing.
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
