/*
 * Carries the full record of one detection submission: project, organization, testing staff and
 * location strings, a result code and message pair, and two nested lists of person entries and
 * picture entries. Almost every accessor simply stores or returns its field. getJctypename and
 * getMsg are the two exceptions, turning missing values into display-ready text. getMsg reads the
 * result through getResult and writes the text it picks back into msg, so the state it sees
 * depends on whether setMsg, setResult or a previous getMsg call came first.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;

import java.util.List;

/**
 * @desc ：送检详情实体类
 */
public class DetectionDetailBean {


    /**
     * 建设单位名称
     */
    private String buildcorpname;
    /**
     * 备案部门名称
     */
    private String appdeptname;
    /**
     * jctypename has no note. It is read only through getJctypename, which never hands back null.
     */
    private String jctypename;

    /**
     * Maps both null and the empty string to "", so a caller can display or concatenate the result
     * without a null check. Any other value, including one made only of spaces, is returned
     * unchanged.
     */
    public String getJctypename() {
        return TextUtils.isEmpty(jctypename) ? "" : jctypename;
    }

    public void setJctypename(String jctypename) {
        this.jctypename = jctypename;
    }

    /**
     * Picks the text to show the user from a fallback chain: the current msg if it is non-empty,
     * else the service error text in message if it is non-empty, else a fixed text chosen by the
     * result code. If the result equals Contents.iTokenResult, the fixed text says the account has
     * signed in elsewhere and asks the user to sign in again. Otherwise it says the data operation
     * failed. Example: msg is null, message is "timeout" and the result differs from that
     * constant, so the method returns "timeout" and stores it in msg.
     */
    public String getMsg() {
        if (getResult() == Contents.iTokenResult) {
            // Writes the choice back into msg. After the first call msg is non-empty, so later
            // calls return the same text even if result or message change, until setMsg is given
            // null or an empty string.
            msg = TextUtils.isEmpty(msg) ? (TextUtils.isEmpty(message) ? "您的账号已在别处登录，请重新登录！" : message) : msg;
        } else {
            // result is an int that starts at 0, so a bean whose result was never set takes this
            // branch unless Contents.iTokenResult is itself 0.
            msg = TextUtils.isEmpty(msg) ? (TextUtils.isEmpty(message) ? "数据操作失败！" : message) : msg;
        }
        return msg;
    }

    /**
     * A non-empty value set here takes priority over both message and the fixed texts in getMsg. A
     * null or empty value makes getMsg run its fallback chain again.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * msg : string;操作消息
     */
    private String msg;

    /**
     * message : string;服务请求异常信息
     */

    private String message;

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
     * 备案编号
     */
    private String etid;
    /**
     * 图片集合
     */
    private List<PiclistBean> piclist;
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
     * gpscodebd and gpscodegd are parallel fields, as are addressbd and addressgd below. Nothing
     * here converts between the two fields of a pair or fills one from the other, so each must be
     * set on its own.
     */
    private String gpscodebd;
    /**
     * jctype comes back raw from getJctype, unlike jctypename, whose getter replaces null with an
     * empty string.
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
    /**
     * result : int;结果代码
     */
    private int result;
    private String gpscodegd;
    private String addressgd;
    /**
     * addressbd and addressgd are separate from address, and none of the three getters falls back
     * to another when its own field is null.
     */
    private String addressbd;
    /**
     * perslist : array;检测人员集合
     */
    private List<PerslistBean> perslist;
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

    /**
     * Returns 0 when never set. getMsg reads the result through this getter to choose its fixed
     * fallback text.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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
     * isqualified is kept as a string rather than a boolean. This class attaches no meaning to its
     * values, so callers must compare the text themselves.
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
     * projectname and prjname share a note but are distinct fields. Setting one does not update
     * the other, and neither getter falls back to the other.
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
     * etid and recordnum carry the same note but are separate fields. The nested person and
     * picture entries each have their own etid, and no code here keeps those in step with this
     * one.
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

    /**
     * testinguserid and testinguname are set independently, and nothing keeps a name matched to
     * its id. The same holds for testingcorpid, testingcorpcode and testingcorpname.
     */
    public String getTestinguserid() {
        return testinguserid;
    }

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

    public String getTestingcorpname() {
        return testingcorpname;
    }

    public void setTestingcorpname(String testingcorpname) {
        this.testingcorpname = testingcorpname;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean. Returns null when the list was never set, so an empty check alone is not enough before
     * iterating.
     */
    public List<PiclistBean> getPiclist() {
        return piclist;
    }

    /**
     * Keeps the given reference, so later changes to that list are visible through getPiclist.
     * Null is accepted.
     */
    public void setPiclist(List<PiclistBean> piclist) {
        this.piclist = piclist;
    }

    /**
     * Like getPiclist, returns the stored list reference directly, or null if it was never set.
     */
    public List<PerslistBean> getPerslist() {
        return perslist;
    }

    public void setPerslist(List<PerslistBean> perslist) {
        this.perslist = perslist;
    }

    /**
     * One person entry in perslist, made of plain string fields with no checks. cardId is held as
     * a string, so any letters or leading zeros in it are kept as given.
     */
    public static class PerslistBean {
        /**
         * 姓名
         */
        private String name;
        /**
         * 专业
         */
        private String major;
        /**
         * 身份证
         */
        private String cardId;

        /**
         * tpid is declared below its accessors. Java resolves fields regardless of where they are
         * declared, so these accessors work the same way.
         */
        public String getTpid() {
            return tpid;
        }

        public void setTpid(String tpid) {
            this.tpid = tpid;
        }

        /**
         * etid : string; 备案编号
         */
        private String etid;
        /**
         * tpid : string;编号
         */
        private String tpid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getEtid() {
            return etid;
        }

        public void setEtid(String etid) {
            this.etid = etid;
        }
    }

    /**
     * One file entry in piclist. It holds a disk path in root, a network path in networkroot and
     * separate photo path fields, and none of these is derived from another.
     */
    public static class PiclistBean {
        /**
         * 备案编号
         */
        private String etid;

        public String getUploadid() {
            return uploadid;
        }

        public void setUploadid(String uploadid) {
            this.uploadid = uploadid;
        }

        public String getEtid() {
            return etid;
        }

        public void setEtid(String etid) {
            this.etid = etid;
        }

        public String getOriginalname() {
            return originalname;
        }

        public void setOriginalname(String originalname) {
            this.originalname = originalname;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getRoot() {
            return root;
        }

        public void setRoot(String root) {
            this.root = root;
        }

        public String getNetworkroot() {
            return networkroot;
        }

        public void setNetworkroot(String networkroot) {
            this.networkroot = networkroot;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        /**
         * uploadtype, photoId, photoRoot and photoNetRoot are typed as Object. Callers get no
         * compile-time type for them and must check or cast whatever was stored.
         */
        public Object getUploadtype() {
            return uploadtype;
        }

        public void setUploadtype(Object uploadtype) {
            this.uploadtype = uploadtype;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public Object getPhotoId() {
            return photoId;
        }

        public void setPhotoId(Object photoId) {
            this.photoId = photoId;
        }

        public Object getPhotoRoot() {
            return photoRoot;
        }

        public void setPhotoRoot(Object photoRoot) {
            this.photoRoot = photoRoot;
        }

        public Object getPhotoNetRoot() {
            return photoNetRoot;
        }

        public void setPhotoNetRoot(Object photoNetRoot) {
            this.photoNetRoot = photoNetRoot;
        }

        /**
         * uploadid : string ;附件表编号
         */
        private String uploadid;
        /**
         * originalname : string; 文件名称
         */
        private String originalname;
        /**
         * filename : string ；uuid编码格式名称
         */
        private String filename;
        /**
         * root : string; 文件磁盘路径
         */
        private String root;
        /**
         * networkroot : string ; 文件网络路径
         */
        private String networkroot;
        /**
         * createdate : string;上传时间
         */
        private String createdate;
        /**
         * uploadtype : object;上传文件类型
         */
        private Object uploadtype;
        /**
         * state : string; 状态
         */
        private String state;
        /**
         * photoId : object ; 照片标识
         */
        private Object photoId;
        /**
         * photoRoot : object ; 照片磁盘路径
         */
        private Object photoRoot;
        /**
         * photoNetRoot : object; 照片网络路径
         */
        private Object photoNetRoot;
    }
}
