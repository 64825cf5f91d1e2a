/*
 * Inspects the absolute path of the app's private files directory for signs of redirection or
 * exposure. The tests are: suspicious keywords, a location outside the standard data directories,
 * a symbolic link, world read and write permission, and an ancestor named after another installed
 * package. detectPathAnomaly returns at the first positive among the first four tests.
 * getDetectionReport runs all five and records each positive in a BeanDetectionReport. The
 * permission tests start ls processes and the containment test queries the package manager, which
 * makes them the costly steps.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Android应用文件路径异常检测类
 * 主要功能：
 * 1. 检测应用文件路径是否被篡改或异常
 * 2. 判断应用是否被其他应用包含
 * 3. 提供详细的路径异常检测报告
 */

public class FilePathAnomalyDetector {
    private static final String TAG = "FilePathDetector";
    /**
     * Application context from the constructor; every check reads the files directory and package
     * name through it.
     */
    private Context context;

    // 可疑路径关键字列表
    private static final List<String> SUSPICIOUS_KEYWORDS = Arrays.asList(
            "mock", "fake", "emulator", "qemu", "genymotion",
            "xposed", "hook", "debug", "test", "tmp"
    );

    // 标准应用数据目录前缀
    private static final List<String> STANDARD_DATA_DIRS = Arrays.asList(
            "/data/data/", "/data/app/", "/data/user/"
    );

    public FilePathAnomalyDetector(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 检测应用文件路径是否异常
     * @return 是否检测到异常（文件目录不可用时也视为异常）
     */
    public boolean detectPathAnomaly() {
        // Starts true so that a null files directory is reported as an anomaly; only reaching the
        // end of the try block clears it.
        boolean anomalyDetected = true;
        File filesDir = context.getFilesDir();

        if (filesDir != null) {
            try {
                String path = filesDir.getAbsolutePath();

                // 检查是否包含可疑关键字
                if (containsSuspiciousKeyword(path)) {
                    return true;
                }

                // 检查是否在标准数据目录下
                if (!isInStandardDataDirectory(path)) {
                    return true;
                }

                // 检查符号链接异常
                if (isSymbolicLink(filesDir)) {
                    return true;
                }

                // 检查目录权限异常
                if (hasAbnormalPermissions(filesDir)) {
                    return true;
                }

                anomalyDetected = false;
            } catch (Exception e) {
                return true;
            }
        }
        return anomalyDetected;
    }

    /**
     * 检查路径是否包含可疑关键字
     */
    private boolean containsSuspiciousKeyword(String path) {
        for (String keyword : SUSPICIOUS_KEYWORDS) {
            // The path is lowercased before each keyword test, so matching is a case-insensitive
            // substring search. For example, /data/data/my.testapp/files contains "test" and is
            // flagged.
            if (path.toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查路径是否在标准应用数据目录下
     */
    private boolean isInStandardDataDirectory(String path) {
        for (String dir : STANDARD_DATA_DIRS) {
            // A plain prefix test. For example, /data/user/0/<package>/files passes through
            // /data/user/, while a path under /storage/ matches none of the prefixes.
            if (path.startsWith(dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否是符号链接（可能被恶意重定向）
     */
    private boolean isSymbolicLink(File file) {
        try {
            File canonicalFile = file.getCanonicalFile();
            File absoluteFile = file.getAbsoluteFile();
            // The path strings differ when a path component resolves through a symbolic link;
            // the link /data/user/0 to /data/data is the same folder.
            return !absoluteFile.getPath().replace("/data/user/0/", "/data/data/")
                    .equals(canonicalFile.getPath().replace("/data/user/0/", "/data/data/"));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 检查目录权限是否异常
     */
    private boolean hasAbnormalPermissions(File file) {
        // 自身可读写且对所有用户可读写
        return file.canRead() && file.canWrite() &&
                isWorldReadable(file) && isWorldWritable(file);
    }

    /**
     * 检查是否是全局可读权限（权限串第8位为其他用户读权限）
     */
    private boolean isWorldReadable(File file) {
        try {
            // Runs ls -ld on the directory and reads the first output line, whose leading
            // characters are the type and mode, as in drwxrwx--x. Index 7 is the others-read slot,
            // here '-', so that directory is not world-readable. A failed exec gives false.
            Process process = Runtime.getRuntime().exec("ls -ld " + file.getAbsolutePath());
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            return line != null && line.length() >= 8 && line.charAt(7) == 'r';
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 检查是否是全局可写权限（权限串第9位为其他用户写权限）
     */
    private boolean isWorldWritable(File file) {
        try {
            Process process = Runtime.getRuntime().exec("ls -ld " + file.getAbsolutePath());
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            // Index 8 is the others-write slot. For drwxrwxrwx both this test and the index 7 test
            // succeed, which together with canRead and canWrite makes hasAbnormalPermissions true.
            return line != null && line.length() >= 9 && line.charAt(8) == 'w';
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 检测当前应用是否被其他应用包含
     * @return 是否检测到包含情况
     */
    public boolean isContainedInOtherApp() {
        boolean containedDetected = false;
        File filesDir = context.getFilesDir();

        if (filesDir != null) {
            String appPackage = context.getPackageName();
            String filesPath = filesDir.getAbsolutePath();

            // 检查目录结构中是否存在其他应用的路径
            File parentDir = filesDir.getParentFile();

            // Walks every ancestor up to the filesystem root and queries the full
            // installed-package list again at each level, so the cost grows with ancestors times
            // packages.
            while (parentDir != null) {
                String parentPath = parentDir.getAbsolutePath();

                // 检查父目录是否属于其他应用
                for (String pkg : getInstalledPackages()) {
                    // The package must appear as a whole segment followed by a slash, so an
                    // ancestor path that merely ends in the name does not match. For example, with
                    // files dir /data/data/other.pkg/sub/<package>/files, the ancestor
                    // /data/data/other.pkg/sub/<package> contains "/other.pkg/" and returns true.
                    if (!pkg.equals(appPackage) && parentPath.contains("/" + pkg + "/")) {
                        return true;
                    }
                }

                parentDir = parentDir.getParentFile();
            }

        }

        return containedDetected;
    }

    /**
     * 获取已安装应用的包名列表
     */
    private List<String> getInstalledPackages() {
        List<String> packages = new ArrayList<>();
        // An exception leaves the list empty, and with an empty list the containment test finds
        // nothing.
        try {
            List<PackageInfo> packageInfos =
                    context.getPackageManager().getInstalledPackages(0);

            for (PackageInfo info : packageInfos) {
                packages.add(info.packageName);
            }
        } catch (Exception e) {
            // 忽略异常
        }
        return packages;
    }


    /**
     * 获取详细的检测报告
     * @return 包含检测结果的详细报告
     */
    public BeanDetectionReport getDetectionReport() {
        // Unlike detectPathAnomaly, each test runs and appends its own issue, and the containment
        // test is included, so one report can list up to five issues.
        BeanDetectionReport report = new BeanDetectionReport();
        File filesDir = context.getFilesDir();

        if (filesDir == null) {
            report.setPathAccessible(false);
            report.setAnomalyFound(true);
            report.addIssue("无法访问应用文件目录");
            return report;
        }

        // The path is recorded before the tests, so it is present even when a test throws.
        report.setPathAccessible(true);
        report.setFilePath(filesDir.getAbsolutePath());

        try {
            String path = filesDir.getAbsolutePath();

            // 检查各种异常情况
            if (containsSuspiciousKeyword(path)) {
                report.setAnomalyFound(true);
                report.addIssue("路径包含可疑关键字: " + path);
            }

            if (!isInStandardDataDirectory(path)) {
                report.setAnomalyFound(true);
                report.addIssue("路径不在标准应用数据目录下: " + path);
            }

            if (isSymbolicLink(filesDir)) {
                report.setAnomalyFound(true);
                report.addIssue("文件目录是符号链接");
            }

            if (hasAbnormalPermissions(filesDir)) {
                report.setAnomalyFound(true);
                report.addIssue("文件权限异常(全局可读写)");
            }

            if (isContainedInOtherApp()) {
                report.setAnomalyFound(true);
                report.addIssue("应用文件目录被包含在其他应用目录内");
            }

        } catch (Exception e) {
            // An exception skips the remaining tests but keeps issues already added, then appends
            // its own message.
            report.setAnomalyFound(true);
            report.addIssue("检测过程中发生异常: " + e.getMessage());
        }

        return report;
    }
}
