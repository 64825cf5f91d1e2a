/*
 * Drives the detection-record screens end to end against the test back end. Records are first
 * saved over plain OkHttp form posts, the same fields the registration form sends, and then the
 * list, query, detail, map and department screens are built with Robolectric and checked through
 * their views, toasts and the intents they start or return. The list-and-query test shows the
 * handshake these screens share: the list starts the query screen for a result, and the test feeds
 * the query's result intent back into the list. The last two tests exercise HttpManager directly,
 * covering per-screen cancellation across threads and the error raised for a path the server does
 * not serve.
 */
package com.torterix.detection_registration;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torterix.R;
import com.torterix.ScreenTest;
import com.torterix.TestTexts;
import com.torterix.activity_dept.Activity_Dept_TestingRegQry;
import com.torterix.detection_registration.activity.DetectiionSelectActivity;
import com.torterix.detection_registration.activity.DetectionDetailActivity;
import com.torterix.detection_registration.activity.QueryDetectionSelectListActivity;
import com.torterix.detection_registration.activity.SeeMapMarkActivity;
import com.torterix.detection_registration.activity.SeeTestPersonPhotoActivity;
import com.torterix.net.HttpManager;
import com.torterix.net.WebNotFindException;
import com.torterix.photoPicker.activity.PhotoPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.observers.TestSubscriber;
import rx.subscriptions.Subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetectionQueryTest extends ScreenTest {

    private static final String TESTERS = "[{\"name\":\"李检\",\"major\":\"土木工程\",\"cardId\":\"230102199001011234\"},"
            + "{\"name\":\"王测\",\"major\":\"材料\",\"cardId\":\"230102199202023456\"}]";

    /** Posts to the stand-in as U1001 does through the app's forms; answers the reply. */
    private static JsonObject post(String path, RequestBody body) throws Exception {
        // The URL is the back end's base URL plus the fixed "/hljcjjsystem/" prefix. The call runs
        // synchronously on a fresh client, so the record exists before any screen is built.
        Request request = new Request.Builder().url(backEnd.url() + "/hljcjjsystem/" + path).post(body).build();
        // The whole reply body is read as one JSON object. A reply that is not a JSON object makes
        // the parse throw and fails the test.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** A registration saved as DetectionInfoActivity saves it; answers its etid. */
    private static String save(String permitid, String jctype, String title, String gps, String testers) throws Exception {
        // prjid is derived from the permit id by dropping its first three characters, so "PMT101"
        // gives "P101". The etid in the reply is what the detail tests pass on.
        return post("engineeringtTestingController/saveEngineeringtTesting", new FormBody.Builder()
                .add("userid", "U1001").add("token", "tk1001").add("tokenName", "TN1001").add("tokenValue", "TV1001")
                .add("prjid", "P" + permitid.substring(3)).add("permitid", permitid).add("prjname", "项目" + permitid)
                .add("testingcorpcode", "91230100A1").add("testingtitle", title).add("isqualified", "1")
                .add("engineeringcontent", "桩身完整性").add("engineeringresults", "满足设计要求").add("testinguname", "张建华")
                .add("gpscodegd", gps).add("addressgd", "红旗大街10号").add("jctype", jctype)
                .add("faceurl", backEnd.url() + "/upload/face.jpg").add("tplist", testers).build()).get("etid").getAsString();
    }

    private static int count(Activity activity) {
        // Counts what the screen's recycler_view adapter holds, which is the number of rows
        // loaded, not the number on screen.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void queryByTitleDateRangeAndType() throws Exception {
        sp("flag", "28");
        save("PMT101", "JC01", "桩基静载检测", "126.63,45.75", "[]");
        // Only the first saved record is back-dated to 2023, so the start date picked later
        // excludes it by date alone.
        backEnd.table("testings").get(0).addProperty("createdate", "2023-06-01 09:00:00");
        save("PMT101", "JC01", "桩基静载检测（复检）", "126.63,45.75", "[]");
        save("PMT101", "JC03", "桩基钢筋检测", "126.63,45.75", "[]");
        DetectiionSelectActivity list = Robolectric.buildActivity(DetectiionSelectActivity.class).setup().get();
        idle();
        // All three records load before any filter is applied.
        assertEquals(3, count(list));

        list.findViewById(R.id.rl_right).performClick();
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        QueryDetectionSelectListActivity query = Robolectric.buildActivity(QueryDetectionSelectListActivity.class, asked).setup().get();
        ((EditText) query.findViewById(R.id.et_testingtitle)).setText("桩基");
        query.findViewById(R.id.rl_end_date).performClick();
        // Picking an end date before a start date is refused with this toast.
        assertEquals("请先选择起始时间", ShadowToast.getTextOfLatestToast());
        pick(query, R.id.rl_start_date, 2024, 0, 1);
        pick(query, R.id.rl_end_date);
        query.findViewById(R.id.rl_testingType).performClick();
        Intent typeAsked = shadowOf(query).getNextStartedActivityForResult().intent;
        // Result code 400 is what the type list returns; the test's intent carries the same name
        // and jctype extras.
        shadowOf(query).receiveResult(typeAsked, 400, new Intent().putExtra("name", "地基基础检测").putExtra("jctype", "JC01"));
        assertTrue(TestTexts.of(query).containsAll(Arrays.asList("2024-01-01", "地基基础检测")));
        query.findViewById(R.id.btn_select).performClick();

        // The query screen's own result intent is handed back to the list with code 100. The
        // filter then keeps one record: the 2023 one fails the date, the JC03 one fails the type,
        // and only the re-test record matches title, date and JC01.
        shadowOf(list).receiveResult(asked, 100, shadowOf(query).getResultIntent());
        idle();
        assertEquals(1, count(list));
        assertTrue(TestTexts.of(list).contains("桩基静载检测（复检）"));
    }

    @Test
    public void failedLoadCanBePulledAgain() throws Exception {
        sp("flag", "28");
        save("PMT101", "JC01", "桩基静载检测", "126.63,45.75", "[]");
        assertEquals(1, pulledAgainAfterFailedLoad(DetectiionSelectActivity.class).getAdapter().getItemCount());
    }

    @Test
    public void detailShowsRecordPhotosTestersFaceAndPlace() throws Exception {
        // TESTERS holds two testers, so the detail screen has two names to show.
        String etid = save("PMT101", "JC01", "桩基静载检测", "126.63,45.75", TESTERS);
        // The photo upload is tied to the record through foreignkey=etid. Its reply "value" object
        // carries the networkroot that the grid must show.
        JsonObject photo = post("uploadController/fileUpload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "U1001").addFormDataPart("token", "tk1001")
                .addFormDataPart("tokenName", "TN1001").addFormDataPart("tokenValue", "TV1001")
                .addFormDataPart("foreignkey", etid).addFormDataPart("state", "0").addFormDataPart("uploadtype", "12")
                .addFormDataPart("photo", "p1.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2}))
                .build()).getAsJsonObject("value");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionDetailActivity.class).putExtra("etid", etid);
        DetectionDetailActivity detail = Robolectric.buildActivity(DetectionDetailActivity.class, intent).setup().get();
        idle();
        // The detail maps jctype JC01 to its type name and isqualified "1" to 合格, as asserted
        // here.
        assertTrue(TestTexts.of(detail).containsAll(Arrays.asList("桩基静载检测", "地基基础检测", "合格", "李检", "王测")));

        GridView grid = (GridView) detail.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // The grid's single item is the uploaded photo's network path, not a local file.
        assertEquals(photo.get("networkroot").getAsString(), grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        // Tapping item 0 opens the preview at index 0, with the same path first in its photo list.
        assertEquals(0, preview.getIntExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, -1));
        assertEquals(grid.getAdapter().getItem(0), preview.getStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS).get(0));

        detail.findViewById(R.id.see_phone).performClick();
        Intent face = shadowOf(detail).getNextStartedActivity();
        assertEquals(backEnd.url() + "/upload/face.jpg", face.getStringExtra("faceurl"));
        Robolectric.buildActivity(SeeTestPersonPhotoActivity.class, face).setup();

        detail.findViewById(R.id.see_coordinate).performClick();
        SeeMapMarkActivity map = Robolectric.buildActivity(SeeMapMarkActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        Marker marker = aMap.getMapScreenMarkers().get(0);
        // The saved gps string is "longitude,latitude": "126.63,45.75" puts the marker at latitude
        // 45.75 and centres the camera on longitude 126.63.
        assertEquals(45.75, marker.getPosition().latitude, 1e-9);
        assertEquals(126.63, aMap.getCameraPosition().target.longitude, 1e-9);
        assertTrue(TestTexts.of(map).contains("红旗大街10号"));
    }

    @Test
    public void placeAtZeroIsRefused() throws Exception {
        // A "0.0,0.0" position is saved with no testers and no photos.
        String etid = save("PMT101", "JC01", "桩基静载检测", "0.0,0.0", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionDetailActivity.class).putExtra("etid", etid);
        DetectionDetailActivity detail = Robolectric.buildActivity(DetectionDetailActivity.class, intent).setup().get();
        idle();
        // With no photos and an empty tester list, both sections stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_listpic).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_list).getVisibility());
        detail.findViewById(R.id.see_coordinate).performClick();
        assertEquals("定位信息无效！", ShadowToast.getTextOfLatestToast());
        // The invalid position stops the map screen from being opened at all.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void departmentListOpensQueryOfItsProject() throws Exception {
        sp("flag", "10");
        save("PMT101", "JC01", "一号楼桩基检测", "126.63,45.75", "[]");
        save("PMT102", "JC01", "二号楼桩基检测", "126.63,45.75", "[]");
        Activity_Dept_TestingRegQry dept = Robolectric.buildActivity(Activity_Dept_TestingRegQry.class).setup().get();
        // The department list is loaded off the main thread, so the test polls until ten rows are
        // present instead of idling once.
        waitFor(() -> count(dept) == 10);
        RecyclerView projects = (RecyclerView) dept.findViewById(R.id.recycler_view);
        // Row 1 is the second project, so the intent it starts must carry PMT102.
        projects.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(dept).getNextStartedActivity();
        assertEquals("PMT102", open.getStringExtra("prjId"));

        // The list is built from the department row's own intent, so prjId alone limits it to that
        // project's records.
        DetectiionSelectActivity list = Robolectric.buildActivity(DetectiionSelectActivity.class, open).setup().get();
        idle();
        List<String> texts = TestTexts.of(list);
        assertTrue(texts.contains("二号楼桩基检测"));
        assertFalse(texts.contains("一号楼桩基检测"));
    }

    @Test
    public void emptyDepartmentListShowsMessage() {
        sp("flag", "10");
        Activity_Dept_TestingRegQry dept = Robolectric.buildActivity(Activity_Dept_TestingRegQry.class).setup().get();
        waitFor(() -> count(dept) == 10);
        dept.findViewById(R.id.rl_right).performClick();
        Intent asked = shadowOf(dept).getNextStartedActivityForResult().intent;
        // A project name the back end has no match for yields the "no data" toast and an empty
        // list.
        shadowOf(dept).receiveResult(asked, 100, new Intent().putExtra("prjName", "没有这个项目"));
        waitFor(() -> "抱歉，没有为您找到相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(dept));
    }

    @Test
    public void datePickerOpenAcrossATurnClosesOnConfirm() {
        // The controller is kept so the same screen can be recreated while its date picker is
        // open.
        ActivityController<QueryDetectionSelectListActivity> c = Robolectric.buildActivity(QueryDetectionSelectListActivity.class).setup();
        c.get().findViewById(R.id.rl_start_date).performClick();
        idle();
        c.recreate();
        idle();
        // Confirms on the dialog restored after recreation, not on the one first shown.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "确定").performClick();
        idle();
        // After confirming, no fragment tagged "picker" may be left behind, or a later pick would
        // find a stale one.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("picker"));
        pick(c.get(), R.id.rl_start_date, 2024, 0, 1);
        assertTrue(TestTexts.of(c.get()).contains("2024-01-01"));
    }

    /** Cancelling a screen's requests stops the latest one, and a cancel from another thread goes through. */
    @Test
    public void cancelStopsLatestRequestFromAnyThread() throws Exception {
        // The singleton is obtained before the static add and cancel calls use it.
        HttpManager.getINSTANCE();
        Object screen = new Object(), other = new Object();
        Subscription first = Subscriptions.empty(), second = Subscriptions.empty(), third = Subscriptions.empty();
        HttpManager.add(screen, first);
        HttpManager.add(screen, second);
        HttpManager.add(other, third);
        // Two subscriptions are registered for screen; the test only requires the later one,
        // second, to end.
        HttpManager.cancel(screen);
        // The cancel for the other key runs on a separate thread. get() waits at most ten seconds
        // and rethrows anything the cancel threw.
        Executors.newSingleThreadExecutor().submit(() -> HttpManager.cancel(other)).get(10, TimeUnit.SECONDS);
        // Polled rather than asserted at once, so a cancel that completes later still passes.
        waitFor(() -> second.isUnsubscribed() && third.isUnsubscribed());
    }

    @Test
    public void retrofitPathTheServerLacksFailsAsNotFound() {
        TestSubscriber<Object> s = new TestSubscriber<>();
        // Empty strings fill the two remaining arguments; only the first error event matters.
        HttpManager.getINSTANCE().getTestHttpBusiness().getTestList("P101", "", "").subscribe(s);
        waitFor(() -> !s.getOnErrorEvents().isEmpty());
        assertTrue(s.getOnErrorEvents().get(0) instanceof WebNotFindException);
    }
}
