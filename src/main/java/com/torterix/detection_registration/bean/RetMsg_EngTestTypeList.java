/*
 * Holds a server reply listing DetectionTypeListBean rows plus a result code, paging data and
 * message text; it is Serializable like the other list replies.
 */
package com.torterix.detection_registration.bean;

import android.text.TextUtils;

import com.torterix.Contents;
import com.torterix.net.HttpResult;

import java.io.Serializable;
import java.util.List;

public class RetMsg_EngTestTypeList implements Serializable{
    private String msg;
    /**
     * No setter is declared, so this is read only by getMsg, as the second choice after msg.
     */
    private String message;
    private int result;
    private HttpResult.PageBean page;
    private List<DetectionTypeListBean> list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. A blank msg therefore falls through to message,
     * and then to the fallback chosen by comparing result with Contents.iTokenResult; the picked
     * text overwrites msg.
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

    public List<DetectionTypeListBean> getList() {
        return list;
    }

    public void setList(List<DetectionTypeListBean> list) {
        this.list = list;
    }
}
