/*
 * Wraps the video list; imglist is null when the data lacks it.
 */
package com.torterix;

import java.util.List;

/**
 * 视频列表页的 jsonData：imglist 为视频列表
 */
public class Bean_VideoRet {

    private List<Bean_VideoInfo> imglist;

    public List<Bean_VideoInfo> getImglist() {
        return imglist;
    }
}
