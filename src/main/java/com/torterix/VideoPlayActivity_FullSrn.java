/*
 * Plays a single video in one NiceVideoPlayer placed directly in the layout, using the title,
 * length, poster and stream address passed as Intent extras. initView wires its own back area and
 * heading by view id, then initUI configures the player together with a TxVideoPlayerController.
 * Player release on stop and back-key handling go through the shared NiceVideoPlayerManager.
 */
package com.torterix;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.torterix.base.BaseActivity;
import com.torterix.view.TitleBar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * 视频播放Activity（全屏幕）
 */

public class VideoPlayActivity_FullSrn extends BaseActivity {
    @InjectView(R.id.title_bar)
   TitleBar titleBar;
    private NiceVideoPlayer player;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoplay_fullsrn;
    }


    @Override
    protected void initView() {
        // The back area and the heading text are looked up by id here; the injected titleBar field
        // plays no part in this setup.
        FrameLayout title_back_layout = (FrameLayout) findViewById(R.id.title_back_layout1);
        ((TextView)findViewById(R.id.title_center_tv1)).setText("视频播放");
        title_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached only to the back layout, so a single case is enough.
                switch (view.getId()) {
                case R.id.title_back_layout1:
                    finish();
                    overridePendingTransition(0, 0);
                    break;
                }
            }
        });
        initUI();
    }

    private void initUI() {
        Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        String recTimes=intent.getStringExtra("recTime");
        String photoNetRoot=intent.getStringExtra("photoNetRoot");
        // None of these extras is checked for emptiness here; each value goes straight to the
        // player and controller as received.
        String networkroot=intent.getStringExtra("networkroot");
        // A missing recTime gives 0; a non-numeric one makes parseLong throw here.
        long recTime= TextUtils.isEmpty(recTimes)?0:Long.parseLong(recTimes);

        player = (NiceVideoPlayer) findViewById(R.id.nice_video_player_fullsrn);
        player.setPlayerType(111);//设置播放器类型
        player.setUp(networkroot, null);
        // The controller receives the title, poster and length before it is attached to the
        // player.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        // Glide loads the poster from photoNetRoot into the controller's image view with a
        // cross-fade.
        Glide.with(this).load(photoNetRoot)
                .placeholder(R.drawable.images_default)
                .placeholder(R.drawable.img_default)
                .crossFade()
                .into(controller.imageView());
        // The parsed recTime is handed to the controller as the video length.
        controller.setLenght(recTime);
        controller.setmFullScreen(View.GONE);
        // The controller is attached only after all of its settings are in place.
        player.setController(controller);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the manager's current player whenever the activity stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // A true result from the manager means it consumed the back key, so the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


}
