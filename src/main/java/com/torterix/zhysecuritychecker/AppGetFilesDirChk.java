/*
 * Two independent checks based on the app's internal files directory. The static isAppInVirtualEnv
 * requires the canonical path to contain the package name and a temporary file to be created and
 * deleted there. checkFilesDirForMockLocation runs six ordered tests on the path, permissions,
 * symbolic links, the parent name and the directory's file names; it returns true at the first hit
 * and also on any exception. isSymbolicLink serves only the fourth test.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class AppGetFilesDirChk {

    public static boolean isAppInVirtualEnv(Context context) {
        File filesDir = context.getFilesDir();

        // 检查1: 路径是否被修改（非标准路径）
        try {
            // Canonicalising resolves links, so /data/user/0/pkg/files becomes
            // /data/data/pkg/files, and both forms still contain the package name.
            String canonicalPath = filesDir.getCanonicalPath();
            if (!canonicalPath.contains(context.getPackageName())) {
                return true; // 路径可能被伪造
            }
        } catch (IOException e) {
            return true; // 无法获取规范路径
        }

        // 检查2: 测试文件操作权限
        File testFile = new File(filesDir, "test_io.tmp");
        try {
            // If test_io.tmp already exists, createNewFile returns false, the delete is skipped,
            // and the method reports true.
            if (testFile.createNewFile() && testFile.delete()) {
                return false; // 正常环境可读写
            }
        } catch (IOException e) {
            // 无法读写视为异常
        }
        return true;
    }

    /**
     * 通过getFilesDir()检测是否可能开启了模拟位置功能
     * @param context 上下文环境
     * @return 可能开启模拟位置返回true，否则返回false
     */
    public boolean checkFilesDirForMockLocation(Context context) {
        try {
            // 获取应用内部文件目录
            File filesDir = context.getFilesDir();
            // A null directory returns false, unlike an exception, which returns true.
            if (filesDir == null) return false;

            // The tests below use the absolute path, not the canonical one, and every substring
            // match is case-sensitive.
            String filesDirPath = filesDir.getAbsolutePath();

            // 常见模拟位置应用特征检测

            // 1. 检查常见模拟应用目录特征
            if (filesDirPath.contains("/data/local/tmp/") ||
                    filesDirPath.contains("/sdcard/") ||
                    filesDirPath.contains("goldfish") ||
                    filesDirPath.contains("plugin") ||
                    filesDirPath.contains("/emulated/") ||
                    filesDirPath.contains("/virtual/") ||
                    filesDirPath.contains("/qemu/") ||
                    filesDirPath.contains("/genymotion/") ||
                    filesDirPath.contains("/android_arm/") ||
                    filesDirPath.contains("/android_x86/")) {
                return true;
            }

            // 2. 检查目录权限是否异常（可写但不可读）
            if (filesDir.canWrite() && !filesDir.canRead()) {
                return true;
            }

            // 3. 检查路径结构异常
            // 正常路径应为: /data/data/包名/files
            // 或 /data/user/用户ID/包名/files (多用户环境)
            if (!filesDirPath.startsWith("/data/data/") &&
                    !filesDirPath.startsWith("/data/user/")) {
                // /data/data/pkg/files and /data/user/10/pkg/files both pass this test.
                return true;
            }

            // 4. 检查常见模拟定位应用的目录结构特征
            if (isSymbolicLink(filesDir)) {
                return true; // 符号链接可能被模拟应用使用
            }

            // 5. 检查父目录异常（模拟应用常修改路径）
            File parentDir = filesDir.getParentFile();
            if (parentDir != null) {
                // The parent is the app's data directory, which contains the package name, so a
                // package whose name includes "fake" or "mock" always fails this test.
                String parentPath = parentDir.getAbsolutePath();
                if (parentPath.contains("mock") ||
                        parentPath.contains("fake") ||
                        parentPath.contains("spoof")) {
                    return true;
                }
            }

            // 6. 检查文件目录内容异常
            File[] files = filesDir.listFiles();
            // listFiles returns null on an I/O error and this step is then skipped. A name match
            // anywhere in a file name counts, so "last_location.json" returns true.
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    if (fileName.contains("mock") ||
                            fileName.contains("fake") ||
                            fileName.contains("spoof") ||
                            fileName.contains("location")) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            // 异常处理 - 如果检测过程出错，返回true（安全起见）
            return true;
        }

        // Reached only when all six tests pass without an exception.
        return false;
    }

    /**
     * 检测文件是否是符号链接
     * @param file 要检测的文件
     * @return 是符号链接返回true
     */
    private boolean isSymbolicLink(File file) {
        // The paths differ when any path component, not only the last, is a symbolic link; the
        // link /data/user/0 to /data/data is the same folder. An IOException gives false.
        try {
            File canonicalFile = file.getCanonicalFile();
            File absoluteFile = file.getAbsoluteFile();
            return !absoluteFile.getPath().replace("/data/user/0/", "/data/data/")
                    .equals(canonicalFile.getPath().replace("/data/user/0/", "/data/data/"));
        } catch (IOException e) {
            return false;
        }
    }
}
