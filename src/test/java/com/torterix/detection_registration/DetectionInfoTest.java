/*
 * Walks the detection-registration form through its sub-screens the way a user would. open() seeds
 * a last known GPS fix and starts the form with the back end's first project, an upload id and a
 * face URL. Each helper clicks a row, builds the screen that the click started from that exact
 * intent, drives it, then feeds its result back to the caller with receiveResult, as a for-result
 * round trip would. The tests check the saved record and the next screen, the validation toasts in
 * the order they fire, and the multiselect dialog's empty confirm.
 */
package com.torterix.detection_registration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torterix.MainActivity;
import com.torterix.R;
import com.torterix.ScreenTest;
import com.torterix.TestTexts;
import com.torterix.bean.CenterSelectBean;
import com.torterix.detection_registration.activity.AddTestPersonActivity;
import com.torterix.detection_registration.activity.DetectionInfoActivity;
import com.torterix.detection_registration.activity.DetectionModifyActivity;
import com.torterix.detection_registration.activity.DetectionTypeListActivity;
import com.torterix.detection_registration.activity.DetectionUploadImageActivity;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;
import com.torterix.view.ChooseCenterListDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetectionInfoTest extends ScreenTest {

    /** The form as TestFaceActivity opens it, with the device at a GPS fix in Harbin. */
    private DetectionInfoActivity open() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.7567);
        fix.setLongitude(126.6424);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        // The form reads this fix on opening, and it is saved as "lon,lat", so 126.6424,45.7567.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent intent = new Intent(app, DetectionInfoActivity.class)
                .putExtra("info", new Gson().fromJson(backEnd.table("projects").get(0), DetectionRegistrationListBean.class))
                .putExtra("uploadId", "F1").putExtra("faceurl", backEnd.url() + "/upload/1_face.jpg");
        return Robolectric.buildActivity(DetectionInfoActivity.class, intent).setup().get();
    }

    /** Runs the screen that the last click started and hands its result back. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Pops the oldest started intent, so a click that started nothing fails here with a null
        // intent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void back(Activity from, Activity screen) {
        // receiveResult finds the request code by the intent the sub-screen was started with, so
        // passing screen.getIntent() routes the result to the caller's onActivityResult.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void edit(Activity screen, int row, String text) {
        // The same edit screen serves both the form's rows and the tester screen's rows.
        screen.findViewById(row).performClick();
        DetectionModifyActivity editor = started(screen, DetectionModifyActivity.class);
        ((EditText) editor.findViewById(R.id.et_before)).setText(text);
        editor.findViewById(R.id.tv_confirm).performClick();
        back(screen, editor);
    }

    private static void addTester(DetectionInfoActivity form, String name, String major, String code) {
        form.findViewById(R.id.rl_person).performClick();
        AddTestPersonActivity add = started(form, AddTestPersonActivity.class);
        edit(add, R.id.rl_test_person_name, name);
        edit(add, R.id.rl_test_person_major, major);
        edit(add, R.id.rl_test_person_code, code);
        // search is the button that returns the finished tester to the form.
        add.findViewById(R.id.search).performClick();
        back(form, add);
    }

    /** Title, type (from the stand-in's list), 合格, range and result. */
    private static void fill(DetectionInfoActivity form) {
        edit(form, R.id.rl_title, "1号楼主体结构检测");
        form.findViewById(R.id.rl_type).performClick();
        DetectionTypeListActivity types = started(form, DetectionTypeListActivity.class);
        // Idling lets the type list load before position 2 is looked up. That choice is what later
        // shows as 钢结构检测 and is saved as JC03.
        idle();
        ((RecyclerView) types.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        back(form, types);
        form.findViewById(R.id.rl_state).performClick();
        // The state dialog is a DialogFragment found by its "state" tag. The idle lets its list
        // lay out, since findViewHolderForAdapterPosition returns null before layout.
        idle();
        DialogFragment states = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("state");
        ((RecyclerView) states.getDialog().findViewById(R.id.select_recy_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        edit(form, R.id.rl_range, "3至6层梁板柱");
        edit(form, R.id.rl_result, "混凝土强度满足设计要求");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savedWithPositionTypeStateAndTestersButTheDeletedOne() {
        DetectionInfoActivity form = open();
        fill(form);
        addTester(form, "王检测", "结构", "230103199001011234");
        addTester(form, "刘工", "材料", "23010319851212002X");
        addTester(form, "孙工", "岩土", "230103197705050011");
        idle();
        assertTrue(TestTexts.of(form).containsAll(Arrays.asList("钢结构检测", "合格", "3至6层梁板柱", "刘工", "23010319851212002X")));

        RecyclerView list = (RecyclerView) form.findViewById(R.id.recycler_view);
        // Position 1 is the second tester added. The row's delete button only opens a confirm
        // dialog, so nothing is removed until the positive button is pressed.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        form.findViewById(R.id.tv_submit).performClick();
        idle();
        JsonObject saved = backEnd.table("testings").get(0);
        // The saved position is longitude first, then latitude.
        assertEquals("126.6424,45.7567", saved.get("gpscodegd").getAsString());
        assertEquals("JC03", saved.get("jctype").getAsString());
        assertEquals("1", saved.get("isqualified").getAsString());
        assertEquals("1号楼主体结构检测", saved.get("testingtitle").getAsString());
        assertEquals("P101", saved.get("prjid").getAsString());
        assertEquals("U1001", saved.get("testinguserid").getAsString());
        assertEquals(backEnd.url() + "/upload/1_face.jpg", saved.get("faceurl").getAsString());
        JsonArray testers = saved.getAsJsonArray("tplist");
        // The tester list keeps its order with the deleted tester left out.
        assertEquals(2, testers.size());
        assertEquals("王检测", testers.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("孙工", testers.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("230103197705050011", testers.get(1).getAsJsonObject().get("cardId").getAsString());

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(DetectionUploadImageActivity.class.getName(), next.getComponent().getClassName());
        // The upload screen is tied to the new record by the etid the back end assigned, and the
        // form finishes.
        assertEquals(saved.get("etid").getAsString(), next.getStringExtra("etid"));
        assertEquals("detection_info", next.getStringExtra("which"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void missingFieldShortIdAndNoTesterAreRefused() {
        DetectionInfoActivity form = open();
        form.findViewById(R.id.tv_submit).performClick();
        // With every field empty, the title rule fires first.
        assertEquals("检测标题不能为空", toast());

        fill(form);
        form.findViewById(R.id.rl_person).performClick();
        AddTestPersonActivity add = started(form, AddTestPersonActivity.class);
        edit(add, R.id.rl_test_person_name, "王检测");
        edit(add, R.id.rl_test_person_major, "结构");
        edit(add, R.id.rl_test_person_code, "23010319900101");
        // A number that is not 18 characters is refused as soon as it is edited, so the tester
        // still has no number and search reports empty fields.
        assertEquals("证件号码位数不是18位，请输入正确的证件号码！", toast());
        add.findViewById(R.id.search).performClick();
        assertEquals("姓名，专业，证件号都不能为空", toast());
        // a valid number edited to a wrong length, then a name cleared: neither is sent
        edit(add, R.id.rl_test_person_code, "230103199001011234");
        edit(add, R.id.rl_test_person_code, "23010319900101");
        add.findViewById(R.id.search).performClick();
        // The screen stays open because search refused the tester.
        assertFalse(add.isFinishing());
        edit(add, R.id.rl_test_person_code, "230103199001011234");
        edit(add, R.id.rl_test_person_name, "");
        add.findViewById(R.id.search).performClick();
        assertFalse(add.isFinishing());
        // Returning from the tester screen without a result leaves the tester list empty.
        back(form, add);

        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加检测人员", toast());
        idle();
        // With no tester, the submit is refused before anything is sent.
        assertTrue(backEnd.table("testings").isEmpty());
    }

    @Test
    public void multiselectConfirmedWithNothingChosenClosesWithEmptyResult() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        ChooseCenterListDialog dialog = ChooseCenterListDialog.newInstance("选择检测类型", ChooseCenterListDialog.TYPE_MULTISELECT);
        dialog.setListener(results::add);
        dialog.show(Arrays.asList(new CenterSelectBean("桩基", false), new CenterSelectBean("钢结构", false)), host.getSupportFragmentManager(), "types");
        idle();
        dialog.getDialog().findViewById(R.id.select_footer_tv).performClick();
        idle();
        // Confirming with nothing ticked still calls the listener once, with an empty string, and
        // dismisses the dialog.
        assertEquals(Arrays.asList(""), results);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("types"));
    }
}
