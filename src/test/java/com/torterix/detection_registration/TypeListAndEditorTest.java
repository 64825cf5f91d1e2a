/*
 * Tests the detection-type list, which loads every type from the back end in one request and
 * returns the tapped type to its caller. The same file checks that a stale token on that request
 * is reported to React Native as a re-login event, and that the one-field editor returns the typed
 * text. Results travel back as result codes and intent extras, 400 for a type and 100 for edited
 * text.
 */
package com.torterix.detection_registration;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.torterix.Contents;
import com.torterix.R;
import com.torterix.ScreenTest;
import com.torterix.TestTexts;
import com.torterix.detection_registration.activity.DetectionModifyActivity;
import com.torterix.detection_registration.activity.DetectionTypeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TypeListAndEditorTest extends ScreenTest {

    @Test
    public void typeListFromBackEndAndTapReturnsType() {
        // more types than a page of 10: the screen asks for no page and shows them all
        for (int i = 7; i <= 13; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("code", "JC" + i);
            type.addProperty("name", "检测类型" + i);
            backEnd.table("testTypes").add(type);
        }
        DetectionTypeListActivity activity = Robolectric.buildActivity(DetectionTypeListActivity.class).setup().get();
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // 6 + 7 = 13 shows every type loaded, with no second page requested.
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(TestTexts.of(activity).contains("钢结构检测"));

        // Row 11 must be scrolled into view before its view holder exists.
        list.scrollToPosition(11);
        idle();
        // With the six original types at rows 0–5, row 11 holds the sixth added type, i = 12.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(400, shadow.getResultCode());
        assertEquals("检测类型12", shadow.getResultIntent().getStringExtra("name"));
        assertEquals("JC12", shadow.getResultIntent().getStringExtra("jctype"));
        // Besides returning a result, the type list closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongTokenReachesReactNative() {
        // The stored person matches the login except for the token value, which the back end then
        // refuses.
        sp("person", login("U1001").toString().replace("TV1001", "stale"));
        DetectionTypeListActivity activity = Robolectric.buildActivity(DetectionTypeListActivity.class).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The refusal reaches the JavaScript side as its first event: the event name, then a map
        // carrying the re-login type and the token message.
        Object[] event = jsEvents().get(0);
        assertEquals(Contents.NATIVETOJS_EVENT_NAME, event[0]);
        assertEquals(Contents.NATIVETOJS_TYPE_RELOG, ((ReadableMap) event[1]).getString("type"));
        assertEquals(Contents.TokenMsg, ((ReadableMap) event[1]).getString("msg"));
    }

    @Test
    public void failedLoadCanBePulledAgain() {
        // Six is the number of types the back end holds when none are added.
        assertEquals(6, pulledAgainAfterFailedLoad(DetectionTypeListActivity.class).getAdapter().getItemCount());
    }

    @Test
    public void editorReturnsTypedText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionModifyActivity.class).putExtra("title", "检测结果");
        DetectionModifyActivity activity = Robolectric.buildActivity(DetectionModifyActivity.class, intent).setup().get();
        // The title extra appears in the left title slot.
        assertEquals("检测结果", ((TextView) activity.findViewById(R.id.title_left)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_before)).setText("回弹强度满足设计要求");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("回弹强度满足设计要求", shadowOf(activity).getResultIntent().getStringExtra("after"));
    }
}
