/*
 * Robolectric tests for the supervise-record list, its query filter, its paging and the record
 * detail screen. Records and uploads are seeded by posting, as U1001, the same form fields the app
 * sends to backEnd's saveSafetyLink and fileUpload endpoints. Screens are then built with
 * Robolectric, and idle() drains their requests. Each test first stores a "flag" preference; with
 * an optional prjId extra, that value decides which project's records the list shows here. Results
 * travel between screens by hand through receiveResult, because started activities are not run.
 */
package com.torterix.supervise_safe;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torterix.Contents;
import com.torterix.R;
import com.torterix.ScreenTest;
import com.torterix.TestTexts;
import com.torterix.activity_sgdw.Activity_SGDW_Supervise_Qry_Safe;
import com.torterix.detection_registration.activity.SeeMapMarkActivity;
import com.torterix.photoPicker.activity.PhotoPreviewActivity;
import com.torterix.supervise_safe.activity.LinkLevelListActivity;
import com.torterix.supervise_safe.activity.QuerySuperviseSelectListActivity;
import com.torterix.supervise_safe.activity.SuperviseDetailActivity;
import com.torterix.video.holder.VideoViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuperviseQueryTest extends ScreenTest {

    /** Posts to the stand-in as the app does for U1001; answers the reply. */
    private static JsonObject post(String path, RequestBody body) throws Exception {
        // Every path sits under /hljcjjsystem/ on backEnd's base url, and the reply body must
        // parse as a JSON object.
        Request request = new Request.Builder().url(backEnd.url() + "/hljcjjsystem/" + path).post(body).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** A record saved as NewSuperviseSafeActivity saves it for project P101; answers its safetylinkid. */
    private static String save(String permitid, String jdlevel, String dis, String gps) throws Exception {
        // Only the permit, level, description and position vary. gps is "longitude,latitude", and
        // the returned safetylinkid is the key the screens pass around.
        return post("siteSafetyController/saveSafetyLink", new FormBody.Builder()
                .add("userId", "U1001").add("token", "tk1001").add("tokenName", "TN1001").add("tokenValue", "TV1001")
                .add("linkclass_bigcode", "AQ01").add("linkclass_smallcode", "AQ0101").add("linkid", "AQ010102")
                .add("linkname", "基坑临边防护").add("jdlevel", jdlevel).add("linkdis", dis).add("remake", "已责令整改")
                .add("permitid", permitid).add("gpscodegd", gps).add("addressgd", "红旗大街10号")
                .add("createperson", "U1001").add("createpersname", "张建华").add("createpersjobname", "项目经理")
                .add("corpid", "C1").add("corpcode", "91230100A1").build()).get("safetylinkid").getAsString();
    }

    /** A photo (state 0) or video (state 1) uploaded under the record. */
    private static JsonObject upload(String id, String state, String name) throws Exception {
        // uploadtype 32 is the supervise_safe kind checked in PhotosTest. The answer is the
        // "value" object, whose networkroot the detail tests compare, and the two-byte content is
        // never inspected.
        return post("uploadController/fileUpload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "U1001").addFormDataPart("token", "tk1001")
                .addFormDataPart("tokenName", "TN1001").addFormDataPart("tokenValue", "TV1001")
                .addFormDataPart("foreignkey", id).addFormDataPart("state", state).addFormDataPart("uploadtype", "32")
                .addFormDataPart("photo", name, RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2}))
                .build()).getAsJsonObject("value");
    }

    private static RecyclerView recycler(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static void scrollToEnd(RecyclerView rows) {
        // A scroll far past any list length reaches the last row. The state callback is then
        // called directly so a listener that loads the next page on the idle state runs, and
        // idle() lets that load finish.
        rows.scrollBy(0, 100000);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }

    /**
     * intent may be null, which gives the default Intent; idle() waits for the first page to
     * arrive.
     */
    private static Activity_SGDW_Supervise_Qry_Safe list(Intent intent) {
        Activity_SGDW_Supervise_Qry_Safe list = Robolectric.buildActivity(Activity_SGDW_Supervise_Qry_Safe.class, intent).setup().get();
        idle();
        return list;
    }

    private static SuperviseDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperviseDetailActivity.class).putExtra("safetylinkid", id);
        SuperviseDetailActivity detail = Robolectric.buildActivity(SuperviseDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    @Test
    public void failedOrRefusedLoadCanBePulledAgain() throws Exception {
        sp("flag", "24");
        save("P101", "3", "防护网破损", "126.63,45.75");
        // With backEnd down, the first load fails with the network error toast.
        backEnd.down(true);
        Activity_SGDW_Supervise_Qry_Safe list = list(null);
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        backEnd.down(false);
        // A stale token makes the pull-to-refresh be refused with a relogin event instead of rows;
        // logging in again restores the token, so the next pull loads the single record.
        sp("person", login("U1001").toString().replace("TV1001", "stale"));
        drag(recycler(list), 300);
        assertEquals(Contents.NATIVETOJS_TYPE_RELOG, ((ReadableMap) jsEvents().get(jsEvents().size() - 1)[1]).getString("type"));
        login("U1001");
        drag(recycler(list), 300);
        assertEquals(1, recycler(list).getAdapter().getItemCount());
    }

    @Test
    public void queryByLevelAndDateRange() throws Exception {
        sp("flag", "24");
        save("P101", "3", "临边防护栏杆缺失", "126.63,45.75");
        // Moves the first record's creation time to before the start date chosen below, so the
        // date filter drops it.
        backEnd.table("safetyLinks").get(0).addProperty("createdate", "2023-06-01 09:00:00");
        save("P101", "3", "防护网破损", "126.63,45.75");
        save("P101", "1", "警示标志不清", "126.63,45.75");
        // The P102 record belongs to another project, so with flag 24 the list shows only the
        // three P101 records.
        save("P102", "3", "别的项目", "126.63,45.75");
        Activity_SGDW_Supervise_Qry_Safe list = list(null);
        assertEquals(3, recycler(list).getAdapter().getItemCount());

        list.findViewById(R.id.rl_right).performClick();
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        QuerySuperviseSelectListActivity query = Robolectric.buildActivity(QuerySuperviseSelectListActivity.class, asked).setup().get();
        // Choosing an end date before any start date is refused with a toast.
        query.findViewById(R.id.rl_end_date).performClick();
        assertEquals("请先选择起始时间", ShadowToast.getTextOfLatestToast());
        query.findViewById(R.id.rl_jdlevel).performClick();
        Intent levelAsked = shadowOf(query).getNextStartedActivityForResult().intent;
        LinkLevelListActivity levels = Robolectric.buildActivity(LinkLevelListActivity.class, levelAsked).setup().get();
        idle();
        // Level position 2 is the level saved as jdlevel 3, so the filter keeps only level-3
        // records.
        recycler(levels).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(query).receiveResult(levelAsked, shadowOf(levels).getResultCode(), shadowOf(levels).getResultIntent());
        pick(query, R.id.rl_start_date, 2024, 0, 1);
        pick(query, R.id.rl_end_date);
        assertTrue(TestTexts.of(query).containsAll(Arrays.asList("重大", "2024-01-01")));
        ((EditText) query.findViewById(R.id.et_link_uname)).setText("张建");
        // The name typed is only part of the creator's full name, so the search is expected to
        // match partially.
        query.findViewById(R.id.btn_select).performClick();

        // The query screen's result Intent goes back to the list with result code 100.
        shadowOf(list).receiveResult(asked, 100, shadowOf(query).getResultIntent());
        idle();
        // Of four records one survives: the level-1 record fails the level, the backdated one
        // fails the date range and the P102 one fails the project.
        assertEquals(1, recycler(list).getAdapter().getItemCount());
        List<String> texts = TestTexts.of(list);
        assertTrue(texts.containsAll(Arrays.asList("防护网破损", "重大", "张建华", "1号综合楼工程")));
    }

    @Test
    public void departmentListsProjectOfExtraPageByPage() throws Exception {
        sp("flag", "11");
        // Twelve P102 records against pages of ten: the first load shows 10, one scroll adds the
        // last 2, and another scroll finds no more.
        for (int i = 1; i <= 12; i++) {
            save("P102", "2", "问题" + i, "126.63,45.75");
        }
        save("P101", "2", "本单位项目", "126.63,45.75");
        // With flag 11 the list shows the project named by prjId and never the P101 record.
        Activity_SGDW_Supervise_Qry_Safe list = list(new Intent().putExtra("prjId", "P102"));
        RecyclerView rows = recycler(list);
        assertEquals(10, rows.getAdapter().getItemCount());
        scrollToEnd(rows);
        assertEquals(12, rows.getAdapter().getItemCount());
        scrollToEnd(rows);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertFalse(TestTexts.of(list).contains("本单位项目"));
    }

    @Test
    public void detailShowsRecordPhotoVideoAndPlace() throws Exception {
        sp("flag", "16");
        String id = save("P101", "3", "临边防护栏杆缺失", "126.63,45.75");
        // One photo and one video under the same record; the detail must put only the photo in the
        // grid and only the video in the list.
        JsonObject photo = upload(id, "0", "p1.jpg");
        JsonObject video = upload(id, "1", "v1.mp4");
        Activity_SGDW_Supervise_Qry_Safe list = list(null);
        recycler(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is built from the safetylinkid the list row put into the Intent it started.
        SuperviseDetailActivity detail = detail(shadowOf(list).getNextStartedActivity().getStringExtra("safetylinkid"));
        assertTrue(TestTexts.of(detail).containsAll(Arrays.asList("基坑工程", "基坑支护", "基坑临边防护", "重大",
                "临边防护栏杆缺失", "哈尔滨1号综合楼项目", "松北城投集团", "张建华", "项目经理")));

        GridView grid = (GridView) detail.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking cell 0 opens a preview whose photo list starts with the networkroot of the
        // uploaded photo.
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(photo.get("networkroot").getAsString(), preview.getStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS).get(0));
        assertEquals(1, recycler(detail).getAdapter().getItemCount());
        VideoViewHolder row = (VideoViewHolder) recycler(detail).findViewHolderForAdapterPosition(0);
        assertEquals(video.get("networkroot").getAsString(), row.mVideoPlayer.getUrl());

        detail.findViewById(R.id.see_coordinate).performClick();
        SeeMapMarkActivity map = Robolectric.buildActivity(SeeMapMarkActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // Latitude is the second part of gpscodegd, so "126.63,45.75" puts the marker at 45.75.
        assertEquals(45.75, aMap.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertTrue(TestTexts.of(map).contains("红旗大街10号"));
    }

    @Test
    public void placeAtZeroRefusedAndUnknownRecordClosed() throws Exception {
        // A record with no uploads hides the photo row, and a position of 0.0,0.0 is refused with
        // a toast instead of opening the map.
        SuperviseDetailActivity detail = detail(save("P101", "1", "警示标志不清", "0.0,0.0"));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_listpic).getVisibility());
        detail.findViewById(R.id.see_coordinate).performClick();
        assertEquals("定位信息无效！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // An id that backEnd does not know makes the detail show a toast and finish itself.
        assertTrue(detail("SL99").isFinishing());
        assertEquals("没有找到该记录", ShadowToast.getTextOfLatestToast());
    }
}
