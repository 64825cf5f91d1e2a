/*
 * Holds one second-level category: a label shown by LinkClassSmallCodeAdapter and its code.
 * RetMsg_SafeTwoLevel carries these in its list, and being Serializable permits Java
 * serialization.
 */
package com.torterix.supervise_safe.bean;

import java.io.Serializable;

/**
 * 质量子大类集合   第二级
 *
 */

public class LinkClassSmallCodeBean implements Serializable {
    /**
     * The code is declared before the label here, which is the reverse of the first-level bean;
     * field order has no effect on the accessors.
     */
    private String linkclass_smallcode;
    private String linkclass_small;

    public String getLinkclass_smallcode() {
        return linkclass_smallcode;
    }

    public void setLinkclass_smallcode(String linkclass_smallcode) {
        this.linkclass_smallcode = linkclass_smallcode;
    }

    public String getLinkclass_small() {
        return linkclass_small;
    }

    public void setLinkclass_small(String linkclass_small) {
        this.linkclass_small = linkclass_small;
    }
}
