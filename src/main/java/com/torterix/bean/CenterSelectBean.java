/*
 * One option in a selection dialog: its text is fixed at construction, while the selected flag can
 * be toggled afterwards.
 */
package com.torterix.bean;

/**
 * 选择弹框的一项：内容和是否选中
 */
public class CenterSelectBean {

    private String content;
    private boolean selected;

    public CenterSelectBean(String content, boolean selected) {
        this.content = content;
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
