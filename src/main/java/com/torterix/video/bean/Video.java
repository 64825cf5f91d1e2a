/*
 * Immutable value for one video row: all four fields are set once in the constructor and only read
 * through getters.
 */
package com.torterix.video.bean;

/**
 * 一个视频：标题、时长（毫秒）、封面地址、视频地址
 */
public class Video {

    private String title;
    /**
     * Milliseconds, e.g. 90000 for a ninety-second clip.
     */
    private long length;
    private String imageUrl;
    private String videoUrl;

    public Video(String title, long length, String imageUrl, String videoUrl) {
        this.title = title;
        this.length = length;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getLength() {
        return length;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
