/*
 * Read-only data for one video item; recTime arrives as text and is turned into a number on
 * demand.
 */
package com.torterix;

/**
 * 一个视频：名称、时长（文本）、封面地址、视频地址
 */
public class Bean_VideoInfo {

    private String name;
    private String recTime;
    private String imgurl;
    private String weburl;

    public String getName() {
        return name;
    }

    /** 空、空白或 "null" 为 0，其余按整数解析（不是整数时抛出 NumberFormatException） */
    public long getRecTimeLong() {
        // Trimming happens before every check, so " 120 " gives 120 and " null " gives 0.
        if (recTime == null || recTime.trim().length() == 0 || recTime.trim().equalsIgnoreCase("NULL")) {
            return 0;
        }
        return Long.parseLong(recTime.trim());
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getWeburl() {
        return weburl;
    }
}
