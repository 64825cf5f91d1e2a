/*
 * Holds one first-level category: the label that LinkClassBigCodeAdapter displays and its code.
 * Being Serializable lets it go through Java serialization, and RetMsg_SafeOneLevel keeps a list
 * of these beans.
 */
package com.torterix.supervise_safe.bean;

import java.io.Serializable;

/**
 * 问题大类数据集合
 *
 */

public class LinkClassBigCodeBean implements Serializable {
    private String linkclass_big;
    /**
     * The code travels with the bean but is never drawn in the row.
     */
    private String linkclass_bigcode;

    public String getLinkclass_big() {
        return linkclass_big;
    }

    public void setLinkclass_big(String linkclass_big) {
        this.linkclass_big = linkclass_big;
    }

    public String getLinkclass_bigcode() {
        return linkclass_bigcode;
    }

    public void setLinkclass_bigcode(String linkclass_bigcode) {
        this.linkclass_bigcode = linkclass_bigcode;
    }
}
