/*
 * Covers the registration list, the camera screen and the face check against the test back end.
 * The list pages and filters through its query screen. Tapping a row opens the camera; a confirmed
 * shot uploads the face photo and starts the face screen, which shows the photo, can send the user
 * back to the camera, and on upload opens the info form. Intents captured from one screen are
 * re-aimed with open() so they can build the next. The refusal cases cover a changed login during
 * capture, a failed face match and a device with no camera.
 */
package com.torterix.detection_registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.torterix.R;
import com.torterix.ScreenTest;
import com.torterix.TestTexts;
import com.torterix.detection_registration.activity.DetectionInfoActivity;
import com.torterix.detection_registration.activity.DetectionRegistrationActivity;
import com.torterix.detection_registration.activity.QueryDetectionListActivity;
import com.torterix.detection_registration.activity.TakePhotoActivity;
import com.torterix.detection_registration.activity.TestFaceActivity;
import com.torterix.detection_registration.bean.DetectionRegistrationListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationFaceTest extends ScreenTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass re-aims the intent at the screen, so a captured intent or a blank one can start
        // it.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** Takes the photo on the camera screen that the intent opens; answers the screen. */
    private static TakePhotoActivity shoot(Intent toCamera) {
        TakePhotoActivity camera = open(TakePhotoActivity.class, toCamera);
        camera.findViewById(R.id.camera_capture).performClick();
        camera.findViewById(R.id.camera_confirm).performClick();
        // Idling after confirm lets the photo upload finish before the caller inspects its
        // results.
        idle();
        return camera;
    }

    /** ivFacePhoto fades from the placeholder to the taken photo (Glide's error shows default_error alone). */
    private static void assertShowsPhoto(TestFaceActivity face, Intent toFace) {
        final ImageView photo = (ImageView) face.findViewById(R.id.iv_face_photo);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A TransitionDrawable appears only once the photo has loaded over the
                // placeholder, so polling for it waits out the image load.
                return photo.getDrawable() instanceof TransitionDrawable;
            }
        });
        // Layer 1 of the transition is the incoming photo.
        Bitmap shown = ((GlideBitmapDrawable) ((TransitionDrawable) photo.getDrawable()).getDrawable(1).getCurrent()).getBitmap();
        Bitmap taken = BitmapFactory.decodeFile(toFace.getStringExtra("path"));
        // The aspect ratios are compared by cross-multiplying, so a scaled-down copy still passes.
        // For example, 640x480 taken and 320x240 shown give 640*240 = 480*320 = 153600.
        assertEquals(taken.getWidth() * shown.getHeight(), taken.getHeight() * shown.getWidth());
    }

    @Test
    public void listPagesAndFilters() {
        DetectionRegistrationActivity activity = open(DetectionRegistrationActivity.class, new Intent());
        idle();
        // The first page holds ten projects.
        assertEquals(10, list(activity).getAdapter().getItemCount());
        assertTrue(TestTexts.of(activity).contains("哈尔滨1号综合楼项目"));
        // a failed load more, then one that loads page 2
        for (boolean down : new boolean[]{true, false}) {
            // In the first pass the back end is down and the load-more fails; in the second it
            // answers and page 2 arrives.
            backEnd.down(down);
            list(activity).scrollBy(0, 10000);
            // The idle scroll state is delivered directly, because that is what triggers loading
            // the next page.
            list(activity).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            idle();
        }
        // The failed pass added nothing, so exactly one more page of ten is present.
        assertEquals(20, list(activity).getAdapter().getItemCount());
        list(activity).scrollToPosition(10);
        idle();
        assertTrue(TestTexts.of(activity).contains("哈尔滨11号办公楼项目"));

        activity.findViewById(R.id.iv_search).performClick();
        Intent toQuery = shadowOf(activity).getNextStartedActivityForResult().intent;
        QueryDetectionListActivity query = open(QueryDetectionListActivity.class, toQuery);
        ((EditText) query.findViewById(R.id.et_corpName)).setText("北疆");
        ((EditText) query.findViewById(R.id.et_prjAddr)).setText("学府路");
        query.findViewById(R.id.btn_select).performClick();
        // The query's own result code and intent go back to the list as if the query screen had
        // finished.
        shadowOf(activity).receiveResult(toQuery, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        idle();
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertTrue(TestTexts.of(activity).contains("齐齐哈尔2号教学楼项目"));

        // A permitid extra limits the list to that permit's single project.
        DetectionRegistrationActivity byPermit = open(DetectionRegistrationActivity.class, new Intent().putExtra("permitid", "PMT203"));
        idle();
        assertEquals(1, list(byPermit).getAdapter().getItemCount());
        assertTrue(TestTexts.of(byPermit).contains("齐齐哈尔3号厂房项目"));
    }

    @Test
    public void frontPhotoUploadRetakeAndFaceCheckOpenInfo() throws Exception {
        DetectionRegistrationActivity registration = open(DetectionRegistrationActivity.class, new Intent().putExtra("permitid", "PMT101"));
        idle();
        // Tapping a project row starts the camera for it.
        list(registration).findViewHolderForAdapterPosition(0).itemView.performClick();
        TakePhotoActivity camera = shoot(shadowOf(registration).getNextStartedActivity());
        // Camera id 1 is opened here, unlike the 0 a blank intent opens.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        Intent toFace = shadowOf(camera).getNextStartedActivity();
        JsonObject upload = backEnd.table("faceUploads").get(0);
        assertEquals("U1001", toFace.getStringExtra("userId"));
        // The face screen receives the upload id that the back end recorded for this upload.
        assertEquals(upload.get("laborUploadId").getAsString(), toFace.getStringExtra("uploadId"));
        assertEquals("2", upload.get("uploadType").getAsString());
        try (InputStream served = new URL(toFace.getStringExtra("originalRoot")).openStream()) {
            byte[] photo = Files.readAllBytes(Paths.get(toFace.getStringExtra("path")));
            assertTrue(photo.length > 0);
            // The bytes served at originalRoot must equal the local file at path, proving the
            // upload was stored intact.
            assertArrayEquals(photo, readAll(served));
        }

        TestFaceActivity face = open(TestFaceActivity.class, toFace);
        assertShowsPhoto(face, toFace);
        face.findViewById(R.id.tv_take_again).performClick();
        // Re-taking goes through the camera again and makes a second upload.
        camera = shoot(shadowOf(face).getNextStartedActivity());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        toFace = shadowOf(camera).getNextStartedActivity();
        face = open(TestFaceActivity.class, toFace);
        assertShowsPhoto(face, toFace);
        face.findViewById(R.id.tv_upload).performClick();
        idle();

        Intent toInfo = shadowOf(face).getNextStartedActivity();
        // Only the second upload's id and address may reach the info form.
        JsonObject second = backEnd.table("faceUploads").get(1);
        assertEquals(DetectionInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The info bean passed on is the tapped project's, whose prjid is P101.
        assertEquals("P101", ((DetectionRegistrationListBean) toInfo.getSerializableExtra("info")).getPrjid());
        assertEquals(second.get("laborUploadId").getAsString(), toInfo.getStringExtra("uploadId"));
        assertEquals(second.get("originalRoot").getAsString(), toInfo.getStringExtra("faceurl"));
        // The face screen closes once the info form is started.
        assertTrue(face.isFinishing());
    }

    @Test
    public void cameraCancelTakesAgainAndBackCameraByDefault() {
        TakePhotoActivity camera = open(TakePhotoActivity.class, new Intent());
        // A blank intent opens camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.camera_capture).performClick();
        // After a capture the screen offers 重拍 and 确定 instead of the shutter.
        assertTrue(TestTexts.of(camera).containsAll(Arrays.asList("重拍", "确定")));
        camera.findViewById(R.id.camera_cancel).performClick();
        List<String> texts = TestTexts.of(camera);
        // Cancelling returns to the 拍照 state and starts nothing.
        assertTrue(texts.contains("拍照") && !texts.contains("确定"));
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void refusals() {
        // 相机打开期间换了登录用户：上传人与令牌不符
        TakePhotoActivity camera = open(TakePhotoActivity.class, new Intent().putExtra("isfront", true));
        // The login switches while the camera screen is already open.
        login("U1002");
        camera.findViewById(R.id.camera_capture).performClick();
        camera.findViewById(R.id.camera_confirm).performClick();
        idle();
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivity());
        // The refused upload leaves no row in the back end.
        assertEquals(0, backEnd.table("faceUploads").size());

        // 人脸比对：该用户没有这张照片
        TestFaceActivity face = open(TestFaceActivity.class, new Intent().putExtra("uploadId", "UP9").putExtra("userId", "U1002"));
        face.findViewById(R.id.tv_upload).performClick();
        idle();
        assertEquals("人脸比对失败，请重新拍照", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(face).getNextStartedActivity());

        // 没有摄像头
        ShadowCamera.clearCameraInfo();
        TakePhotoActivity none = open(TakePhotoActivity.class, new Intent());
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());
        // With no camera the screen returns result 103 and closes itself.
        assertEquals(103, shadowOf(none).getResultCode());
        assertTrue(none.isFinishing());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream, which ends the loop. With a non-empty buffer it never
        // returns 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
