/*
 * Error callbacks; JCameraView calls onError when opening a camera fails.
 */
package com.torterix.camera.listener;

/**
 * 相机打开失败等错误回调
 */
public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
