/*
 * Holds one third-level entry: the name that LinkClassNameAdapter shows and its code.
 * RetMsg_SafeThreeLevel carries a list of these, and being Serializable allows Java serialization.
 */
package com.torterix.supervise_safe.bean;

import java.io.Serializable;

/**
 * 问题名称集合  第三级
 *
 */

public class LinkClassNameBean implements Serializable {

    private String linkclass_name;
    /**
     * Only the name is displayed; the code is carried along for whoever receives the tapped bean.
     */
    private String linkclass_code;

    public String getLinkclass_name() {
        return linkclass_name;
    }

    public void setLinkclass_name(String linkclass_name) {
        this.linkclass_name = linkclass_name;
    }

    public String getLinkclass_code() {
        return linkclass_code;
    }

    public void setLinkclass_code(String linkclass_code) {
        this.linkclass_code = linkclass_code;
    }
}
