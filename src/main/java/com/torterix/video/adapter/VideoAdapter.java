/*
 * Supplies the BaseAdapter base class with the item_video layout and a VideoViewHolder factory for
 * a list of Video items.
 */
package com.torterix.video.adapter;

import android.content.Context;
import android.view.View;

import com.torterix.R;
import com.torterix.base.BaseAdapter;
import com.torterix.video.bean.Video;
import com.torterix.video.holder.VideoViewHolder;

import java.util.List;

/**
 * 视频列表，每行一个播放器
 */
public class VideoAdapter extends BaseAdapter<Video, VideoViewHolder> {

    public VideoAdapter(Context context, List<Video> videos) {
        super(context);
        // Stores the caller's list directly in the inherited list field, so later changes the
        // caller makes to it are what the adapter sees.
        this.list = videos;
    }

    @Override
    protected int layoutId() {
        return R.layout.item_video;
    }

    @Override
    protected VideoViewHolder viewHolder(View view) {
        return new VideoViewHolder(view);
    }
}
