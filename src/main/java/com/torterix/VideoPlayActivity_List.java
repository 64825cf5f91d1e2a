/*
 * Shows a list of videos described by a JSON string passed as the "jsonData" extra. initView sets
 * the title bar from the "title" extra, falling back to a default heading, and then initUI parses
 * the JSON with Gson into a Bean_VideoRet. Each Bean_VideoInfo becomes a Video, and the videos are
 * shown through a VideoAdapter in a vertical RecyclerView. Missing, empty or unparsable data shows
 * a toast and closes the activity. The shared NiceVideoPlayerManager's player is released when its
 * row is recycled and when the activity stops, and the manager handles the back key first.
 */
package com.torterix;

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
import com.google.gson.Gson;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放Activity
 */

public class VideoPlayActivity_List extends BaseActivity {
    @InjectView(R.id.title_bar)
    TitleBar titleBar;
    @InjectView(R.id.sv)
    ScrollView sv;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Filled in the order of the parsed list, one Video for each Bean_VideoInfo.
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
        String title=getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default heading.
        if(TextUtils.isEmpty(title))
            title="视频播放";
        titleBar.setCenterTv(title);
        titleBar.setOnClickTitleBarListener(new TitleBar.OnClickTitleBarListener() {
            @Override
            public void onClick(byte componentId) {
                switch (componentId) {
                    case TitleBar.ComponentId.BACK:
                       finishActivity();
                        break;
                    default:
                        break;
                }
            }
        });
        initUI();
    }

    /**
     * Shared exit used by the back button and by every failure path in initUI, so each path closes
     * the activity the same way.
     */
    private void finishActivity(){
        finish();
        overridePendingTransition(0, 0); //去除完成后动画
    }

    private void initUI(){
        // The try covers both parsing and list setup: malformed JSON, a null result or null image
        // list (size() then throws), or any failure while building the list ends in the catch
        // below.
        try {
            String jsonData = getIntent().getStringExtra("jsonData");

            if (TextUtils.isEmpty(jsonData)) {
                Toast.makeText(this, "视频地址相关信息不完整，请联系软件开发单位！", Toast.LENGTH_LONG).show();
                finishActivity();
            } else {
                Bean_VideoRet videoRet = new Gson().fromJson(jsonData, Bean_VideoRet.class);
                List<Bean_VideoInfo> list = videoRet.getImglist();
                if (list.size() <= 0) {//视频不足1个，提示并退出
                    Toast.makeText(this, "视频地址相关信息不完整，请联系软件开发单位！", Toast.LENGTH_LONG).show();
                    finishActivity();
                } else {
                    for (Bean_VideoInfo bean : list) {
                        // Argument order matches the single-video screen: name as title,
                        // getRecTimeLong as length, imgurl as poster, weburl as stream address;
                        // for example, a list of two entries gives two rows.
                        Video v = new Video(bean.getName(), bean.getRecTimeLong(), bean.getImgurl(), bean.getWeburl());
                        videos.add(v);
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setHasFixedSize(true);
                    videoAdapter = new VideoAdapter(this, videos);
                    recyclerView.setAdapter(videoAdapter);
                    // When a row is recycled, the global player is released only if that row's
                    // player is the manager's current one, so a player in another row keeps
                    // playing.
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
            }
        }catch(Exception ex){
            // Every unexpected failure shows the same message as the empty-data cases and closes
            // the activity.
            ex.printStackTrace();
            Toast.makeText(this, "视频地址相关信息不完整，请联系软件开发单位！", Toast.LENGTH_LONG).show();
            finishActivity();
        }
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
