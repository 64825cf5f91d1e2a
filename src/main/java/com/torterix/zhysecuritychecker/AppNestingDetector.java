/*
 * Decides whether the app appears to be hosted or loaded by another app, using four independent
 * heuristics: the current process name, who launched the activity, the dex and native files mapped
 * into memory, and the location and shape of the private files directory.
 * isRunningInsideAnotherApp combines them with short-circuit OR and stops at the first positive.
 * getDetectionReport runs all four and records a message for each positive. The application
 * Context stored at construction is the only shared state.
 */
package com.torterix.zhysecuritychecker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用嵌套检测器
 * 用于检测当前是否运行在其他应用的进程中或被其他应用加载
 */
public class AppNestingDetector {

    private Context context;

    public AppNestingDetector(Context context) {
        // Storing the application context means the detector keeps no reference to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 检测是否在其他应用中被嵌套运行
     *
     * @param activity 当前Activity
     * @return true表示可能被嵌套在其他应用中
     */
    public boolean isRunningInsideAnotherApp(Activity activity) {

        // The process-name and intent checks run first, so reading /proc/self/maps and inspecting
        // the files directory happen only when the earlier checks all return false.
        return isRunningInForeignProcess() ||
                isLaunchedFromForeignApp(activity) ||
                isLoadedByForeignApp() ||
                isAppDirectoryModified();
    }

    /**
     * 检测是否在外部进程中运行（被其他应用启动）
     */
    private boolean isRunningInForeignProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();

        // The current process is found by matching its pid in the running-process list, and a pid
        // absent from the list gives false. A process named with a suffix, such as the package
        // name followed by ":remote", differs from the package name and returns true.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                String currentProcessName = process.processName;
                String packageName = context.getPackageName();

                // 进程名与包名不同，可能是第三方进程
                return !currentProcessName.equals(packageName);
            }
        }

        return false;
    }

    /**
     * 检测应用是否由其他应用启动
     */
    private boolean isLaunchedFromForeignApp(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            // 检查发起调用的应用包名
            String callingPackage = activity.getCallingPackage();
            if (callingPackage != null && !callingPackage.equals(context.getPackageName())) {
                return true;
            }

            // 检查Intent中的额外信息
            if (intent.hasExtra("android.intent.extra.ORIGINATING_UID")) {
                // -1 serves as the absent marker, so a missing UID or an explicit -1 is never
                // treated as foreign.
                int originatingUid = intent.getIntExtra("android.intent.extra.ORIGINATING_UID", -1);
                if (originatingUid != -1 && originatingUid != android.os.Process.myUid()) {
                    // 启动UID与当前应用不同
                    return true;
                }
            }
        }

        // 检查调用堆栈中的类
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            // 检查是否有不属于当前应用的类参与启动过程
            if (className.startsWith("com.example.foreignapp")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测应用代码是否被其他应用加载
     */
    private boolean isLoadedByForeignApp() {
        // 检查内存映射中加载的文件
        try {
            // Each line of /proc/self/maps is one mapped region; a line counts when it maps a .dex
            // or .so whose path lacks the package name and lies outside /system/, /vendor/ and
            // /apex/.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/self/maps")));
            String line;
            String packageName = context.getPackageName();

            // The first matching line closes the reader and returns true. For example, a line
            // mapping /data/local/tmp/libx.so matches, while one under /system/lib64/ does not.
            while ((line = reader.readLine()) != null) {
                // 检查是否有其他应用的dex文件或so库被加载
                if ((line.contains(".dex") || line.contains(".so")) &&
                        !line.contains(packageName) &&
                        !line.contains("/system/") &&
                        !line.contains("/vendor/") &&
                        !line.contains("/apex/")) {
                    reader.close();
                    return true;
                }
            }
            reader.close();
        } catch (Exception e) {
            // 忽略异常，可能是权限问题
        }

        // Any failure to open or read the maps file ends here with false, not a positive.
        return false;
    }

    /**
     * 检测应用数据目录是否被篡改或共享
     */
    private boolean isAppDirectoryModified() {
        // Returns false only when every test passes. A null files directory, an unexpected path, a
        // symbolic link, an unlistable directory or any exception all produce true.
        try {
            // 检查应用数据目录结构
            File filesDir = context.getFilesDir();
            // The path is accepted under /data/data/<package> or /data/user/<n>/<package>. For
            // example, /data/user/10/<package>/files passes the regex for a secondary user, and
            // Pattern.quote makes the dots in the package name match literally.
            if (filesDir != null) {
                // 验证目录路径是否在正确的应用包路径下
                String dirPath = filesDir.getAbsolutePath();

                // 检查路径是否符合预期的应用数据路径格式
                if (!dirPath.startsWith("/data/data/" + context.getPackageName()) &&
                        !dirPath.matches("/data/user/\\d+/" + Pattern.quote(context.getPackageName()) + ".*")) {
                    // 路径异常，可能被篡改
                    return true;
                }

                // 检查是否是符号链接（可能被重定向）
                if (isSymbolicLink(filesDir)) {
                    return true;
                }

                // 目录可列出即视为正常（新装应用的目录为空），无法列出视为异常
                File[] files = filesDir.listFiles();
                // Only a listable files directory passes.
                if (files != null) {
                    return false;
                }
            }
        } catch (Exception e) {
            return true;
        }

        return true;
    }

    /**
     * 检查文件是否是符号链接
     */
    private boolean isSymbolicLink(File file) {
        try {
            String canonicalPath = file.getCanonicalPath();
            String absolutePath = file.getAbsolutePath();
            // Canonical and absolute paths differ when a path component is a symbolic link (the
            // link /data/user/0 to /data/data is the same folder); if resolution fails, the file
            // is treated as not a link.
            return !canonicalPath.replace("/data/user/0/", "/data/data/")
                    .equals(absolutePath.replace("/data/user/0/", "/data/data/"));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取详细检测报告
     *
     * @param activity 当前Activity
     * @return 检测报告对象
     */
    public DetectionReport getDetectionReport(Activity activity) {
        // Unlike isRunningInsideAnotherApp, every check runs here, so one report can hold up to
        // four issues, added in the fixed order below.
        DetectionReport report = new DetectionReport();

        if (isRunningInForeignProcess()) {
            report.addIssue("运行在非预期的进程中");
        }

        if (isLaunchedFromForeignApp(activity)) {
            report.addIssue("由未知来源应用启动");
        }

        if (isLoadedByForeignApp()) {
            report.addIssue("被其他应用代码加载");
        }

        if (isAppDirectoryModified()) {
            report.addIssue("应用文件目录被修改");
        }

        return report;
    }

    /**
     * 检测报告类
     */
    public static class DetectionReport {
        /**
         * getIssues hands out this list itself, so changes made by a caller show up in the report.
         */
        private List<String> issues = new ArrayList<>();

        public void addIssue(String issue) {
            issues.add(issue);
        }

        public boolean hasIssues() {
            return !issues.isEmpty();
        }

        public List<String> getIssues() {
            return issues;
        }
    }
}
