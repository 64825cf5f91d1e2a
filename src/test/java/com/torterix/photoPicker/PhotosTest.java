/*
 * Robolectric tests for the photo upload screen and the photo picker screen. Media answers the
 * picker's MediaStore queries from an in-memory SQLite table that picker() fills. installCamera()
 * registers an activity for ACTION_IMAGE_CAPTURE so the screens find a camera. tap() clicks a grid
 * cell and, when given photo text, acts as the camera: it writes that text into the file named by
 * EXTRA_OUTPUT and hands RESULT_OK back. Upload tests then read the rows backEnd recorded in
 * "uploads" and fetch the stored bytes by URL, while picker tests read the "select_result" list
 * the picker finishes with.
 */
package com.torterix.photoPicker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.torterix.Contents;
import com.torterix.R;
import com.torterix.ScreenTest;
import com.torterix.TestTexts;
import com.torterix.detection_registration.activity.DetectionUploadImageActivity;
import com.torterix.photoPicker.activity.PhotoPickerActivity;
import com.torterix.photoPicker.activity.PhotoPreviewActivity;
import com.torterix.photoPicker.intent.PhotoPickerIntent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotosTest extends ScreenTest {

    /** The device's MediaStore images: an in-memory table that answers the picker's query. */
    public static class Media extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so every provider instance
         * starts with no rows and keeps nothing once it is gone.
         */
        SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // These four columns are the names behind MediaStore's DATA, SIZE, MIME_TYPE and
            // DATE_ADDED, the only values picker() inserts; a projection that asks for any other
            // column makes the query fail.
            db.execSQL("create table images(_data text, _size integer, mime_type text, date_added integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri is ignored, and the picker's own projection, selection, arguments and sort
            // order go straight to SQLite, so its size and type filters and its ordering really
            // run against the rows.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("images", null, values);
            // Returns the table uri rather than a row uri; picker() never reads the result.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * The filter needs CATEGORY_DEFAULT because an implicit startActivity only resolves activities
     * that declare it. Until this runs the screens find no camera, which noCameraAppAndStaleLogin
     * relies on.
     */
    private static void installCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** Taps the grid cell; when it starts the camera app, writes the photo where it asks and returns OK. */
    private static void tap(Activity activity, int id, int position, String photo) throws Exception {
        GridView grid = (GridView) activity.findViewById(id);
        // Builds a fresh view for the cell and passes the position as both the position and the
        // row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // With photo null the tap must not start a camera, for example when it opens a preview or
        // selects an image.
        if (photo != null) {
            Intent camera = shadowOf(activity).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Only the last segment of the EXTRA_OUTPUT uri is used, so the file lands in the
            // app's external Pictures directory under the name the screen asked for, where the
            // screen is expected to read it.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(photo.getBytes("UTF-8"));
            }
            // The result carries no data Intent, as a camera given EXTRA_OUTPUT returns none, so
            // the screen must find the photo through the uri it chose; idle() then lets the upload
            // finish.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
            idle();
        }
    }

    /**
     * Each call builds a new upload screen for record etid, and "which" picks the kind of record.
     */
    private static DetectionUploadImageActivity upload(String etid, String which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectionUploadImageActivity.class)
                .putExtra("etid", etid).putExtra("which", which);
        return Robolectric.buildActivity(DetectionUploadImageActivity.class, intent).setup().get();
    }

    @Test
    public void photoTakenIsUploadedUnderItsRecordForEachWhich() throws Exception {
        installCamera();
        // Each case is which, etid and the expected uploadtype: detection_info under ET100 must be
        // stored with uploadtype 12, and supervise_safe under SL200 with 32.
        String[][] cases = {{"detection_info", "ET100", "12"}, {"supervise_safe", "SL200", "32"}};
        for (int i = 0; i < cases.length; i++) {
            DetectionUploadImageActivity activity = upload(cases[i][1], cases[i][0]);
            tap(activity, R.id.gridView, 0, "jpeg " + cases[i][0]);
            assertEquals("上传操作成功", ShadowToast.getTextOfLatestToast());
            // Two cells after one photo: the photo, then the add cell that follows it.
            assertEquals(2, ((GridView) activity.findViewById(R.id.gridView)).getCount());

            // Row i belongs to case i because each pass adds exactly one upload.
            JsonObject row = backEnd.table("uploads").get(i);
            assertEquals(cases[i][1], row.get("foreignkey").getAsString());
            assertEquals(cases[i][2], row.get("uploadtype").getAsString());
            assertEquals("0", row.get("state").getAsString());
            // Fetches the file at the stored url and expects the same text tap() wrote, so the
            // bytes themselves must have been uploaded.
            String served = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(row.get("url").getAsString()).build())
                    .execute().body().string();
            assertEquals("jpeg " + cases[i][0], served);
        }
    }

    @Test
    public void previewOpensAtTappedPhotoAndCompleteEnds() throws Exception {
        installCamera();
        DetectionUploadImageActivity activity = upload("ET100", "detection_info");
        // Position 0 was the add cell; after the first photo the add cell moves to position 1, so
        // this second tap also opens the camera.
        tap(activity, R.id.gridView, 0, "first");
        tap(activity, R.id.gridView, 1, "second");
        assertEquals(2, backEnd.table("uploads").size());
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridView)).getCount());

        // Position 1 now holds the second photo, so this tap opens a preview instead of the
        // camera.
        tap(activity, R.id.gridView, 1, null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        PhotoPreviewActivity screen = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        // The preview opens on page index 1 and its counter reads 2/2, the second of two photos.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_photos)).getCurrentItem());
        assertTrue(TestTexts.of(screen).contains("2/2"));

        activity.findViewById(R.id.tv_complete).performClick();
        assertEquals("检测登记操作完成！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCameraAppAndStaleLogin() throws Exception {
        DetectionUploadImageActivity activity = upload("ET100", "detection_info");
        // installCamera() has not run yet, so the tap must show msg_no_camera and start nothing.
        tap(activity, R.id.gridView, 0, null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_no_camera), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        installCamera();
        // Replaces the stored token value with "stale". The upload must then be refused with
        // nothing stored, and a relogin event goes to the JavaScript side; its payload is the
        // second element of the last jsEvents entry.
        sp("person", login("U1001").toString().replace("TV1001", "stale"));
        tap(upload("ET100", "detection_info"), R.id.gridView, 0, "photo");
        assertEquals(0, backEnd.table("uploads").size());
        ReadableMap event = (ReadableMap) jsEvents().get(jsEvents().size() - 1)[1];
        assertEquals(Contents.NATIVETOJS_TYPE_RELOG, event.getString("type"));
    }

    private static PhotoPickerActivity picker(SelectModel model, int max, ImageConfig config) {
        // Registers a new Media under the MediaStore authority before inserting, so the three rows
        // below go into that provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Each row is path, size in bytes and date_added. The picker is expected to list the
        // newest first: b (3), then c (2), then a (1).
        String[][] images = {{"/sdcard/DCIM/a.jpg", "5000", "1"}, {"/sdcard/DCIM/b.png", "300", "3"}, {"/sdcard/DCIM/c.jpg", "8000", "2"}};
        for (String[] image : images) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, image[0]);
            values.put(MediaStore.Images.Media.SIZE, Long.parseLong(image[1]));
            values.put(MediaStore.Images.Media.MIME_TYPE, image[0].endsWith("png") ? "image/png" : "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_ADDED, Long.parseLong(image[2]));
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        PhotoPickerIntent intent = new PhotoPickerIntent(RuntimeEnvironment.getApplication());
        // With the camera shown, grid position 0 is the camera cell and the images follow it.
        intent.setShowCarema(true);
        intent.setMaxTotal(max);
        intent.setSelectModel(model);
        intent.setImageConfig(config);
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    private static List<String> chosen(Activity activity) {
        // Both checks run before the list is read, so calling chosen before the picker has
        // committed fails the test.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result");
    }

    @Test
    public void multiPickKeepsToMaximumAndReturnsChosen() throws Exception {
        PhotoPickerActivity activity = picker(SelectModel.MULTI, 2, null);
        // Four cells: the camera cell plus the three images.
        assertEquals(4, ((GridView) activity.findViewById(R.id.grid)).getCount());
        assertTrue(TestTexts.of(activity).contains("拍照"));
        tap(activity, R.id.grid, 1, null);
        tap(activity, R.id.grid, 2, null);
        // Position 3 holds a, the third pick, which is refused because the maximum is 2; the
        // commit label then reads 2/2.
        tap(activity, R.id.grid, 3, null);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", ((TextView) activity.findViewById(R.id.tv_commit)).getText().toString());
        // No camera is installed in this test, so the camera cell starts nothing.
        tap(activity, R.id.grid, 0, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tv_commit).performClick();
        // Only b and c, picked at positions 1 and 2, come back, in pick order, which here is also
        // list order.
        assertEquals(Arrays.asList("/sdcard/DCIM/b.png", "/sdcard/DCIM/c.jpg"), chosen(activity));
    }

    @Test
    public void singlePickReturnsTappedOrTakenPhoto() throws Exception {
        ImageConfig config = new ImageConfig();
        // minSize 1000 drops b.png at 300 bytes, so the grid holds the camera cell, c at position
        // 1 and a at position 2.
        config.minSize = 1000;
        config.mimeType = new String[]{"image/jpeg", "image/png"};
        PhotoPickerActivity activity = picker(SelectModel.SINGLE, 9, config);
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid)).getCount());
        tap(activity, R.id.grid, 2, null);
        // In single mode, tapping a returns it at once with no commit click.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), chosen(activity));

        installCamera();
        activity = picker(SelectModel.SINGLE, 9, null);
        // This new picker runs with the camera installed; the taken photo comes back as a .jpg
        // path whose file holds exactly the text tap() wrote.
        tap(activity, R.id.grid, 0, "taken");
        List<String> paths = chosen(activity);
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).endsWith(".jpg"));
        assertEquals("taken", new String(Files.readAllBytes(new File(paths.get(0)).toPath()), "UTF-8"));
    }
}
