/*
 * Holds one row of the list that TestService returns, with every value kept as a String behind a
 * plain getter and setter pair. Nothing here validates, converts or links fields. Code that needs
 * numbers must parse counts, counts0, counts1 or counts2 itself and must handle null or
 * non-numeric text.
 */
package com.torterix.net;

public class TestBean {
    /**
     * projectname and prjname are separate fields; neither setter copies into the other.
     */
    private String projectname;
    private String corpid;
    /**
     * Kept as a String, so an empty or absent value stays distinct from zero.
     */
    private String counts;
    private String prjnum;
    private String subdate;
    private String corptype;
    private String prjname;
    /**
     * counts0, counts1 and counts2 are independent of counts; the class never sums or compares
     * them.
     */
    private String counts2;
    private String counts1;
    private String corpname;
    private String counts0;
    private String prjid;
    /**
     * The underscore carries into the accessor names getRow_id and setRow_id.
     */
    private String row_id;
    private String corpcode;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getCorpid() {
        return corpid;
    }

    public void setCorpid(String corpid) {
        this.corpid = corpid;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getPrjnum() {
        return prjnum;
    }

    public void setPrjnum(String prjnum) {
        this.prjnum = prjnum;
    }

    public String getSubdate() {
        return subdate;
    }

    public void setSubdate(String subdate) {
        this.subdate = subdate;
    }

    public String getCorptype() {
        return corptype;
    }

    public void setCorptype(String corptype) {
        this.corptype = corptype;
    }

    public String getPrjname() {
        return prjname;
    }

    public void setPrjname(String prjname) {
        this.prjname = prjname;
    }

    public String getCounts2() {
        return counts2;
    }

    public void setCounts2(String counts2) {
        this.counts2 = counts2;
    }

    public String getCounts1() {
        return counts1;
    }

    public void setCounts1(String counts1) {
        this.counts1 = counts1;
    }

    public String getCorpname() {
        return corpname;
    }

    public void setCorpname(String corpname) {
        this.corpname = corpname;
    }

    public String getCounts0() {
        return counts0;
    }

    public void setCounts0(String counts0) {
        this.counts0 = counts0;
    }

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

    public String getCorpcode() {
        return corpcode;
    }

    public void setCorpcode(String corpcode) {
        this.corpcode = corpcode;
    }
}
