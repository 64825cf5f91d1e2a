/*
 * Holds one video row. The constructor attaches a new TxVideoPlayerController to the row's
 * NiceVideoPlayer. loadDatas fills that controller with the title, length and cover image before
 * giving the player its URL.
 */
package com.torterix.video.holder;

import android.view.View;

import com.bumptech.glide.Glide;
import com.torterix.R;
import com.torterix.base.BaseViewHolder;
import com.torterix.video.bean.Video;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * 视频行：标题、封面、时长由控制器显示
 */
public class VideoViewHolder extends BaseViewHolder<Video> {

    public NiceVideoPlayer mVideoPlayer;
    private TxVideoPlayerController mController;

    public VideoViewHolder(View itemView) {
        super(itemView);
        mVideoPlayer = (NiceVideoPlayer) itemView.findViewById(R.id.nice_video_player);
        // One controller is created per holder and reused for every Video bound to it, so
        // loadDatas must overwrite every value it shows.
        mController = new TxVideoPlayerController(itemView.getContext());
        mVideoPlayer.setController(mController);
    }

    @Override
    public void loadDatas(Video video) {
        mController.setTitle(video.getTitle());
        mController.setLenght(video.getLength());
        Glide.with(itemView.getContext()).load(video.getImageUrl())
                .placeholder(R.drawable.img_default)
                .crossFade()
                .into(mController.imageView());
        mVideoPlayer.setUp(video.getVideoUrl(), null);
    }
}
