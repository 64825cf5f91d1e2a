/*
 * Calls three React Native modules the way JS would, on a device whose location service is a
 * Robolectric shadow with GPS and network both enabled and both permissions granted. Fixes enter
 * through simulateLocation or setLastKnownLocation, and NMEA sentences through
 * simulateNmeaMessage. Results come back three ways: promise and callback values appended to lists
 * and read by index in call order; events recorded by the React context and filtered by name; and
 * rows posted to the back end's tables. Geocoding is pinned by the Place shadow in the tests that
 * enable it, so address fields are predictable.
 */
package com.torterix.bridging;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torterix.BeanApp3Info;
import com.torterix.MainActivity;
import com.torterix.MainApplication;
import com.torterix.ScreenTest;
import com.torterix.bridging.baidumap_eyes.BaiDuMapLocationModule;
import com.torterix.bridging.getthumbnail.VideoGetImgModule;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.lanvitor.react.amap3d.AMapGeolocationModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three native modules as JS calls them, found through the host stand-in. */
public class NativeModulesTest extends ScreenTest {

    /**
     * Kept so tests can inspect the intents the modules start from the current screen.
     */
    private MainActivity activity;
    /**
     * Both the source of the native modules and the recorder of every event they emit.
     */
    private ReactApplicationContext rn;
    /**
     * Every test sets or toggles providers and fixes on this object.
     */
    private ShadowLocationManager device;

    @Before
    public void openReactScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the screen is built. Both providers start enabled, so a
        // test that needs one off must turn it off itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rn = MainApplication.getInstance().getReactContext();
        device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Stamps the fix with the current wall time and elapsed-realtime nanos, so code judging
     * freshness sees a live fix. Accuracy is 8 metres, and the mock flag feeds isFromMockProvider.
     */
    private static Location fix(String provider, double lat, double lon, boolean mock) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(8);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        l.setIsFromMockProvider(mock);
        return l;
    }

    /**
     * Only resolve is overridden and it appends values in order. A reject never adds to the list,
     * so a test's later index lookup fails instead.
     */
    private static Promise promise(final List<Object> into) {
        return new Promise() {
            @Override
            public void resolve(Object value) {
                into.add(value);
            }
        };
    }

    /**
     * Keeps only the first argument of each call, so a callback invoked with no arguments would
     * throw ArrayIndexOutOfBoundsException.
     */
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
        // Each recorded event is a pair of name and ReadableMap payload. Emission order is kept,
        // so index 0 is the earliest event of that name.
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
                // True as soon as one event of the name exists, which makes it the condition the
                // tests give to waitFor.
                return !events(name).isEmpty();
            }
        };
    }

    private static double d(Map<String, Object> m, String key) {
        // The cast fails with ClassCastException for any key whose value is not a Double,
        // including missing keys.
        return (Double) m.get(key);
    }

    /** The place the device stands at, as Android's geocoder names it. */
    @Implements(Geocoder.class)
    public static class Place {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "黑龙江省哈尔滨市南岗区西大直街92号");
            address.setLocality("哈尔滨市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = Place.class)
    public void amapEmitsEachFixWithAddressAndMockVerdict() throws Exception {
        AMapGeolocationModule amap = rn.getNativeModule(AMapGeolocationModule.class);
        List<Object> answers = new ArrayList<>();
        // answers index 0 holds init's resolve value, and index 1 holds the first isStarted
        // result.
        amap.init("amap-key", promise(answers));
        amap.setInterval(2000);
        amap.start();
        amap.isStarted(promise(answers));
        assertEquals(true, answers.get(1));
        // Events must still reach JS when no activity is current.
        rn.setCurrentActivity(null); // the app in the background

        Location gps = fix(LocationManager.GPS_PROVIDER, 45.75, 126.63, false);
        Bundle extras = new Bundle();
        // The first fix is a genuine GPS fix with a satellite count in its extras. The second, at
        // another place, is flagged mock.
        extras.putInt("satellites", 9);
        gps.setExtras(extras);
        device.simulateLocation(gps);
        waitFor(emitted("AMapGeolocation"));
        // Moves the main looper past the 2000 ms interval set above before the second fix is fed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.90, 116.40, true));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events("AMapGeolocation").size() == 2;
            }
        });

        Map<String, Object> first = events("AMapGeolocation").get(0);
        // The module reports flags as the strings "1" and "0" and echoes its options back,
        // including the interval as the string "2000".
        assertEquals("1", first.get("isLocation"));
        assertEquals(45.75, d(first, "latitude"), 1e-9);
        assertEquals("黑龙江省哈尔滨市南岗区西大直街92号", first.get("address"));
        assertEquals("哈尔滨市", first.get("addr_city"));
        assertEquals("0", first.get("isMock"));
        assertEquals("HIGH", first.get("zhyZlpg_k"));
        assertEquals("Hight_Accuracy", first.get("locOpt_Mode"));
        assertEquals("2000", first.get("locOpt_Interval"));
        Map<String, Object> mocked = events("AMapGeolocation").get(1);
        // A mock fix is still emitted, but marked not located, flagged mock, and carrying
        // errorCode as an Integer rather than a string.
        assertEquals("0", mocked.get("isLocation"));
        assertEquals("1", mocked.get("isMock"));
        assertEquals(15, mocked.get("errorCode"));

        // The last known location is the first, genuine fix at 45.75, not the mocked one. Its
        // value lands at index 2 and the stop check at index 3.
        amap.getLastKnownLocation(promise(answers));
        assertEquals(45.75, d(((ReadableMap) answers.get(2)).toHashMap(), "latitude"), 1e-9);
        amap.stop();
        amap.isStarted(promise(answers));
        assertEquals(false, answers.get(3));
    }

    @Test
    public void suspectAppListMergesWithBuiltInOrFailsOnBadJson() throws Exception {
        AMapGeolocationModule amap = rn.getNativeModule(AMapGeolocationModule.class);
        amap.init("amap-key", promise(new ArrayList<>()));
        WritableMap js = Arguments.createMap();
        // One entry reuses a package already in the module's built-in list under a new name; the
        // other adds a package that is new.
        js.putString("applist", "{\"list\":[{\"id\":1,\"pname\":\"com.lexa.fakegps\",\"name\":\"改名\",\"date\":\"2025-08-01\"},"
                + "{\"id\":500,\"pname\":\"com.example.newfake\",\"name\":\"新增\",\"date\":\"2025-08-01\"}]}");
        List<Object> answers = new ArrayList<>();
        amap.setListApp3Data(js, keep(answers));
        // setListApp3Data answers through the callback before returning, since the answer is read
        // immediately.
        Map<String, Object> r = ((ReadableMap) answers.get(0)).toHashMap();
        assertEquals(true, r.get("ret"));
        List<BeanApp3Info> list = JSON.parseArray((String) r.get("list"), BeanApp3Info.class);
        HashSet<String> names = new HashSet<>();
        for (BeanApp3Info app : list) {
            // names.add returns false on a repeat, so this fails on the first package listed twice
            // after the merge.
            assertTrue(app.getPname(), names.add(app.getPname()));
        }
        assertEquals(list.size(), r.get("listNum"));
        // The renamed package sits first in the merged list and the new package is appended last.
        // Built-in entries the JS list never named, such as org.lsposed.manager, survive, and
        // listNum equals the merged size.
        assertEquals("改名", list.get(0).getName());
        assertEquals("com.example.newfake", list.get(list.size() - 1).getPname());
        assertTrue(names.contains("org.lsposed.manager"));

        js.putString("applist", "[not json");
        amap.setListApp3Data(js, keep(answers));
        // Unparsable JSON yields ret false with an error key and no list key at all.
        Map<String, Object> bad = ((ReadableMap) answers.get(1)).toHashMap();
        assertEquals(false, bad.get("ret"));
        assertTrue(bad.containsKey("error"));
        assertFalse(bad.containsKey("list"));
    }

    @Test
    public void nmeaSentencesReachJsOnlyWithGpsOn() throws Exception {
        AMapGeolocationModule amap = rn.getNativeModule(AMapGeolocationModule.class);
        amap.init("amap-key", promise(new ArrayList<>()));
        // With GPS on, setNmea registers a listener, and the sentence is delivered only after the
        // main looper idles.
        amap.setNmea();
        String gga = "$GPGGA,092750.000,4545.0000,N,12637.8000,E,1,8,1.03,150.0,M,0.0,M,,*6A";
        device.simulateNmeaMessage(gga, 1754000000000L);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> e = events("NmeaListener").get(0);
        assertEquals(true, e.get("isNmea"));
        assertEquals(gga, e.get("nmea"));
        // The event carries the raw sentence unchanged and the message timestamp as a decimal
        // string.
        assertEquals("1754000000000", e.get("timeStamp"));

        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, setNmea emits isNmea false at once, with no looper idle needed.
        amap.setNmea();
        assertEquals(false, events("NmeaListener").get(1).get("isNmea"));
    }

    @Test
    @Config(shadows = Place.class)
    public void baiduSendsOneFixInBd09AndGcj02() {
        // The Baidu module takes the device's last known GPS fix rather than waiting for a new
        // one.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 45.75, 126.63, false));
        BaiDuMapLocationModule baidu = rn.getNativeModule(BaiDuMapLocationModule.class);
        baidu.getCurrentPositionStart();
        waitFor(emitted("BDonGetCurrentLocationPosition"));
        // Five extra seconds of looper time still yield exactly one event, so the module sends a
        // single fix per start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        List<Map<String, Object>> sent = events("BDonGetCurrentLocationPosition");
        assertEquals(1, sent.size());
        Map<String, Object> e = sent.get(0);
        assertEquals("61", e.get("loctype"));
        assertEquals("bd09ll", e.get("coortype"));
        // locationDescribe wraps the geocoded address line in fixed text before and after it.
        assertEquals("在黑龙江省哈尔滨市南岗区西大直街92号附近", e.get("locationDescribe"));
        assertEquals("0", e.get("mockgpsstrategy"));
        // GCJ-02 lies some hundred metres off the device's WGS84 fix, BD09 about (0.006, 0.0065) further
        assertTrue(Math.abs(d(e, "latitude1") - 45.75) < 0.01 && d(e, "latitude1") != 45.75);
        assertTrue(Math.abs(d(e, "longitude1") - 126.63) < 0.01 && d(e, "longitude1") != 126.63);
        // latitude and longitude carry BD09, measured against the GCJ-02 pair. The 0.001 tolerance
        // allows for a transform that is not a pure shift.
        assertEquals(0.006, d(e, "latitude") - d(e, "latitude1"), 0.001);
        assertEquals(0.0065, d(e, "longitude") - d(e, "longitude1"), 0.001);
        // A genuine fix adds no msdgw keys and posts no report.
        assertNull(e.get("msdgw"));
        assertTrue(backEnd.table("cheatingInfo").isEmpty());
    }

    @Test
    public void baiduReportsSimulatedFixToServerAndRobot() {
        // The GPS fix is flagged mock, and a genuine network fix sits 0.05 degrees south and 0.07
        // degrees west of it.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 45.80, 126.70, true));
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 45.75, 126.63, false));
        rn.getNativeModule(BaiDuMapLocationModule.class).getCurrentPositionStart();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The report and the robot message are both posted, so both tables must fill
                // before the checks run.
                return backEnd.table("cheatingInfo").size() == 1 && backEnd.table("robot").size() == 1;
            }
        });

        Map<String, Object> e = events("BDonGetCurrentLocationPosition").get(0);
        assertEquals("msdgw", e.get("msdgw"));
        assertEquals("161", e.get("msdgw_loctype"));
        // msdgw_latitude2 must lie south of latitude1, which matches the network fix at 45.75
        // against the mock GPS fix at 45.80.
        assertTrue(d(e, "msdgw_latitude2") < d(e, "latitude1"));
        JsonObject report = backEnd.table("cheatingInfo").get(0);
        assertEquals("U1001", report.get("userInfo").getAsString());
        assertEquals("hlj9", report.get("appType").getAsString());
        assertTrue(report.get("personsInfo").getAsString().contains("TV1001"));
        // The message text includes the strategy code line and a line on the distance between the
        // false and the real position.
        assertTrue(report.get("msgInfo").getAsString().contains("防作弊策略识别码 : 1<==>1;"));
        assertTrue(report.get("msgInfo").getAsString().contains("虚假位置和真实位置之间的距离"));
        JsonObject robot = backEnd.table("robot").get(0);
        assertEquals("text", robot.get("msgtype").getAsString());
        // The robot's text field is itself a JSON string, so it is parsed a second time to reach
        // content.
        String content = new JsonParser().parse(robot.get("text").getAsString()).getAsJsonObject().get("content").getAsString();
        assertTrue(content, content.startsWith("U1001->定位时间"));
    }

    @Test
    public void gpsOffSendsUserToLocationSettings() {
        BaiDuMapLocationModule baidu = rn.getNativeModule(BaiDuMapLocationModule.class);
        List<Object> answers = new ArrayList<>();
        baidu.appIsOpenGPS(keep(answers));
        assertEquals(true, answers.get(0));
        // With GPS on, the check answers true and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        baidu.appIsOpenGPS(keep(answers));
        assertEquals(false, answers.get(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请开启GPS"));
        // getNextStartedActivity removes the intent it returns, so the next lookup sees only what
        // openGPSSetting starts.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        baidu.openGPSSetting();
        // openGPSSetting opens the same settings action, but for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pictureThumbnailIsSavedAndCalledBack() throws Exception {
        File picture = new File(activity.getCacheDir(), "site.png");
        // A 400×300 source makes the 100×100 check below show that the thumbnail does not keep the
        // aspect ratio.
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
        // The name is IMGThumbnail_ followed by eight digits, an underscore and six digits, saved
        // as JPEG.
        assertTrue(thumb.getName(), thumb.getName().matches("IMGThumbnail_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("file://" + thumb.getPath(), r.get("uri"));
        Bitmap saved = BitmapFactory.decodeFile(thumb.getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());

        thumbs.getPicImg("file://" + picture.getPath(), keep(answers));
        File again = new File((String) ((ReadableMap) answers.get(1)).toHashMap().get("path"));
        // A second call writes a new file and keeps the first.
        assertFalse(again.equals(thumb));
        assertTrue(thumb.exists() && again.exists());

        thumbs.getPicImg("file://" + new File(activity.getCacheDir(), "gone.png").getPath(), keep(answers));
        // A file that does not exist answers flag false rather than throwing.
        assertEquals(false, ((ReadableMap) answers.get(2)).toHashMap().get("flag"));
    }
}
