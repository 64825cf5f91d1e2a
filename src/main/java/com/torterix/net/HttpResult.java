/*
 * Generic envelope for API responses; T is the type of the list payload, so each request chooses
 * what its data parses into.
 */
package com.torterix.net;

import android.text.TextUtils;

import com.torterix.Contents;

/**
 * 接口的统一返回：result 为 0 成功，99 为账号在别处登录
 */
public class HttpResult<T> {
    private int result;
    private String msg;
    private String message;
    private PageBean page;
    private T list;

    public int getResult() {
        return result;
    }

    /**
     * msg 优先，其次 message；都为空时 99 给出重新登录提示，其它给出失败提示
     */
    public String getMsg() {
        // TextUtils.isEmpty treats null and "" alike; for example, msg null and message "done"
        // gives "done".
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return result == Contents.iTokenResult ? Contents.TokenMsg : Contents.OtherMsg;
    }

    public PageBean getPage() {
        return page;
    }

    public T getList() {
        return list;
    }

    public static class PageBean {
        private int count;     // 总页数
        private int pagecurr;  // 当前页

        public int getCount() {
            return count;
        }

        public int getPagecurr() {
            return pagecurr;
        }
    }
}
