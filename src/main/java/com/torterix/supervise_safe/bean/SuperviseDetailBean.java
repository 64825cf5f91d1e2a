/*
 * Holds one parsed response for a single detail record: a result code, message text and a
 * ValueBean payload, which in turn carries a nested list of ListBean entries. Callers check
 * getResult, read getMsg for text to show, and read fields from getValue, which may be null when
 * nothing was set. Only getMsg and ListBean.getRecTime do more than pass a field through: getMsg
 * picks a fallback message and stores it, and getRecTime turns text into a long.
 */
package com.torterix.supervise_safe.bean;

import android.text.TextUtils;

import com.torterix.Contents;

import java.util.List;

public class SuperviseDetailBean {

    /**
     * Status code that getMsg compares with Contents.iTokenResult to pick which default message
     * applies; it is 0 until setResult is called.
     */
    private int result;
    private String msg;
    /**
     * Second source for the message text, read by getMsg only when msg is null or empty; the class
     * has no getter or setter for it.
     */
    private String message;
    /**
     * Payload of the response; stays null unless setValue is called, so callers must check it
     * before reading fields.
     */
    private ValueBean value;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
    /**
     * Picks the text in the order msg, then message, then a built-in default chosen by result, and
     * writes the choice back into msg. Because of that write-back, a later setResult no longer
     * changes the text: with msg and message both empty and result equal to Contents.iTokenResult,
     * the first call stores the account-elsewhere text and every later call returns it.
     */
    public String getMsg() {
        // Default for the token result code asks the user to log in again because the account is
        // signed in elsewhere.
        if (getResult() == Contents.iTokenResult) {//没有登录
            // TextUtils.isEmpty treats null and zero-length strings alike, but a string of spaces
            // counts as non-empty and is returned as is.
            msg = TextUtils.isEmpty(msg)? (TextUtils.isEmpty(message) ? "您的账号已在别处登录，请重新登录！" : message) : msg;
        } else {
            // Default for every other result value is a generic "data operation failed" text.
            msg = TextUtils.isEmpty(msg)? (TextUtils.isEmpty(message) ? "数据操作失败！" : message) : msg;
        }
        return msg;
    }

    /**
     * A non-empty msg set here makes getMsg return it unchanged, whatever result and message hold;
     * setting null or empty lets getMsg fall back again on its next call.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Flat record of the detail fields plus the nested list; every getter returns its field as
     * stored and every setter replaces it, with no checks or copying.
     */
    public static class ValueBean {
        private String BUILDCORPCODE;
        private String CORPNAME;
        private String CREATEPERSON;
        private String PRJNAME;
        private String APPDEPT;
        private String ADDRESSGD;
        private String SUPERCORPNAME;
        private String LINKID;
        private String JDLEVEL;
        /**
         * This field and PERSFACE_URL, PERSONFACE and ADDRESSBD are typed Object rather than
         * String, so callers must cast or call toString and must handle null.
         */
        private Object GPSSCODEBD;
        private String PERMITID;
        private String SAFETYLINKID;
        private String CORPID;
        private Object PERSFACE_URL;
        private String LINKCLASS_BIGCODE;
        private Object PERSONFACE;
        private String CONSCORPCODE;
        private String LINKNAME;
        private String JDLEVEL_NAME;
        private String APPDEPTNAME;
        private String LINKCLASS_SMALL;
        private String PROJECTNAME;
        private String GPSCODEGD;
        private String LINKCLASS_SMALLCODE;
        private String CREATEPERSJOBNAME;
        private String CREATEDATE;
        private String SUPERCORPCODE;
        private String LINKCLASS_BIG;
        private String BUILDCORPNAME;
        private String CREATEPERSNAME;
        private String LINKDIS;
        private Object ADDRESSBD;
        private String CONSCORPNAME;
        private String PRJNUM;
        private String CORPCODE;
        private String REMAKE;
        /**
         * Nested entries; null when not set, and getList hands back this same list object, so
         * changes made through it alter this bean.
         */
        private List<ListBean> list;

        public String getBUILDCORPCODE() {
            return BUILDCORPCODE;
        }

        public void setBUILDCORPCODE(String BUILDCORPCODE) {
            this.BUILDCORPCODE = BUILDCORPCODE;
        }

        public String getCORPNAME() {
            return CORPNAME;
        }

        public void setCORPNAME(String CORPNAME) {
            this.CORPNAME = CORPNAME;
        }

        public String getCREATEPERSON() {
            return CREATEPERSON;
        }

        public void setCREATEPERSON(String CREATEPERSON) {
            this.CREATEPERSON = CREATEPERSON;
        }

        public String getPRJNAME() {
            return PRJNAME;
        }

        public void setPRJNAME(String PRJNAME) {
            this.PRJNAME = PRJNAME;
        }

        public String getAPPDEPT() {
            return APPDEPT;
        }

        public void setAPPDEPT(String APPDEPT) {
            this.APPDEPT = APPDEPT;
        }

        public String getADDRESSGD() {
            return ADDRESSGD;
        }

        public void setADDRESSGD(String ADDRESSGD) {
            this.ADDRESSGD = ADDRESSGD;
        }

        public String getSUPERCORPNAME() {
            return SUPERCORPNAME;
        }

        public void setSUPERCORPNAME(String SUPERCORPNAME) {
            this.SUPERCORPNAME = SUPERCORPNAME;
        }

        public String getLINKID() {
            return LINKID;
        }

        public void setLINKID(String LINKID) {
            this.LINKID = LINKID;
        }

        public String getJDLEVEL() {
            return JDLEVEL;
        }

        public void setJDLEVEL(String JDLEVEL) {
            this.JDLEVEL = JDLEVEL;
        }

        public Object getGPSSCODEBD() {
            return GPSSCODEBD;
        }

        public void setGPSSCODEBD(Object GPSSCODEBD) {
            this.GPSSCODEBD = GPSSCODEBD;
        }

        public String getPERMITID() {
            return PERMITID;
        }

        public void setPERMITID(String PERMITID) {
            this.PERMITID = PERMITID;
        }

        public String getSAFETYLINKID() {
            return SAFETYLINKID;
        }

        public void setSAFETYLINKID(String SAFETYLINKID) {
            this.SAFETYLINKID = SAFETYLINKID;
        }

        public String getCORPID() {
            return CORPID;
        }

        public void setCORPID(String CORPID) {
            this.CORPID = CORPID;
        }

        public Object getPERSFACE_URL() {
            return PERSFACE_URL;
        }

        public void setPERSFACE_URL(Object PERSFACE_URL) {
            this.PERSFACE_URL = PERSFACE_URL;
        }

        public String getLINKCLASS_BIGCODE() {
            return LINKCLASS_BIGCODE;
        }

        public void setLINKCLASS_BIGCODE(String LINKCLASS_BIGCODE) {
            this.LINKCLASS_BIGCODE = LINKCLASS_BIGCODE;
        }

        public Object getPERSONFACE() {
            return PERSONFACE;
        }

        public void setPERSONFACE(Object PERSONFACE) {
            this.PERSONFACE = PERSONFACE;
        }

        public String getCONSCORPCODE() {
            return CONSCORPCODE;
        }

        public void setCONSCORPCODE(String CONSCORPCODE) {
            this.CONSCORPCODE = CONSCORPCODE;
        }

        public String getLINKNAME() {
            return LINKNAME;
        }

        public void setLINKNAME(String LINKNAME) {
            this.LINKNAME = LINKNAME;
        }

        public String getJDLEVEL_NAME() {
            return JDLEVEL_NAME;
        }

        public void setJDLEVEL_NAME(String JDLEVEL_NAME) {
            this.JDLEVEL_NAME = JDLEVEL_NAME;
        }

        public String getAPPDEPTNAME() {
            return APPDEPTNAME;
        }

        public void setAPPDEPTNAME(String APPDEPTNAME) {
            this.APPDEPTNAME = APPDEPTNAME;
        }

        public String getLINKCLASS_SMALL() {
            return LINKCLASS_SMALL;
        }

        public void setLINKCLASS_SMALL(String LINKCLASS_SMALL) {
            this.LINKCLASS_SMALL = LINKCLASS_SMALL;
        }

        public String getPROJECTNAME() {
            return PROJECTNAME;
        }

        public void setPROJECTNAME(String PROJECTNAME) {
            this.PROJECTNAME = PROJECTNAME;
        }

        public String getGPSCODEGD() {
            return GPSCODEGD;
        }

        public void setGPSCODEGD(String GPSCODEGD) {
            this.GPSCODEGD = GPSCODEGD;
        }

        public String getLINKCLASS_SMALLCODE() {
            return LINKCLASS_SMALLCODE;
        }

        public void setLINKCLASS_SMALLCODE(String LINKCLASS_SMALLCODE) {
            this.LINKCLASS_SMALLCODE = LINKCLASS_SMALLCODE;
        }

        public String getCREATEPERSJOBNAME() {
            return CREATEPERSJOBNAME;
        }

        public void setCREATEPERSJOBNAME(String CREATEPERSJOBNAME) {
            this.CREATEPERSJOBNAME = CREATEPERSJOBNAME;
        }

        public String getCREATEDATE() {
            return CREATEDATE;
        }

        public void setCREATEDATE(String CREATEDATE) {
            this.CREATEDATE = CREATEDATE;
        }

        public String getSUPERCORPCODE() {
            return SUPERCORPCODE;
        }

        public void setSUPERCORPCODE(String SUPERCORPCODE) {
            this.SUPERCORPCODE = SUPERCORPCODE;
        }

        public String getLINKCLASS_BIG() {
            return LINKCLASS_BIG;
        }

        public void setLINKCLASS_BIG(String LINKCLASS_BIG) {
            this.LINKCLASS_BIG = LINKCLASS_BIG;
        }

        public String getBUILDCORPNAME() {
            return BUILDCORPNAME;
        }

        public void setBUILDCORPNAME(String BUILDCORPNAME) {
            this.BUILDCORPNAME = BUILDCORPNAME;
        }

        public String getCREATEPERSNAME() {
            return CREATEPERSNAME;
        }

        public void setCREATEPERSNAME(String CREATEPERSNAME) {
            this.CREATEPERSNAME = CREATEPERSNAME;
        }

        public String getLINKDIS() {
            return LINKDIS;
        }

        public void setLINKDIS(String LINKDIS) {
            this.LINKDIS = LINKDIS;
        }

        public Object getADDRESSBD() {
            return ADDRESSBD;
        }

        public void setADDRESSBD(Object ADDRESSBD) {
            this.ADDRESSBD = ADDRESSBD;
        }

        public String getCONSCORPNAME() {
            return CONSCORPNAME;
        }

        public void setCONSCORPNAME(String CONSCORPNAME) {
            this.CONSCORPNAME = CONSCORPNAME;
        }

        public String getPRJNUM() {
            return PRJNUM;
        }

        public void setPRJNUM(String PRJNUM) {
            this.PRJNUM = PRJNUM;
        }

        public String getCORPCODE() {
            return CORPCODE;
        }

        public void setCORPCODE(String CORPCODE) {
            this.CORPCODE = CORPCODE;
        }

        public String getREMAKE() {
            return REMAKE;
        }

        public void setREMAKE(String REMAKE) {
            this.REMAKE = REMAKE;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces the list reference; passing null clears it, and getList then returns null.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry in the nested list; all fields are strings, and only recTime is converted when
         * read.
         */
        public static class ListBean {
            private String recTime;
            private String uploadid;
            private String etid;
            private String originalname;
            private String filename;
            private String root;
            private String networkroot;
            private String createdate;
            private String uploadtype;
            private String state;
            private String photoId;
            private String photoRoot;
            private String photoNetRoot;

            /**
             * Returns recTime as a long, treating null, blank, or the text NULL in any letter case
             * as 0. The value is trimmed first, so " 1700 " yields 1700 and " null " yields 0.
             */
            public long getRecTime(){
                String recTimes="0";
                if (recTime != null && recTime.trim().length() > 0 && !recTime.trim().toUpperCase().equals("NULL")) {
                    recTimes=recTime.trim();
                }
                // Long.valueOf throws NumberFormatException for text that is not a whole number
                // within long range, such as "12:30" or "1.5", so such values fail here rather
                // than becoming 0.
                return  Long.valueOf(recTimes);
            }

            /**
             * Stores the raw text unchecked; any parsing problem only shows up when getRecTime is
             * called.
             */
            public void setRecTime(String recTime) {
                this.recTime = recTime;
            }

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

            public String getUploadtype() {
                return uploadtype;
            }

            public void setUploadtype(String uploadtype) {
                this.uploadtype = uploadtype;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getPhotoId() {
                return photoId;
            }

            public void setPhotoId(String photoId) {
                this.photoId = photoId;
            }

            public String getPhotoRoot() {
                return photoRoot;
            }

            public void setPhotoRoot(String photoRoot) {
                this.photoRoot = photoRoot;
            }

            public String getPhotoNetRoot() {
                return photoNetRoot;
            }

            public void setPhotoNetRoot(String photoNetRoot) {
                this.photoNetRoot = photoNetRoot;
            }
        }
    }
}
