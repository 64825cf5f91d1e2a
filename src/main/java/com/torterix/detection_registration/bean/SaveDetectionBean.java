/*
 * Holds the reply to a save request: a result code, message text resolved by getMsg, and the etid
 * string from the reply.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;

public class SaveDetectionBean {
    private String msg;
    private String message;
    private int result;
    private String etid;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns msg, else message, else a fixed text that depends on whether result equals
     * Contents.iTokenResult, caching the outcome in msg.
     */
    public String getMsg() {
        if ( getResult() == Contents.iTokenResult){
            msg = TextUtils.isEmpty(msg)?(TextUtils.isEmpty(message)?"您的账号已在别处登录，请重新登录！":message):msg;
        }else {
            msg = TextUtils.isEmpty(msg)?(TextUtils.isEmpty(message)?"数据操作失败！":message):msg;
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEtid() {
        return etid;
    }

    public void setEtid(String etid) {
        this.etid = etid;
    }
}
