/*
 * Wraps one server reply for a list of DetectionSelectListBean rows, together with a result code,
 * paging data and message text. getMsg turns whichever text the reply carried into something that
 * can be shown.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;
import com.torterix.net.HttpResult;

import java.io.Serializable;
import java.util.List;

public class RetMsg_EngTestList implements Serializable{
    private String msg;
    private String message;
    private int result;
    private HttpResult.PageBean page;
    private List<DetectionSelectListBean> list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Prefers msg, then message, then a fixed text. The fixed text is a log-in-elsewhere prompt
     * when result equals Contents.iTokenResult and a generic failure text otherwise. The choice is
     * stored back into msg, so later calls return it even if result changes.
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

    public List<DetectionSelectListBean> getList() {
        return list;
    }

    public void setList(List<DetectionSelectListBean> list) {
        this.list = list;
    }
}
