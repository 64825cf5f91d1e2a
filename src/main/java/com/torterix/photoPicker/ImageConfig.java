package com.torterix.photoPicker;

import java.io.Serializable;

/**
 * 图片筛选条件，为空时不限
 */
public class ImageConfig implements Serializable {
    /** 最小文件大小（字节） */
    public long minSize;
    /** 允许的图片类型，如 image/jpeg */
    public String[] mimeType;
}
