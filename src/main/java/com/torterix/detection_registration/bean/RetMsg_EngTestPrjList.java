/*
 * Carries a server reply listing DetectionRegistrationListBean rows, with a result code, paging
 * data from HttpResult.PageBean and message text resolved by getMsg.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;
import com.torterix.net.HttpResult;

import java.io.Serializable;
import java.util.List;

public class RetMsg_EngTestPrjList implements Serializable{
    private String msg;
    private String message;
    private int result;
    private HttpResult.PageBean page;
    private List<DetectionRegistrationListBean> list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Example: msg empty, message null and result not equal to Contents.iTokenResult give the
     * generic failure text. With result equal to it, the re-login prompt is returned instead. A
     * non-empty msg always wins, and the resolved text is written back to msg.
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

    public HttpResult.PageBean getPage() {
        return page;
    }

    public void setPage(HttpResult.PageBean page) {
        this.page = page;
    }

    public List<DetectionRegistrationListBean> getList() {
        return list;
    }

    public void setList(List<DetectionRegistrationListBean> list) {
        this.list = list;
    }


}
