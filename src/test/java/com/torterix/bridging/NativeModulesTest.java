package com.torterix.bridging;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torterix.MainActivity;
import com.torterix.MainApplication;
import com.torterix.ScreenTest;
import com.torterix.bridging.baidumap_eyes.BaiDuMapLocationModule;
import com.torterix.bridging.getthumbnail.VideoGetImgModule;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three native modules as JS calls them, found through the host stand-in. */
public class NativeModulesTest extends ScreenTest {

    private MainActivity activity;
    private ReactApplicationContext rn;
    private ShadowLocationManager device;

    @Before
    public void openReactScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rn = MainApplication.getInstance().getReactContext();
        rn.getEmittedEvents().clear();
        device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private static Location fix(String provider, double lat, double lon, boolean mock) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(8);
        l.setTime(System.currentTimeMillis());
        l.setIsFromMockProvider(mock);
        return l;
    }

    private static Callback keep(final List<Object> into) {
        return new Callback() {
            @Override
            public void invoke(Object... args) {
                into.add(args[0]);
            }
        };
    }

    private List<Map<String, Object>> events(String name) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object[] e : rn.getEmittedEvents()) {
            if (name.equals(e[0])) {
                found.add(((ReadableMap) e[1]).toHashMap());
            }
        }
        return found;
    }

    private Callable<Boolean> emitted(final String name) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events(name).isEmpty();
            }
        };
    }

    private static double d(Map<String, Object> m, String key) {
        return (Double) m.get(key);
    }

    @Test
    public void baiduSendsOneFixInBd09AndGcj02() {
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 45.75, 126.63, false));
        BaiDuMapLocationModule baidu = rn.getNativeModule(BaiDuMapLocationModule.class);
        baidu.getCurrentPositionStart();
        waitFor(emitted("BDonGetCurrentLocationPosition"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        List<Map<String, Object>> sent = events("BDonGetCurrentLocationPosition");
        assertEquals(1, sent.size());
        Map<String, Object> e = sent.get(0);
        assertEquals("61", e.get("loctype"));
        assertEquals("bd09ll", e.get("coortype"));
        assertEquals("0", e.get("mockgpsstrategy"));
        // GCJ-02 lies some hundred metres off the device's WGS84 fix, BD09 about (0.006, 0.0065) further
        assertTrue(Math.abs(d(e, "latitude1") - 45.75) < 0.01 && d(e, "latitude1") != 45.75);
        assertTrue(Math.abs(d(e, "longitude1") - 126.63) < 0.01 && d(e, "longitude1") != 126.63);
        assertEquals(0.006, d(e, "latitude") - d(e, "latitude1"), 0.001);
        assertEquals(0.0065, d(e, "longitude") - d(e, "longitude1"), 0.001);
        assertNull(e.get("msdgw"));
        assertTrue(backEnd.table("cheatingInfo").isEmpty());
    }

    @Test
    public void baiduReportsSimulatedFixToServerAndRobot() {
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 45.80, 126.70, true));
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 45.75, 126.63, false));
        rn.getNativeModule(BaiDuMapLocationModule.class).getCurrentPositionStart();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backEnd.table("cheatingInfo").size() == 1 && backEnd.table("robot").size() == 1;
            }
        });

        Map<String, Object> e = events("BDonGetCurrentLocationPosition").get(0);
        assertEquals("msdgw", e.get("msdgw"));
        assertEquals("161", e.get("msdgw_loctype"));
        assertTrue(d(e, "msdgw_latitude2") < d(e, "latitude1"));
        JsonObject report = backEnd.table("cheatingInfo").get(0);
        assertEquals("U1001", report.get("userInfo").getAsString());
        assertEquals("hlj9", report.get("appType").getAsString());
        assertTrue(report.get("personsInfo").getAsString().contains("TV1001"));
        assertTrue(report.get("msgInfo").getAsString().contains("防作弊策略识别码 : 1<==>1;"));
        assertTrue(report.get("msgInfo").getAsString().contains("虚假位置和真实位置之间的距离"));
        JsonObject robot = backEnd.table("robot").get(0);
        assertEquals("text", robot.get("msgtype").getAsString());
        String content = new JsonParser().parse(robot.get("text").getAsString()).getAsJsonObject().get("content").getAsString();
        assertTrue(content, content.startsWith("U1001->定位时间"));
    }

    @Test
    public void gpsOffSendsUserToLocationSettings() {
        BaiDuMapLocationModule baidu = rn.getNativeModule(BaiDuMapLocationModule.class);
        List<Object> answers = new ArrayList<>();
        baidu.appIsOpenGPS(keep(answers));
        assertEquals(true, answers.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        baidu.appIsOpenGPS(keep(answers));
        assertEquals(false, answers.get(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请开启GPS"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        baidu.openGPSSetting();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pictureThumbnailIsSavedAndCalledBack() throws Exception {
        File picture = new File(activity.getCacheDir(), "site.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoGetImgModule thumbs = rn.getNativeModule(VideoGetImgModule.class);
        List<Object> answers = new ArrayList<>();
        thumbs.getPicImg("file://" + picture.getPath(), keep(answers));

        Map<String, Object> r = ((ReadableMap) answers.get(0)).toHashMap();
        assertEquals(true, r.get("flag"));
        File thumb = new File((String) r.get("path"));
        assertTrue(thumb.getName(), thumb.getName().matches("IMGThumbnail_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("file://" + thumb.getPath(), r.get("uri"));
        Bitmap saved = BitmapFactory.decodeFile(thumb.getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());

        thumbs.getPicImg("file://" + new File(activity.getCacheDir(), "gone.png").getPath(), keep(answers));
        assertEquals(false, ((ReadableMap) answers.get(1)).toHashMap().get("flag"));
    }
}
