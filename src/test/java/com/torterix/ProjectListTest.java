/*
 * Tests the project list screen against the in-process back-end. It covers paging ten rows at a
 * time, with a load-more when a scroll stops at the end, and a pull-to-refresh from the top. It
 * also covers recovery after failed loads, a search result narrowing the list, and a tap opening
 * the query screen chosen by the flag in torterix_sp. A login token that the back-end rejects must
 * be reported to the React Native side. The helpers drive the XRecyclerView with real scrolls and
 * touches and call idle after each step, so OkGo's calls and callbacks have finished before any
 * assertion.
 */
package com.torterix;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torterix.activity.ActivitySearch;
import com.torterix.activity_sgdw.Activity_SGDW_Supervise_Qry_Safe;
import com.torterix.detection_registration.activity.DetectiionSelectActivity;
import com.torterix.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProjectListTest extends ScreenTest {

    @Test
    public void pagesToLastPageAndRefreshStartsAgain() {
        ActivityPrjList list = open();
        // The first page holds ten rows; two more loads give 10 + 10 + 5 = 25, so the third page
        // came back short.
        assertEquals(10, rv(list).getAdapter().getItemCount());
        assertTrue(TestTexts.of(list).contains("哈尔滨1号综合楼项目"));
        loadMore(list);
        loadMore(list);
        assertEquals(25, rv(list).getAdapter().getItemCount());
        assertEquals("哈尔滨25号办公楼项目", name(list, 24));
        // A load past the last page leaves the count at 25 and only shows 暂无更多.
        loadMore(list);
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
        assertEquals(25, rv(list).getAdapter().getItemCount());
        // The offset at the bottom of the list, kept so the drag below can be shown to scroll up
        // rather than refresh.
        int bottom = rv(list).computeVerticalScrollOffset();

        // a drag down from mid-list only scrolls; pulled down from the top it starts again at page 1
        drag(rv(list), 300);
        assertEquals(25, rv(list).getAdapter().getItemCount());
        assertTrue(rv(list).computeVerticalScrollOffset() < bottom);
        // Back at the top, the same drag is a pull-to-refresh. The list drops to page 1, and the
        // next load fetches page 2 again, whose first row is project 11.
        rv(list).scrollToPosition(0);
        idle();
        drag(rv(list), 300);
        assertEquals(10, rv(list).getAdapter().getItemCount());
        assertEquals("哈尔滨1号综合楼项目", name(list, 0));
        loadMore(list);
        assertEquals("哈尔滨11号办公楼项目", name(list, 10));
    }

    @Test
    public void failedLoadsLeaveTheListUsable() {
        // With the back-end down, the first load fails with the network toast.
        backEnd.down(true);
        ActivityPrjList list = open();
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        backEnd.down(false);
        // load more with no page loaded yet, then a pull that loads page 1
        rv(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
        drag(rv(list), 300);
        assertEquals(10, rv(list).getAdapter().getItemCount());

        // A failed load-more keeps the ten rows and the page position. The retry fetches rows 11
        // to 20, not a later page.
        backEnd.down(true);
        loadMore(list);
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        backEnd.down(false);
        loadMore(list);
        assertEquals(20, rv(list).getAdapter().getItemCount());
        assertEquals("哈尔滨11号办公楼项目", name(list, 10));
    }

    @Test
    public void searchAfterLoadMoreShowsFirstPageOfMatches() {
        ActivityPrjList list = open();
        loadMore(list);
        // rl_right starts ActivitySearch for a result. The two fields are filled, the search
        // finishes, and its result is handed back to the list with receiveResult.
        list.findViewById(R.id.rl_right).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivitySearch.class.getName(), started.getComponent().getClassName());
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, started).setup().get();
        ((EditText) search.findViewById(R.id.etInput)).setText("综合楼");
        ((EditText) search.findViewById(R.id.etInput2)).setText("龙江第一");
        search.findViewById(R.id.search).performClick();
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        // Although load-more had already reached page 2, the search result shows the first page of
        // matches: four rows, the last of them project 22's.
        assertEquals(4, rv(list).getAdapter().getItemCount());
        assertEquals("哈尔滨22号综合楼项目", name(list, 3));
    }

    @Test
    public void tapOpensQueryOfMenuForTappedProject() {
        // Two testing records, one for P102 and one for P101, and a safety link for P103. The
        // screens opened below must show only the tapped project's records.
        row("testings", "{etid:'E1',permitid:'P102',testingtitle:'桩基静载检测',createdate:'2024-05-01 09:00:00'}");
        row("testings", "{etid:'E2',permitid:'P101',testingtitle:'别的项目检测',createdate:'2024-05-01 09:00:00'}");
        row("safetyLinks", "{safetylinkid:'SL1',permitid:'P103',linkdis:'防护网破损',createdate:'2024-05-01 09:00:00'}");
        // The flag chooses the screen that a tap opens: 10 opens the detection list here, and 11
        // opens the safety query further down.
        sp("flag", "10");
        ActivityPrjList list = open();
        // Row 1 carries permit P102, which goes out as the prjId extra.
        tap(list, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(DetectiionSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("P102", intent.getStringExtra("prjId"));
        DetectiionSelectActivity tests = Robolectric.buildActivity(DetectiionSelectActivity.class, intent).setup().get();
        idle();
        List<String> shown = TestTexts.of(tests);
        assertTrue(shown.contains("桩基静载检测"));
        // The P101 record is left out, so the detection screen queries by the tapped project.
        assertFalse(shown.contains("别的项目检测"));

        sp("flag", "11");
        tap(list, 2);
        intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Activity_SGDW_Supervise_Qry_Safe.class.getName(), intent.getComponent().getClassName());
        assertEquals("P103", intent.getStringExtra("prjId"));
        // For flag 11, the permit id is also saved in torterix_sp under prjId.
        assertEquals("P103", SPUtils.getString(list, "prjId", ""));
        Activity_SGDW_Supervise_Qry_Safe safe = Robolectric.buildActivity(Activity_SGDW_Supervise_Qry_Safe.class, intent).setup().get();
        idle();
        assertTrue(TestTexts.of(safe).contains("防护网破损"));
    }

    @Test
    public void wrongTokenReachesReactNative() {
        // The stored login keeps the seeded user but swaps its TV1001 value for stale.
        sp("person", login("U1001").toString().replace("TV1001", "stale"));
        ActivityPrjList list = open();
        // The newest event sent to the React Native side carries the relogin type, and the list
        // never gets an adapter.
        ReadableMap event = (ReadableMap) jsEvents().get(jsEvents().size() - 1)[1];
        assertEquals(Contents.NATIVETOJS_TYPE_RELOG, event.getString("type"));
        assertNull(rv(list).getAdapter());
    }

    /**
     * Adds a row to a back-end table. Gson's JsonParser accepts the single-quoted form with
     * unquoted keys that the callers use.
     */
    private static void row(String table, String json) {
        backEnd.table(table).add(new JsonParser().parse(json).getAsJsonObject());
    }

    /**
     * Launches the list and waits until its first page request and callbacks are done.
     */
    private static ActivityPrjList open() {
        ActivityPrjList list = Robolectric.buildActivity(ActivityPrjList.class).setup().get();
        idle();
        return list;
    }

    private static XRecyclerView rv(ActivityPrjList list) {
        return (XRecyclerView) list.findViewById(R.id.rv);
    }

    /** Scrolls to the end and lets the scroll stop there. */
    private static void loadMore(ActivityPrjList list) {
        RecyclerView rv = rv(list);
        // Scrolling to the last row and then reporting SCROLL_STATE_IDLE is what the list takes as
        // reaching the end. The idle in between lets the layout settle so the last row is on
        // screen.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }

    private static void tap(ActivityPrjList list, int position) {
        // Only rows that are laid out have a view holder, so the position must be on screen when
        // this is called.
        rv(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The project name that the row at that position shows. */
    private static String name(ActivityPrjList list, int position) {
        // Scrolls first so the row gets laid out, because findViewHolderForAdapterPosition returns
        // null for a row that has no holder.
        rv(list).scrollToPosition(position);
        idle();
        View row = rv(list).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.prjname)).getText().toString();
    }
}
