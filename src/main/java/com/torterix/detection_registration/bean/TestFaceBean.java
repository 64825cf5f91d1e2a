/*
 * Holds a reply with only a result code and message text, as the sample below shows; getMsg
 * supplies a fallback when the text is missing.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;

public class TestFaceBean {
    /**
     * msg : 验证成功
     * result : 1
     */

    private String msg;
    private String message;
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * A reply with result equal to Contents.iTokenResult and no text yields the re-login prompt;
     * any other code with no text yields the generic failure text.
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
}
