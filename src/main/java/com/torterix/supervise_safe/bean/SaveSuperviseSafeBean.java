/*
 * Holds a reply with a result code, msg and message fields, and a safetylinkid string. getMsg
 * resolves the text the same way the list replies do. Unlike them, this class is not Serializable
 * and has no page or list.
 */
package com.torterix.supervise_safe.bean;

import android.text.TextUtils;

import com.torterix.Contents;

public class SaveSuperviseSafeBean {
    private int result;
    private String msg;
    private String message;
    private String safetylinkid;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        if (getResult() == Contents.iTokenResult) {
            // msg is used if it is set, then message, then a fallback chosen by the token check,
            // and the result is cached in msg.
            msg = TextUtils.isEmpty(msg) ? TextUtils.isEmpty(message) ? "\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u522b\u5904\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01" : message : msg;
        } else {
            msg = TextUtils.isEmpty(msg) ? TextUtils.isEmpty(message) ? "\u6570\u636e\u64cd\u4f5c\u5931\u8d25\uff01" : message : msg;
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSafetylinkid() {
        return safetylinkid;
    }

    public void setSafetylinkid(String safetylinkid) {
        this.safetylinkid = safetylinkid;
    }
}
