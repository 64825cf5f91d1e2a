/*
 * Plays one video whose title, length, poster image and stream address arrive as Intent string
 * extras. initView sets up the title bar and its back handling, then initUI checks the extras,
 * wraps them in a single Video and shows it through a VideoAdapter in a vertical RecyclerView.
 * Playback goes through the shared NiceVideoPlayerManager singleton. The activity releases the
 * manager's player when that row's player is recycled and when the activity stops, and lets the
 * manager handle the back key first.
 */
package com.torterix;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.InjectView;

import com.torterix.base.BaseActivity;
import com.torterix.supervise_safe.bean.SuperviseDetailBean;
import com.torterix.video.adapter.VideoAdapter;
import com.torterix.video.bean.Video;
import com.torterix.video.holder.VideoViewHolder;
import com.torterix.view.TitleBar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;

/**
 * 视频播放Activity
 */

public class VideoPlayActivity extends BaseActivity {
    @InjectView(R.id.sv)
    ScrollView sv;
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Backing list handed to the adapter; initUI adds exactly one entry to it.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private VideoAdapter videoAdapter;


    private SuperviseDetailBean.ValueBean value;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoplay_list;
    }


    @Override
    protected void initView() {
        titleBar.setCenterTv("视频播放");
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                        finish();
                        // Passing 0, 0 removes the exit transition animation.
                        overridePendingTransition(0, 0);
                        break;
                    default:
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
        String networkroot=intent.getStringExtra("networkroot");
        // The title may be empty, but a missing recTime, poster root or network root shows a toast
        // and closes the activity; the return stops initUI from building the list for an activity
        // that is finishing.
        if(TextUtils.isEmpty(recTimes)||TextUtils.isEmpty(photoNetRoot)||TextUtils.isEmpty(networkroot)){
            Toast.makeText(this,"视频地址相关信息不完整，请联系软件开发单位！",Toast.LENGTH_LONG).show();
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        long recTime;
        try{
            // The guard above already rules out an empty string, so only parsing can fail here; a
            // non-numeric value such as "12a" is caught and becomes 0, and the video is still
            // shown.
            recTime= TextUtils.isEmpty(recTimes)?0:Long.parseLong(recTimes);
        }catch (Exception ex){
            ex.printStackTrace();
            recTime=0;
        }
        Video v=new Video(title,recTime,photoNetRoot,networkroot);
        videos.add(v);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        videoAdapter = new VideoAdapter(this, videos);
        recyclerView.setAdapter(videoAdapter);
        // When a row is recycled, the global player is released only if that row's player is the
        // manager's current one, so a player in another row keeps playing.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                NiceVideoPlayer niceVideoPlayer = viewHolder.mVideoPlayer;
                if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases whatever player the manager currently holds each time this activity stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The manager gets the back key first; when it reports true the key is consumed and the
        // activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


}
