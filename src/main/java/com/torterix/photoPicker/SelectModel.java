/*
 * Two selection modes; toString yields the ordinal, "0" for SINGLE and "1" for MULTI.
 */
package com.torterix.photoPicker;

/**
 * 选择模式：单选 / 多选，toString 即 PhotoPickerIntent 放入的 int 值
 */
public enum SelectModel {
    SINGLE, MULTI;

    @Override
    public String toString() {
        return String.valueOf(ordinal());
    }
}
