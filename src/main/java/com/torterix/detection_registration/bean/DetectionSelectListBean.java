/*
 * Holds one row of a project's detection list as mutable strings, each with a plain getter and
 * setter that store and return the value unchanged; every field starts as null. Its fields are the
 * scalar fields of DetectionDetailBean without jctypename, msg, message and result, plus row_id,
 * and it has no picture or person lists. Unlike DetectionDetailBean, it has no getMsg fallback and
 * no getter that turns null into an empty string, so every value, including jctype, may come back
 * null.
 */
package com.torterix.detection_registration.bean;

/**
 * @desc ：项目送检列表实体类
 */
public class DetectionSelectListBean {

    /**
     * 备案编号
     */
    private String recordnum;
    /**
     * 查验内容
     */
    private String engineeringcontent;
    /**
     * 查验方法和结果
     */
    private String engineeringresults;
    /**
     * 是否检验合格
     */
    private String isqualified;
    /**
     * 创建日期
     */
    private String createdate;
    /**
     * 项目名称
     */
    private String projectname;
    /**
     * 许可证号
     */
    private String permitid;
    /**
     * 备案人id
     */
    private String appsteffid;
    /**
     * 建设单位编码
     */
    private String buildcorpcode;
    /**
     * 监理单位编码
     */
    private String conscorpcode;
    /**
     * 监理单位名称
     */
    private String conscorpname;
    /**
     * 检测单位名称
     */
    private String testingcorpname;
    /**
     * 检测单位id
     */
    private String testingcorpid;
    /**
     * 检测单位code
     */
    private String testingcorpcode;
    /**
     * 备案人
     */
    private String appsteffname;
    /**
     * 总包单位名称
     */
    private String supercorpname;
    /**
     * 总包单位编码
     */
    private String supercorpcode;
    /**
     * 检测人员
     */
    private String testinguname;
    /**
     * 检测人员id
     */
    private String testinguserid;
    /**
     * 职位/类别
     */
    private String testingjobname;
    /**
     * 项目地址
     */
    private String address;
    /**
     * 备案部门代码
     */
    private String appdept;
    /**
     * 备案部门名称
     */
    private String appdeptname;
    /**
     * 备案编号
     */
    private String etid;
    /**
     * 建设单位名称
     */
    private String buildcorpname;
    /**
     * 省级项目编号
     */
    private String prjnum;
    /**
     * 员工头像地址
     */
    private String faceurl;
    /**
     * testingtitle has no note and is stored and returned as given. No getter here builds it from
     * testingjobname or testinguname.
     */
    private String testingtitle;
    /**
     * 项目id
     */
    private String prjid;
    /**
     * gpscodebd and gpscodegd, like addressbd and addressgd at the end of the class, are parallel
     * fields. Nothing here converts between the two fields of a pair or fills one from the other.
     */
    private String gpscodebd;
    private String gpscodegd;
    /**
     * jctype is returned raw. This class has no jctypename field, so a row only ever carries the
     * raw value.
     */
    private String jctype;
    /**
     * 项目名称
     */
    private String prjname;
    /**
     * 实时照片地址表标识
     */
    private String faceid;

    public String getSupercorpcode() {
        return supercorpcode;
    }

    public void setSupercorpcode(String supercorpcode) {
        this.supercorpcode = supercorpcode;
    }

    public String getGpscodegd() {
        return gpscodegd;
    }

    public void setGpscodegd(String gpscodegd) {
        this.gpscodegd = gpscodegd;
    }

    public String getAppdeptname() {
        return appdeptname;
    }

    public void setAppdeptname(String appdeptname) {
        this.appdeptname = appdeptname;
    }

    public String getBuildcorpname() {
        return buildcorpname;
    }

    public void setBuildcorpname(String buildcorpname) {
        this.buildcorpname = buildcorpname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getPrjnum() {
        return prjnum;
    }

    public void setPrjnum(String prjnum) {
        this.prjnum = prjnum;
    }

    public String getConscorpname() {
        return conscorpname;
    }

    public void setConscorpname(String conscorpname) {
        this.conscorpname = conscorpname;
    }

    public String getTestingtitle() {
        return testingtitle;
    }

    public void setTestingtitle(String testingtitle) {
        this.testingtitle = testingtitle;
    }

    public String getAppdept() {
        return appdept;
    }

    public void setAppdept(String appdept) {
        this.appdept = appdept;
    }

    public String getTestingcorpcode() {
        return testingcorpcode;
    }

    public void setTestingcorpcode(String testingcorpcode) {
        this.testingcorpcode = testingcorpcode;
    }

    public String getAppsteffname() {
        return appsteffname;
    }

    public void setAppsteffname(String appsteffname) {
        this.appsteffname = appsteffname;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    /**
     * addressbd, addressgd and row_id are declared after all the accessors. Java resolves fields
     * regardless of order, so these getters read the same fields as if they were declared at the
     * top.
     */
    public String getAddressbd() {
        return addressbd;
    }

    public void setAddressbd(String addressbd) {
        this.addressbd = addressbd;
    }

    public String getAppsteffid() {
        return appsteffid;
    }

    public void setAppsteffid(String appsteffid) {
        this.appsteffid = appsteffid;
    }

    public String getTestinguname() {
        return testinguname;
    }

    public void setTestinguname(String testinguname) {
        this.testinguname = testinguname;
    }

    /**
     * isqualified is a string rather than a boolean. Nothing here gives meaning to its values, so
     * callers compare the text themselves.
     */
    public String getIsqualified() {
        return isqualified;
    }

    public void setIsqualified(String isqualified) {
        this.isqualified = isqualified;
    }

    public String getPrjid() {
        return prjid;
    }

    public void setPrjid(String prjid) {
        this.prjid = prjid;
    }

    /**
     * projectname and prjname share a note but are separate fields, and neither getter falls back
     * to the other when null.
     */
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

    /**
     * etid and recordnum carry the same note but are independent fields. Setting one leaves the
     * other as it was.
     */
    public String getEtid() {
        return etid;
    }

    public void setEtid(String etid) {
        this.etid = etid;
    }

    public String getGpscodebd() {
        return gpscodebd;
    }

    public void setGpscodebd(String gpscodebd) {
        this.gpscodebd = gpscodebd;
    }

    public String getFaceid() {
        return faceid;
    }

    public void setFaceid(String faceid) {
        this.faceid = faceid;
    }

    public String getSupercorpname() {
        return supercorpname;
    }

    public void setSupercorpname(String supercorpname) {
        this.supercorpname = supercorpname;
    }

    public String getRecordnum() {
        return recordnum;
    }

    public void setRecordnum(String recordnum) {
        this.recordnum = recordnum;
    }

    public String getTestinguserid() {
        return testinguserid;
    }

    /**
     * testinguserid and testinguname are set independently, and nothing keeps a name matched to
     * its id. The same holds for testingcorpid, testingcorpcode and testingcorpname.
     */
    public void setTestinguserid(String testinguserid) {
        this.testinguserid = testinguserid;
    }

    public String getTestingjobname() {
        return testingjobname;
    }

    public void setTestingjobname(String testingjobname) {
        this.testingjobname = testingjobname;
    }

    public String getAddressgd() {
        return addressgd;
    }

    public void setAddressgd(String addressgd) {
        this.addressgd = addressgd;
    }

    public String getEngineeringresults() {
        return engineeringresults;
    }

    public void setEngineeringresults(String engineeringresults) {
        this.engineeringresults = engineeringresults;
    }

    public String getPrjname() {
        return prjname;
    }

    public void setPrjname(String prjname) {
        this.prjname = prjname;
    }

    public String getJctype() {
        return jctype;
    }

    public void setJctype(String jctype) {
        this.jctype = jctype;
    }

    public String getConscorpcode() {
        return conscorpcode;
    }

    public void setConscorpcode(String conscorpcode) {
        this.conscorpcode = conscorpcode;
    }

    public String getTestingcorpid() {
        return testingcorpid;
    }

    public void setTestingcorpid(String testingcorpid) {
        this.testingcorpid = testingcorpid;
    }

    public String getEngineeringcontent() {
        return engineeringcontent;
    }

    public void setEngineeringcontent(String engineeringcontent) {
        this.engineeringcontent = engineeringcontent;
    }

    /**
     * row_id is the only field here with no counterpart in DetectionDetailBean. It is kept as
     * given, and nothing in this class makes it unique.
     */
    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getTestingcorpname() {
        return testingcorpname;
    }

    public void setTestingcorpname(String testingcorpname) {
        this.testingcorpname = testingcorpname;
    }

    /**
     * row_id : string;标识
     */
    private String row_id;

    /**
     * addressgd and addressbd are separate from address, and none of the three getters falls back
     * to another when its own field is null.
     */
    private String addressgd;
    private String addressbd;


}
