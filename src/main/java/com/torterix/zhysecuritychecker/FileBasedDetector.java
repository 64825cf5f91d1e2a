/*
 * Looks for signs of a location-spoofing tool by testing a fixed list of paths for existence and
 * by scanning this process's memory map for known module names. Every path is tested without
 * stopping early, so the result carries one evidence line for each file found.
 */
package com.torterix.zhysecuritychecker;

public class FileBasedDetector {
    private static final String[] SUSPICIOUS_FILES = {
            "/data/data/com.lexa.fakegps",
            "/data/data/com.incorporateapps.fakegps",
            "/system/lib/libfakeloc.so",
            "/system/bin/mockgps"
    };

    public static DetectionResult detect() {
        DetectionResult result = new DetectionResult("文件特征检测");

        // 检查可疑文件是否存在
        for (String file : SUSPICIOUS_FILES) {
            if (FileUtils.fileExists(file)) {
                result.setDetected(true);
                result.addEvidence("发现可疑文件: " + file);
            }
        }

        // 检查内存映射
        if (checkMemoryMaps()) {
            result.setDetected(true);
            result.addEvidence("内存中存在虚拟定位模块");
        }

        return result;
    }

    private static boolean checkMemoryMaps() {
        try {
            // readFile joins lines without separators. Any read failure returns false rather than
            // a positive.
            String maps = FileUtils.readFile("/proc/self/maps");
            return maps.contains("fakegps") ||
                    maps.contains("mockloc") ||
                    maps.contains("libfakeloc");
        } catch (Exception e) {
            return false;
        }
    }
}
