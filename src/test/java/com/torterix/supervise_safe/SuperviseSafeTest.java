/*
 * Robolectric tests for creating a supervise record. A link is chosen through three lists, then
 * the form collects level, description and remark and saves. Robolectric does not run started
 * activities, so next() builds each started screen from the Intent it was given, and answer()
 * hands that screen's result back to its caller. Every next() call must therefore follow the click
 * that started that screen. A saved record lands in backEnd's safetyLinks table, and the form then
 * opens the upload screen for it.
 */
package com.torterix.supervise_safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torterix.R;
import com.torterix.ScreenTest;
import com.torterix.TestTexts;
import com.torterix.activity_sgdw.Activity_SGDW_Supervise_Safe;
import com.torterix.detection_registration.activity.DetectionModifyActivity;
import com.torterix.detection_registration.activity.DetectionUploadImageActivity;
import com.torterix.supervise_safe.activity.LinkClassNameActivity;
import com.torterix.supervise_safe.activity.LinkClassSmallCodeActivity;
import com.torterix.supervise_safe.activity.LinkLevelListActivity;
import com.torterix.supervise_safe.activity.NewSuperviseSafeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuperviseSafeTest extends ScreenTest {

    @Test
    public void linkChosenThroughListsSavedWithPositionOpensUpload() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(126.63);
        fix.setLatitude(45.75);
        fix.setTime(System.currentTimeMillis());
        // The form stores this last GPS fix, stamped with the current time, as gpscodegd with
        // longitude first.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The path 0, 0, 1 through the three lists leads to link AQ010102.
        NewSuperviseSafeActivity form = chooseLink(0, 0, 1);
        assertTrue(TestTexts.of(form).contains("基坑临边防护"));
        fill(form, "临边防护栏杆缺失", "已责令整改");
        assertTrue(TestTexts.of(form).containsAll(Arrays.asList("重大", "临边防护栏杆缺失", "已责令整改")));
        form.findViewById(R.id.tv_save).performClick();
        idle();

        JsonObject row = backEnd.table("safetyLinks").get(0);
        assertEquals("AQ010102", row.get("linkid").getAsString());
        assertEquals("基坑工程", row.get("linkclass_big").getAsString());
        // Level list position 2 is saved as jdlevel 3.
        assertEquals("3", row.get("jdlevel").getAsString());
        assertEquals("临边防护栏杆缺失", row.get("linkdis").getAsString());
        assertEquals("已责令整改", row.get("remake").getAsString());
        assertEquals("126.63,45.75", row.get("gpscodegd").getAsString());
        // After saving, the form starts the upload screen for the new record as a supervise_safe
        // upload and finishes.
        Intent upload = shadowOf(form).getNextStartedActivity();
        assertEquals(DetectionUploadImageActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(row.get("safetylinkid").getAsString(), upload.getStringExtra("etid"));
        assertEquals("supervise_safe", upload.getStringExtra("which"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void missingLevelOrRemarkRefused() {
        NewSuperviseSafeActivity form = chooseLink(2, 0, 0);
        // Saving before any level is chosen is refused first; once a level is set, the empty
        // remark is refused next.
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("环节等级不能为空", ShadowToast.getTextOfLatestToast());
        fill(form, "漏电保护器动作不灵敏", "");
        form.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("环节备注不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores a record or starts a screen; the editor screens that fill()
        // opened were already taken off the queue by next().
        assertTrue(backEnd.table("safetyLinks").isEmpty());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void linkNameChangedFromFormAndResetChoosesAgain() {
        NewSuperviseSafeActivity form = chooseLink(0, 0, 0);
        // The name row on the form replaces the name with list position 1, without going through
        // the class lists again.
        form.findViewById(R.id.rl_linkname).performClick();
        Activity names = next(form, LinkClassNameActivity.class);
        tap(names, 1);
        answer(form, names);
        assertEquals("基坑临边防护", ((TextView) form.findViewById(R.id.tv_linkname_hide)).getText().toString());

        // rl_right goes back to the first list so the link can be chosen again.
        form.findViewById(R.id.rl_right).performClick();
        assertEquals(Activity_SGDW_Supervise_Safe.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLevelListCanBePulledAgain() {
        // Three levels are expected once the list is pulled again after a failed first load.
        assertEquals(3, pulledAgainAfterFailedLoad(LinkLevelListActivity.class).getAdapter().getItemCount());
    }

    /** Chooses a link through the three lists as from the menu: the form that opens. */
    private static NewSuperviseSafeActivity chooseLink(int big, int small, int name) {
        // The first list gets no Intent, and idle() lets it load its rows before the tap.
        Activity list = Robolectric.buildActivity(Activity_SGDW_Supervise_Safe.class).setup().get();
        idle();
        tap(list, big);
        list = next(list, LinkClassSmallCodeActivity.class);
        tap(list, small);
        list = next(list, LinkClassNameActivity.class);
        tap(list, name);
        return next(list, NewSuperviseSafeActivity.class);
    }

    /** Level 重大 from the level list, description and remark typed in the editor. */
    private static void fill(Activity form, String dis, String remark) {
        form.findViewById(R.id.rl_jdlevel).performClick();
        Activity levels = next(form, LinkLevelListActivity.class);
        tap(levels, 2);
        answer(form, levels);
        // Each text goes through its own editor screen, whose confirm button hands the text back.
        type(form, R.id.rl_linkdis, dis);
        type(form, R.id.rl_remake, remark);
    }

    private static void type(Activity form, int row, String text) {
        form.findViewById(row).performClick();
        Activity editor = next(form, DetectionModifyActivity.class);
        ((EditText) editor.findViewById(R.id.et_before)).setText(text);
        editor.findViewById(R.id.tv_confirm).performClick();
        answer(form, editor);
    }

    /** The screen that the last one started, set up with the Intent it was given, its calls done. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the Intent off the queue, so a second call for the same
        // start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and the click throws.
     */
    private static void tap(Activity list, int position) {
        ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Hands the result that the called screen set back to its caller. */
    private static void answer(Activity caller, Activity called) {
        // Only a finished screen has its result set. Its own Intent is passed back so the caller
        // can match the result to the request it made.
        assertTrue(called.isFinishing());
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }
}
