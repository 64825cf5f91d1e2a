/*
 * Gathers thirty-six String values named for a detection entry: addresses and GPS codes, the
 * applying department and staff, the building, construction, supervising and testing companies,
 * project ids and names, a face id, a token, a user id and tplist.
 */
package com.torterix.detection_registration.bean;

/**
 * No constructor or accessor is declared, so each field stays null until something sets it by
 * reflection, as a JSON mapper does.
 */
public class NewDetectionInfoBean {
    private String address;
    private String appdept;
    private String appdeptname;
    private String appsteffid;
    private String appsteffname;
    private String buildcorpcode;
    private String buildcorpname;
    private String conscorpcode;
    private String conscorpname;
    private String engineeringcontent;
    private String engineeringresults;
    private String faceid;
    private String gpscodebd;
    private String gpscodegd;
    private String addressbd;
    private String addressgd;
    private String isqualified;
    private String jctype;
    private String permitid;
    private String prjid;
    private String prjname;
    private String prjnum;
    private String projectname;
    private String recordnum;
    private String supercorpcode;
    private String supercorpname;
    private String testingcorpcode;
    private String testingcorpid;
    private String testingcorpname;
    private String testingjobname;
    private String testingtitle;
    private String testinguname;
    private String testinguserid;
    private String token;
    private String userid;
    private String tplist;
}
