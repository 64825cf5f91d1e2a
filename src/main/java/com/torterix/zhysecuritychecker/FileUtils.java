/*
 * Static file helpers: two existence tests, two whole-file readers that differ only in line
 * separators, three recursive name searches, a content search and a one-level regex listing. The
 * recursive searches match file and directory names as case-insensitive substrings. They skip any
 * directory whose canonical path differs from its absolute path, which keeps symbolic links from
 * causing loops. Unreadable directories yield no entries and are passed over, so a search returns
 * false or an empty list instead of failing.
 */
package com.torterix.zhysecuritychecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static boolean fileExists(String path) {
        // File.exists is also true for directories; exists below performs the same test.
        return new File(path).exists();
    }

    public static String readFile(String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Line separators are dropped, so a file holding "ab" and "cd" on two lines reads as
        // "abcd", and a search term can match across a line break; readAllText keeps them. The
        // reader is closed even when an IOException propagates.
        try (BufferedReader br = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        }
        return sb.toString();
    }


    /**
     * 在指定目录下搜索文件
     *
     * @param dir     目标目录
     * @param keyword 关键词
     * @return 找到返回true
     */
    public static boolean searchFileInDir(String dir, String keyword) {
        File root = new File(dir);
        if (!root.exists() || !root.isDirectory()) {
            return false;
        }

        // 递归搜索
        return searchFiles(root, keyword.toLowerCase());
    }


    /**
     * 递归搜索文件
     */
    private static boolean searchFiles(File dir, String keyword) {
        File[] files = dir.listFiles();
        if (files == null) return false;

        for (File file : files) {
            // 检查文件名是否包含目标关键字(不区分大小写)
            if (file.getName().toLowerCase().contains(keyword)) {
                return true;
            }

            // 递归搜索子目录(避免符号链接循环)
            if (file.isDirectory() && file.canRead()) {
                try {
                    String canonicalPath = file.getCanonicalPath();
                    // Equal paths mean no symbolic link lies on this path. A linked directory, or
                    // any directory reached through a link, is skipped along with its contents.
                    // The search is depth-first and stops at the first hit.
                    if (canonicalPath.equals(file.getAbsolutePath())) {
                        if (searchFiles(file, keyword)) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // 忽略无法访问的目录
                }
            }
        }

        return false;
    }


    /**
     * 在指定目录下搜索文件，并返回详细结果
     *
     * @param dir     目标目录
     * @param keyword 关键词
     * @return 包含文件路径的列表
     */
    public static List<String> searchFilesWithResult(String dir, String keyword) {
        List<String> result = new ArrayList<>();
        File root = new File(dir);
        if (!root.exists() || !root.isDirectory()) {
            return result;
        }

        // Collects every match rather than stopping. Matching files and matching directories are
        // both added, and a matching directory is still searched, so the list may hold a directory
        // and entries beneath it, in listFiles order.
        searchFilesCollect(root, keyword.toLowerCase(), result);
        return result;
    }

    /**
     * 递归搜索文件并收集结果
     */
    private static void searchFilesCollect(File dir, String keyword, List<String> result) {
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File file : files) {
            // 检查文件名是否包含目标关键字
            if (file.getName().toLowerCase().contains(keyword)) {
                result.add(file.getAbsolutePath());
            }

            // 递归搜索子目录
            if (file.isDirectory() && file.canRead()) {
                try {
                    String canonicalPath = file.getCanonicalPath();
                    if (canonicalPath.equals(file.getAbsolutePath())) {
                        searchFilesCollect(file, keyword, result);
                    }
                } catch (Exception e) {
                    // 忽略无法访问的目录
                }
            }
        }
    }

    /**
     * 检查文件或目录是否存在
     *
     * @param path 文件或目录路径
     * @return 存在返回true
     */
    public static boolean exists(String path) {
        // Same test as fileExists.
        return new File(path).exists();
    }

    /**
     * 在指定目录下递归搜索文件
     *
     * @param dir     目标目录
     * @param keyword 文件名关键字
     * @return 找到返回true
     */
    public static boolean searchInDir(String dir, String keyword) {
        File root = new File(dir);
        if (!root.exists() || !root.isDirectory()) {
            return false;
        }

        File[] files = root.listFiles();
        if (files == null) return false;

        for (File file : files) {
            // Both sides are lowercased on every call, so the keyword may come in any case, unlike
            // the private searchFiles, which expects lowercase input.
            if (file.getName().toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }

            // 递归检查子目录(避免符号链接循环)
            if (file.isDirectory()) {
                try {
                    // Each level is rebuilt from its absolute path and re-checked for existence and
                    // directory type; as in searchFiles, symbolically linked directories are skipped.
                    if (file.getCanonicalPath().equals(file.getAbsolutePath()) &&
                            searchInDir(file.getAbsolutePath(), keyword)) {
                        return true;
                    }
                } catch (IOException e) {
                    // 忽略无法访问的目录
                }
            }
        }

        return false;
    }

    /**
     * 全面读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容字符串
     * @throws IOException 如果读取失败
     */
    public static String readAllText(String filePath) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Every line gets a trailing newline, so a one-line file without a final newline
                // gains one, and an empty file gives an empty string.
                sb.append(line).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 检查文件是否包含指定内容
     *
     * @param filePath 文件路径
     * @param keyword  关键字
     * @return 包含返回true
     */
    public static boolean containsText(String filePath, String keyword) {
        try {
            String content = readAllText(filePath);
            // Case-insensitive substring test on the whole content; a missing or unreadable file
            // gives false instead of an exception.
            return content.toLowerCase().contains(keyword.toLowerCase());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 查找特定类型的文件
     *
     * @param dir    目录
     * @param regex  正则表达式模式
     * @return 匹配的文件路径列表
     */
    public static List<String> findFiles(String dir, final String regex) {
        List<String> result = new ArrayList<>();
        File root = new File(dir);
        if (!root.exists()) return result;

        // Not recursive: only direct children are listed, and String.matches requires the whole
        // name to match, so the pattern .*\.so accepts libx.so but not libx.so.1. If dir is a
        // file, listFiles returns null and the list stays empty. An invalid pattern throws
        // PatternSyntaxException from inside the filter.
        File[] files = root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches(regex);
            }
        });

        if (files != null) {
            for (File file : files) {
                result.add(file.getAbsolutePath());
            }
        }

        return result;
    }


}
