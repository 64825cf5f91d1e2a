/*
 * Tests the three video screens with no back-end. The single-row and full-screen screens take a
 * title, recTime in milliseconds, a cover image and the video address as extras, and the list
 * screen takes JSON with an imglist. Each screen either shows the title, the mm:ss duration and a
 * player loaded with its address, or finishes with the MSG toast when the data is missing or bad.
 * The playback tests check that NiceVideoPlayerManager holds one current player at a time and that
 * back and stop release it.
 */
package com.torterix;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /**
     * The toast that every screen shows when it refuses its data.
     */
    static final String MSG = "视频地址相关信息不完整，请联系软件开发单位！";
    static final String V1 = "http://127.0.0.1:9/v/1.mp4", V2 = "http://127.0.0.1:9/v/2.mp4";

    static <T extends android.app.Activity> ActivityController<T> open(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        // Extras come in as key and value pairs, all of them strings.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        // Idles the main looper, so work posted during setup has run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static List<NiceVideoPlayer> players(android.app.Activity a) {
        List<NiceVideoPlayer> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Reads only the first two rows, and only those already laid out; a missing child is
            // skipped, so the list can hold fewer than two players.
            View row = ((VideoPlayActivity_List) a).recyclerView.getChildAt(i);
            if (row != null) list.add((NiceVideoPlayer) row.findViewById(R.id.nice_video_player));
        }
        return list;
    }

    static void click(View in, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first view whose text matches; with no match, get(0) throws and fails the
        // test.
        in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void rowPlaysTheVideoOfItsExtras() {
        VideoPlayActivity a = open(VideoPlayActivity.class, "title", "基坑巡查", "recTime", "65000",
                "photoNetRoot", "http://127.0.0.1:9/v/1.jpg", "networkroot", V1).get();
        assertFalse(a.isFinishing());
        List<String> texts = TestTexts.of(a);
        // recTime 65000 ms is 65 s, which shows as 01:05.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("视频播放", "基坑巡查", "01:05", "播放")));
        assertEquals(V1, ((NiceVideoPlayer) a.findViewById(R.id.nice_video_player)).getUrl());
    }

    @Test
    public void rowRefusesAMissingExtraAndBuildsNoPlayer() {
        // An empty recTime is enough to make this screen finish with MSG, and it never sets an
        // adapter.
        VideoPlayActivity a = open(VideoPlayActivity.class, "title", "基坑巡查", "recTime", "",
                "photoNetRoot", "http://127.0.0.1:9/v/1.jpg", "networkroot", V1).get();
        assertTrue(a.isFinishing());
        assertEquals(MSG, ShadowToast.getTextOfLatestToast());
        assertNull(a.recyclerView.getAdapter());
    }

    @Test
    public void listShowsEachVideoUnderItsTitle() {
        String json = "{\"imglist\":[{\"name\":\"一号\",\"recTime\":\"5000\",\"imgurl\":\"http://127.0.0.1:9/1.jpg\",\"weburl\":\"" + V1
                + "\"},{\"name\":\"二号\",\"recTime\":\"\",\"imgurl\":\"http://127.0.0.1:9/2.jpg\",\"weburl\":\"" + V2 + "\"}]}";
        VideoPlayActivity_List a = open(VideoPlayActivity_List.class, "title", "监督视频", "jsonData", json).get();
        assertFalse(a.isFinishing());
        // subList(1, 10) skips the screen's first text and keeps nine: the title, then for each
        // row its name, its duration (5000 gives 00:05, empty gives 00:00), 播放 and 全屏.
        assertEquals("[监督视频, 一号, 00:05, 播放, 全屏, 二号, 00:00, 播放, 全屏]",
                TestTexts.of(a).subList(1, 10).toString());
        List<NiceVideoPlayer> players = players(a);
        assertEquals(V1, players.get(0).getUrl());
        assertEquals(V2, players.get(1).getUrl());

        // 没有标题时用默认标题
        assertTrue(TestTexts.of(open(VideoPlayActivity_List.class, "jsonData", json).get()).contains("视频播放"));
    }

    @Test
    public void listEndsWithItsMessageOnMissingOrBadData() {
        // Empty data, an empty imglist, a missing imglist, a recTime that is not a number and text
        // that is not JSON all end the screen with MSG.
        String[] bad = {"", "{\"imglist\":[]}", "{}", "{\"imglist\":[{\"name\":\"一号\",\"recTime\":\"5秒\"}]}", "not json"};
        for (String json : bad) {
            // The toast is reset so that each case must raise its own toast instead of passing on
            // the previous one.
            ShadowToast.reset();
            VideoPlayActivity_List a = open(VideoPlayActivity_List.class, "title", "监督视频", "jsonData", json).get();
            assertTrue(json, a.isFinishing());
            assertEquals(json, MSG, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void fullScreenPlaysOneVideoAndReleasesItOnBack() {
        ActivityController<VideoPlayActivity_FullSrn> c = open(VideoPlayActivity_FullSrn.class, "title", "塔吊",
                "recTime", "125000", "photoNetRoot", "http://127.0.0.1:9/v/1.jpg", "networkroot", V1);
        VideoPlayActivity_FullSrn a = c.get();
        List<String> texts = TestTexts.of(a);
        // 125000 ms is 125 s, which shows as 02:05.
        assertEquals("[返回, 视频播放, 塔吊, 02:05, 播放]", texts.toString());
        NiceVideoPlayer player = (NiceVideoPlayer) a.findViewById(R.id.nice_video_player_fullsrn);
        assertEquals(V1, player.getUrl());

        click(player, "播放");
        // Clicking 播放 makes this player the manager's current player.
        assertSame(player, NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Pausing and stopping the finished activity stops the player and leaves the manager with
        // no current player.
        c.pause().stop();
        assertFalse(player.isPlaying());
        assertNull(NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());

        // 没有时长时按 0 显示
        a = open(VideoPlayActivity_FullSrn.class, "title", "塔吊", "recTime", "", "networkroot", V1).get();
        assertEquals("[返回, 视频播放, 塔吊, 00:00, 播放]", TestTexts.of(a).toString());
    }

    @Test
    public void backLeavesFullScreenFirstThenClosesTheList() {
        // Neither row has an imgurl, which the list screen accepts.
        String json = "{\"imglist\":[{\"name\":\"一号\",\"recTime\":\"5000\",\"weburl\":\"" + V1
                + "\"},{\"name\":\"二号\",\"recTime\":\"5000\",\"weburl\":\"" + V2 + "\"}]}";
        ActivityController<VideoPlayActivity_List> c = open(VideoPlayActivity_List.class, "jsonData", json);
        List<NiceVideoPlayer> players = players(c.get());
        click(players.get(0), "播放");
        // 全屏 on the second row both starts that player and enlarges it.
        click(players.get(1), "全屏");
        // 同一时间只播放一个
        assertFalse(players.get(0).isPlaying());
        assertTrue(players.get(1).isPlaying() && players.get(1).isFullScreen());

        // The first back only leaves full screen; the video keeps playing and the activity stays
        // open.
        c.get().onBackPressed();
        assertFalse(c.get().isFinishing());
        assertFalse(players.get(1).isFullScreen());
        assertTrue(players.get(1).isPlaying());

        // The second back finishes the list, and stopping the activity releases the player that
        // was playing.
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.pause().stop();
        assertFalse(players.get(1).isPlaying());
        assertNull(NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
    }
}
