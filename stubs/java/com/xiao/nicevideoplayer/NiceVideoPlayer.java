// Stand-in for the NiceVideoPlayer video view (com.xiao.nicevideoplayer): a plain view that keeps
// the URL it is set up with and whether it plays or is full screen. It decodes nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    private int mPlayerType;
    private String mUrl;
    private Map<String, String> mHeaders;
    private TxVideoPlayerController mController;
    private boolean mPlaying;
    private boolean mFullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        removeView(mController);
        mController = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 开始播放，成为当前播放器（之前的播放器被释放） */
    public void start() {
        if (mPlaying) return;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mPlaying = true;
        if (mController != null) mController.onPlayStateChanged(true);
    }

    /** 停止播放并退出全屏，地址保留，可再次播放 */
    public void release() {
        mPlaying = false;
        mFullScreen = false;
        if (mController != null) mController.onPlayStateChanged(false);
    }

    public void enterFullScreen() {
        mFullScreen = true;
    }

    /** 退出全屏；原本不是全屏时返回 false */
    public boolean exitFullScreen() {
        boolean was = mFullScreen;
        mFullScreen = false;
        return was;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }
}
