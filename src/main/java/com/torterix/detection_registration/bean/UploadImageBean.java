/*
 * Holds the reply to an image upload: a result code, message text and a nested ValueBean
 * describing the stored file. getMsg resolves the display text the same way as the other reply
 * beans, while getValue hands back the file details. No setter exists for msg or message, so both
 * get their values only by reflection.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;

public class UploadImageBean {
    /**
     * msg : 操作成功
     * result : 1
     * value : {"laborUploadId":"253E7457E814D5BB6B3A7536A3ABDF8E","fileName":"1622713622720.jpg","originalRoot":"202106\\4\\253E7457E814D5BB6B3A7536A3ABDF8E.jpg","thumbRoot":"202106\\4\\253E7457E814D5BB6B3A7536A3ABDF8E_1622713647290_26045.jpg","originalDirectory":"202106\\4\\","thumbDirectory":"202106\\4\\","uploadType":"jpg","createDate":"2021-06-03 17:14:06"}
     */

    private String msg;
    private String message;
    private int result;
    /**
     * Stays null until setValue or reflection fills it, so check it before reading file details.
     */
    private ValueBean value;

    /**
     * Picks msg, then message, then a fallback keyed on result versus Contents.iTokenResult.
     * Because the pick is written into msg and there is no setter, the first call fixes the text
     * for later calls made through this class.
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
     * Describes one stored upload: its id, a user id, the file name, the original and thumbnail
     * paths with their directories, the file type and the creation time. All of these are kept as
     * plain strings with no parsing.
     */
    public static class ValueBean {
        /**
         * laborUploadId : 253E7457E814D5BB6B3A7536A3ABDF8E
         * fileName : 1622713622720.jpg
         * originalRoot : 202106\4\253E7457E814D5BB6B3A7536A3ABDF8E.jpg
         * thumbRoot : 202106\4\253E7457E814D5BB6B3A7536A3ABDF8E_1622713647290_26045.jpg
         * originalDirectory : 202106\4\
         * thumbDirectory : 202106\4\
         * uploadType : jpg
         * createDate : 2021-06-03 17:14:06
         */

        private String laborUploadId;
        /**
         * Absent from the sample above, so a reply may leave it null.
         */
        private String userId;
        private String fileName;
        /**
         * Paths are stored exactly as received, separators included; nothing here joins them with
         * the directory fields or a base address.
         */
        private String originalRoot;
        private String thumbRoot;
        private String originalDirectory;
        private String thumbDirectory;
        private String uploadType;
        /**
         * Kept as a String; any date parsing has to happen in the caller.
         */
        private String createDate;

        public String getLaborUploadId() {
            return laborUploadId;
        }

        public void setLaborUploadId(String laborUploadId) {
            this.laborUploadId = laborUploadId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getOriginalRoot() {
            return originalRoot;
        }

        public void setOriginalRoot(String originalRoot) {
            this.originalRoot = originalRoot;
        }

        public String getThumbRoot() {
            return thumbRoot;
        }

        public void setThumbRoot(String thumbRoot) {
            this.thumbRoot = thumbRoot;
        }

        public String getOriginalDirectory() {
            return originalDirectory;
        }

        public void setOriginalDirectory(String originalDirectory) {
            this.originalDirectory = originalDirectory;
        }

        public String getThumbDirectory() {
            return thumbDirectory;
        }

        public void setThumbDirectory(String thumbDirectory) {
            this.thumbDirectory = thumbDirectory;
        }

        public String getUploadType() {
            return uploadType;
        }

        public void setUploadType(String uploadType) {
            this.uploadType = uploadType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
