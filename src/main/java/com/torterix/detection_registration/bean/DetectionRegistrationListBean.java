/*
 * Holds one row of the detection registration list as mutable strings, with plain getters and
 * setters that store and return values unchanged; every field starts as null. It has exactly the
 * fields of DepartmentDetectionListBean but implements Serializable, so an instance can be written
 * out with Java serialization, since every field is a String. No serialVersionUID is declared, so
 * the runtime derives one from the class shape. Adding, removing or retyping a field therefore
 * makes earlier serialized forms unreadable.
 */
package com.torterix.detection_registration.bean;

import java.io.Serializable;

/**
 * @desc ：送检登记列表实体类
 */
public class DetectionRegistrationListBean implements Serializable {
    /**
     * 项目名称
     */
    private String projectname;
    /**
     * 建设单位编码
     */
    private String buildcorpcode;
    /**
     * 项目地址
     */
    private String address;
    /**
     * 许可证号
     */
    private String permitid;
    /**
     * 总包单位编码
     */
    private String supercorpcode;
    /**
     * 建设单位名称
     */
    private String buildcorpname;
    /**
     * 备案部门名称
     */
    private String appdeptname;
    /**
     * 省级项目编号
     */
    private String prjnum;
    /**
     * 总包单位名称
     */
    private String supercorpname;
    /**
     * 备案编号
     */
    private String recordnum;
    /**
     * 监理单位名称
     */
    private String conscorpname;
    /**
     * 备案部门代码
     */
    private String appdept;
    /**
     * 备案人
     */
    private String appsteffname;
    /**
     * 项目名称
     */
    private String prjname;
    /**
     * 备案人id
     */
    private String appsteffid;
    /**
     * 监理单位编码
     */
    private String conscorpcode;
    /**
     * 项目id
     */
    private String prjid;
    /**
     * row_id has no note and is stored as given. Adding a field whose type is not serializable
     * would make serializing an instance fail at run time.
     */
    private String row_id;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getBuildcorpcode() {
        return buildcorpcode;
    }

    public void setBuildcorpcode(String buildcorpcode) {
        this.buildcorpcode = buildcorpcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPermitid() {
        return permitid;
    }

    public void setPermitid(String permitid) {
        this.permitid = permitid;
    }

    public String getSupercorpcode() {
        return supercorpcode;
    }

    public void setSupercorpcode(String supercorpcode) {
        this.supercorpcode = supercorpcode;
    }

    public String getBuildcorpname() {
        return buildcorpname;
    }

    public void setBuildcorpname(String buildcorpname) {
        this.buildcorpname = buildcorpname;
    }

    public String getAppdeptname() {
        return appdeptname;
    }

    public void setAppdeptname(String appdeptname) {
        this.appdeptname = appdeptname;
    }

    public String getPrjnum() {
        return prjnum;
    }

    public void setPrjnum(String prjnum) {
        this.prjnum = prjnum;
    }

    public String getSupercorpname() {
        return supercorpname;
    }

    public void setSupercorpname(String supercorpname) {
        this.supercorpname = supercorpname;
    }

    /**
     * recordnum is free text, and nothing here checks its format or ties it to prjnum or prjid.
     */
    public String getRecordnum() {
        return recordnum;
    }

    public void setRecordnum(String recordnum) {
        this.recordnum = recordnum;
    }

    public String getConscorpname() {
        return conscorpname;
    }

    public void setConscorpname(String conscorpname) {
        this.conscorpname = conscorpname;
    }

    public String getAppdept() {
        return appdept;
    }

    public void setAppdept(String appdept) {
        this.appdept = appdept;
    }

    public String getAppsteffname() {
        return appsteffname;
    }

    public void setAppsteffname(String appsteffname) {
        this.appsteffname = appsteffname;
    }

    /**
     * prjname is separate from projectname despite the shared note. Setting one does not change
     * the other, and neither getter falls back to the other when null.
     */
    public String getPrjname() {
        return prjname;
    }

    public void setPrjname(String prjname) {
        this.prjname = prjname;
    }

    public String getAppsteffid() {
        return appsteffid;
    }

    public void setAppsteffid(String appsteffid) {
        this.appsteffid = appsteffid;
    }

    public String getConscorpcode() {
        return conscorpcode;
    }

    public void setConscorpcode(String conscorpcode) {
        this.conscorpcode = conscorpcode;
    }

    /**
     * prjid, prjnum and recordnum are independent strings, and none is checked against the others.
     */
    public String getPrjid() {
        return prjid;
    }

    public void setPrjid(String prjid) {
        this.prjid = prjid;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }
}
