// Stand-in for TxVideoPlayerController (com.xiao.nicevideoplayer): the player's cover, title and
// length, with a play button and a full-screen button, laid over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout implements View.OnClickListener {

    private NiceVideoPlayer mNiceVideoPlayer;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mLength;
    private TextView mStart;
    private TextView mFullScreen;

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = text(Gravity.TOP | Gravity.LEFT);
        mLength = text(Gravity.BOTTOM | Gravity.RIGHT);
        mStart = text(Gravity.CENTER);
        mStart.setText("播放");
        mStart.setOnClickListener(this);
        mFullScreen = text(Gravity.BOTTOM | Gravity.LEFT);
        mFullScreen.setText("全屏");
        mFullScreen.setOnClickListener(this);
    }

    private TextView text(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setShadowLayer(2, 1, 1, Color.BLACK);
        tv.setPadding(16, 16, 16, 16);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** 封面 */
    public ImageView imageView() {
        return mImage;
    }

    /** 时长（毫秒），显示为 分:秒 */
    public void setLenght(long length) {
        // Minutes here never wrap into hours, so 5,400,000 ms shows as 90:00, whereas the
        // library's controller would show 1:30:00.
        mLength.setText(String.format(Locale.US, "%02d:%02d", length / 60000, length / 1000 % 60));
    }

    /** 全屏按钮的可见性（View.VISIBLE、View.GONE 等） */
    public void setmFullScreen(int visibility) {
        mFullScreen.setVisibility(visibility);
    }

    /** 播放时收起封面和播放按钮，释放后再显示 */
    void onPlayStateChanged(boolean playing) {
        mImage.setVisibility(playing ? GONE : VISIBLE);
        mStart.setVisibility(playing ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mNiceVideoPlayer == null) return;
        mNiceVideoPlayer.start();
        // Either button starts playback here, and full screen is only ever entered; the library's
        // controller toggles full screen without starting playback.
        if (v == mFullScreen) mNiceVideoPlayer.enterFullScreen();
    }
}
