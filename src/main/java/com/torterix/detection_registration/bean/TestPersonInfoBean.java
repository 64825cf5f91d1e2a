/*
 * Immutable record of one testing person; all three values are set in the constructor and exposed
 * only through getters.
 */
package com.torterix.detection_registration.bean;

/**
 * 检测人员：姓名、专业、证件号码
 */
public class TestPersonInfoBean {

    private String name;
    private String major;
    private String code;

    public TestPersonInfoBean(String name, String major, String code) {
        this.name = name;
        this.major = major;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getMajor() {
        return major;
    }

    public String getCode() {
        return code;
    }
}
