/*
 * Models one reply that carries a page of LinkLevelListBean entries, a result code and two message
 * fields. getMsg reduces the two message fields to one text to show, and the fallback it uses
 * depends on whether result equals Contents.iTokenResult. page and list are plain accessors.
 */
package com.torterix.supervise_safe.bean;

import android.text.TextUtils;

import com.torterix.Contents;
import com.torterix.detection_registration.bean.LinkLevelListBean;
import com.torterix.net.HttpResult;

import java.io.Serializable;
import java.util.List;

public class RetMsg_SafeLevelType implements Serializable {

    private int result;
    private String msg;
    /**
     * message has no accessor here. getMsg reads it only as the second choice.
     */
    private String message;
    private HttpResult.PageBean page;
    private List<LinkLevelListBean> list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        // The order is msg, then message, then a fixed fallback. For example, with msg null and
        // message "busy" the result is "busy", and it is stored in msg, so later calls return it
        // even if result changes.
        if (getResult() == Contents.iTokenResult) {
            msg = TextUtils.isEmpty(msg) ? TextUtils.isEmpty(message) ? "\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u522b\u5904\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01" : message : msg;
        } else {
            msg = TextUtils.isEmpty(msg) ? TextUtils.isEmpty(message) ? "\u6570\u636e\u64cd\u4f5c\u5931\u8d25\uff01" : message : msg;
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

    public List<LinkLevelListBean> getList() {
        return list;
    }

    public void setList(List<LinkLevelListBean> list) {
        this.list = list;
    }


}
