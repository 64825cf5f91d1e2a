package com.torterix.camera.view;

import android.graphics.Bitmap;

/**
 * Implemented by the camera screen. confirmState and resetState both take a ratio argument.
 */
public interface CameraView {
    /**
     *
     * @param ratio
     */
    void resetState(int ratio);

    /**
     * 显示提示信息
     * @param msg
     */
    void setTip(String msg);

    /**
     * 开启预览回调，这时才需要计时
     */
    void startPreviewCallback();

    /**
     * 开启取消录像界面
     */
    void confirmState(int ratio);

    /**
     * 播放视频
     * @param first
     * @param url
     * @param duration
     */
    void playVideo(Bitmap first, String url, final long duration);

    /**
     * 停止播放视频
     */
    void stopVideo();

    /**
     * 根据返回的图片显示,照片为横屏,不然会变形
     * @param bitmap
     */
    void showPicture(Bitmap bitmap, boolean isVertical);

    /**
     * 触碰区域发出了聚焦请求
     * @param x
     * @param y
     * @return
     */
    boolean handlerFoucs(float x, float y);
}
