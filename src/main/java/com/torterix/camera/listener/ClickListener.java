/*
 * No-argument click callback; JCameraView calls it when its back button is tapped.
 */
package com.torterix.camera.listener;

/**
 * 相机界面左右按钮点击回调
 */
public interface ClickListener {

    void onClick();
}
