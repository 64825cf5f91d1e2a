/*
 * Mutable result holder filled in by FilePathAnomalyDetector, with an accessibility flag, the
 * inspected path, an anomaly flag and a list of issue messages. The flags start false and the path
 * null until set. anomalyFound is kept apart from the list, so the filler updates it alongside
 * each addIssue call.
 */
package com.torterix.zhysecuritychecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件路径检测报告
 * 用于存储检测结果的详细信息，包括路径有效性、是否发现异常以及具体发现的问题
 */
public class BeanDetectionReport {
    // 路径是否可访问
    private boolean pathAccessible;
    // 应用文件路径
    private String filePath;
    // 是否发现异常
    private boolean anomalyFound;
    // 检测到的问题列表
    private List<String> issues = new ArrayList<>();


    public boolean isPathAccessible() {
        return pathAccessible;
    }

    public void setPathAccessible(boolean pathAccessible) {
        this.pathAccessible = pathAccessible;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isAnomalyFound() {
        return anomalyFound;
    }

    public void setAnomalyFound(boolean anomalyFound) {
        this.anomalyFound = anomalyFound;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getIssues() {
        return issues;
    }

    public void addIssue(String issue) {
        issues.add(issue);
    }
}
