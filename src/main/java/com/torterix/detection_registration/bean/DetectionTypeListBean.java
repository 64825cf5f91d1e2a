/*
 * Read-only detection type pair filled by JSON parsing; name and code stay null when absent.
 */
package com.torterix.detection_registration.bean;

/**
 * 检测类型：名称与代码（jctype）
 */
public class DetectionTypeListBean {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
