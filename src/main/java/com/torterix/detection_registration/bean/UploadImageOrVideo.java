/*
 * Holds the reply to uploading an image or video: a result code, message text and a ValueBean that
 * ties the stored file to an etid. getMsg falls back from msg to message to a fixed text picked by
 * result, and caches the choice in msg. The ValueBean keeps root and networkroot as separate
 * strings, plus optional photo fields that the sample reply leaves null.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;

public class UploadImageOrVideo {
    /**
     * msg : 操作成功
     * result : 1
     * value : {"uploadid":"A85CE0A77FD0776D8220AF249E82A2AD",
     * "etid":"9AA7CC200CD41B650E42576EDE48471E",
     * "originalname":"5.jpg",
     * "filename":"1624951801597.jpg",
     * "root":"686\\9AA7CC200CD41B650E42576EDE48471E\\A85CE0A77FD0776D8220AF249E82A2AD.jpg",
     * "networkroot":"bc9fce1d730140fab6ea8cb6a13d7ade/686/9AA7CC200CD41B650E42576EDE48471E/A85CE0A77FD0776D8220AF249E82A2AD.jpg",
     * "createdate":"2021-06-29 11:49:51",
     * "uploadtype":"jpg",
     * "state":"0",
     * "photoId":null,
     * "photoRoot":null,
     * "photoNetRoot":null}
     */

    private String msg;
    private String message;
    /**
     * Compared with Contents.iTokenResult in getMsg to choose between the re-login prompt and the
     * generic failure text.
     */
    private int result;
    private ValueBean value;

    /**
     * Example: msg null and message "ok" return "ok" whatever result is, and msg then holds "ok".
     * With both empty and result equal to Contents.iTokenResult, the re-login prompt is returned.
     */
    public String getMsg() {
        if ( getResult() == Contents.iTokenResult){
            msg = TextUtils.isEmpty(msg)?(TextUtils.isEmpty(message)?"您的账号已在别处登录，请重新登录！":message):msg;
        }else {
            msg = TextUtils.isEmpty(msg)?(TextUtils.isEmpty(message)?"数据操作失败！":message):msg;
        }
        return msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Mirrors the reply's value object field for field, with every entry kept as a String.
     */
    public static class ValueBean {
        /**
         * uploadid : A85CE0A77FD0776D8220AF249E82A2AD
         * etid : 9AA7CC200CD41B650E42576EDE48471E
         * originalname : 5.jpg
         * filename : 1624951801597.jpg
         * root : 686\9AA7CC200CD41B650E42576EDE48471E\A85CE0A77FD0776D8220AF249E82A2AD.jpg
         * networkroot : bc9fce1d730140fab6ea8cb6a13d7ade/686/9AA7CC200CD41B650E42576EDE48471E/A85CE0A77FD0776D8220AF249E82A2AD.jpg
         * createdate : 2021-06-29 11:49:51
         * uploadtype : jpg
         * state : 0
         * photoId : null
         * photoRoot : null
         * photoNetRoot : null
         */

        private String uploadid;
        /**
         * Shares its name with the etid that SaveDetectionBean carries; nothing here checks that
         * the two match.
         */
        private String etid;
        private String originalname;
        private String filename;
        /**
         * root and networkroot are separate strings; no code here converts one into the other or
         * adds a host.
         */
        private String root;
        private String networkroot;
        /**
         * Kept as received text, not a parsed date.
         */
        private String createdate;
        private String uploadtype;
        /**
         * Held as text rather than a number, so compare it as a String.
         */
        private String state;
        /**
         * The photo fields may be null, as in the sample, so callers must handle a missing value.
         */
        private String photoId;
        private String photoRoot;
        private String photoNetRoot;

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

        public Object getPhotoId() {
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
