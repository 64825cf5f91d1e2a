/*
 * Holds one linkage-level option as a code and a display name. Each is a plain string with a
 * getter and setter that store and return it unchanged, and each starts as null.
 */
package com.torterix.detection_registration.bean;

/**
 * @desc ：联动等级列表实体类
 */
public class LinkLevelListBean {
    /**
     * 联动等级code
     */
    private String jdlevel_code;
    /**
     * 联动等级name
     */
    private String jdlevel_name;

    public String getJdlevel_code() {
        return jdlevel_code;
    }

    public void setJdlevel_code(String jdlevel_code) {
        this.jdlevel_code = jdlevel_code;
    }

    public String getJdlevel_name() {
        return jdlevel_name;
    }

    public void setJdlevel_name(String jdlevel_name) {
        this.jdlevel_name = jdlevel_name;
    }
}
