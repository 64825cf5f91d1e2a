/*
 * Read-only view of the logged-in person. There are no setters and no constructor arguments, so
 * the fields are filled by field-level JSON binding and otherwise stay null. Callers read the
 * user, company, project and token values through the getters.
 */
package com.torterix.bean;

/**
 * 登录人员，RN 端以 JSON 存在 torterix_sp 的 person 中
 */
public class PersonBean {

    private String uid;
    private String token;
    private String tokenName;
    private String tokenValue;
    private String prjId;
    private String corpCode;
    private String corpId;
    private String corpName;
    private String name;
    private String jobName;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public String getPrjId() {
        return prjId;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getName() {
        return name;
    }

    public String getJobName() {
        return jobName;
    }
}
