/*
 * Result callbacks; JCameraView calls captureSuccess with the confirmed photo.
 */
package com.torterix.camera.listener;

import android.graphics.Bitmap;

/**
 * 拍照、录像结果回调
 */
public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame, long millisec);
}
