/*
 * Holds one row of a list response with the detail fields of SuperviseDetailBean.ValueBean under
 * lower-case names, all typed String. It lacks PERSFACE_URL, the nested list and any status
 * fields, and adds row_id. Each getter returns its field as stored and each setter overwrites it;
 * no method converts, checks or copies values, so every field is null until set.
 */
package com.torterix.supervise_safe.bean;

public class SuperviseSelectListBean {

    /**
     * Field names are the lower-case forms of the matching ValueBean fields, so turning a row into
     * a detail record means copying field by field; neither class provides a converter or a shared
     * type.
     */
    private String corpid;
    private String supercorpcode;
    private String gpscodegd;
    private String appdeptname;
    private String buildcorpname;
    /**
     * personface, addressbd and gpsscodebd are String here while ValueBean types them as Object,
     * so values moved between the two need a cast or toString and a null check.
     */
    private String personface;
    private String createdate;
    private String prjnum;
    private String jdlevel;
    private String conscorpname;
    private String appdept;
    private String linkid;
    private String addressbd;
    /**
     * jdlevel_name is a separate string beside jdlevel; the class keeps no link between the two,
     * so updating one leaves the other as it was.
     */
    private String jdlevel_name;
    private String linkdis;
    private String linkclass_bigcode;
    private String corpcode;
    private String createperson;
    private String projectname;
    private String createpersjobname;
    private String buildcorpcode;
    private String permitid;
    private String remake;
    private String supercorpname;
    private String linkclass_small;
    private String addressgd;
    private String createpersname;
    /**
     * gpsscodebd and gpscodegd differ by one letter and both exist, matching GPSSCODEBD and
     * GPSCODEGD in ValueBean; keep the spelling exact when mapping between them.
     */
    private String gpsscodebd;
    private String linkclass_big;
    private String prjname;
    private String conscorpcode;
    private String corpname;
    private String linkname;
    /**
     * row_id is the one field with no counterpart in ValueBean; nothing in this class sets or
     * derives it, so it stays null unless setRow_id is called.
     */
    private String row_id;
    private String linkclass_smallcode;
    private String safetylinkid;

    /**
     * Getters return null for any field never set, so callers that render these strings should
     * check first.
     */
    public String getCorpid() {
        return corpid;
    }

    public void setCorpid(String corpid) {
        this.corpid = corpid;
    }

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

    public String getPersonface() {
        return personface;
    }

    public void setPersonface(String personface) {
        this.personface = personface;
    }

    /**
     * createdate is kept as raw text with no parsing, unlike recTime in
     * SuperviseDetailBean.ListBean, which is converted to a long when read.
     */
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

    public String getJdlevel() {
        return jdlevel;
    }

    public void setJdlevel(String jdlevel) {
        this.jdlevel = jdlevel;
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

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getAddressbd() {
        return addressbd;
    }

    public void setAddressbd(String addressbd) {
        this.addressbd = addressbd;
    }

    public String getJdlevel_name() {
        return jdlevel_name;
    }

    public void setJdlevel_name(String jdlevel_name) {
        this.jdlevel_name = jdlevel_name;
    }

    public String getLinkdis() {
        return linkdis;
    }

    public void setLinkdis(String linkdis) {
        this.linkdis = linkdis;
    }

    public String getLinkclass_bigcode() {
        return linkclass_bigcode;
    }

    public void setLinkclass_bigcode(String linkclass_bigcode) {
        this.linkclass_bigcode = linkclass_bigcode;
    }

    public String getCorpcode() {
        return corpcode;
    }

    public void setCorpcode(String corpcode) {
        this.corpcode = corpcode;
    }

    public String getCreateperson() {
        return createperson;
    }

    public void setCreateperson(String createperson) {
        this.createperson = createperson;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getCreatepersjobname() {
        return createpersjobname;
    }

    public void setCreatepersjobname(String createpersjobname) {
        this.createpersjobname = createpersjobname;
    }

    public String getBuildcorpcode() {
        return buildcorpcode;
    }

    public void setBuildcorpcode(String buildcorpcode) {
        this.buildcorpcode = buildcorpcode;
    }

    public String getPermitid() {
        return permitid;
    }

    public void setPermitid(String permitid) {
        this.permitid = permitid;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getSupercorpname() {
        return supercorpname;
    }

    public void setSupercorpname(String supercorpname) {
        this.supercorpname = supercorpname;
    }

    public String getLinkclass_small() {
        return linkclass_small;
    }

    public void setLinkclass_small(String linkclass_small) {
        this.linkclass_small = linkclass_small;
    }

    public String getAddressgd() {
        return addressgd;
    }

    public void setAddressgd(String addressgd) {
        this.addressgd = addressgd;
    }

    public String getCreatepersname() {
        return createpersname;
    }

    public void setCreatepersname(String createpersname) {
        this.createpersname = createpersname;
    }

    public String getGpsscodebd() {
        return gpsscodebd;
    }

    public void setGpsscodebd(String gpsscodebd) {
        this.gpsscodebd = gpsscodebd;
    }

    public String getLinkclass_big() {
        return linkclass_big;
    }

    public void setLinkclass_big(String linkclass_big) {
        this.linkclass_big = linkclass_big;
    }

    public String getPrjname() {
        return prjname;
    }

    public void setPrjname(String prjname) {
        this.prjname = prjname;
    }

    public String getConscorpcode() {
        return conscorpcode;
    }

    public void setConscorpcode(String conscorpcode) {
        this.conscorpcode = conscorpcode;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getLinkclass_smallcode() {
        return linkclass_smallcode;
    }

    public void setLinkclass_smallcode(String linkclass_smallcode) {
        this.linkclass_smallcode = linkclass_smallcode;
    }

    public String getSafetylinkid() {
        return safetylinkid;
    }

    /**
     * Like every setter here, this stores the argument as given, including null or empty text.
     */
    public void setSafetylinkid(String safetylinkid) {
        this.safetylinkid = safetylinkid;
    }
}
