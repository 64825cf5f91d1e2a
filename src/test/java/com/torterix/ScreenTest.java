/*
 * Readies each screen test. One in-process back-end serves the whole JVM, and every test starts
 * with a reset back-end and a seeded login. OkGo's client is rebuilt with an interceptor that
 * records each address, a launcher entry is registered, MainActivity is created and two
 * Robolectric cameras are added. After each test, every recorded address must use https. The
 * static helpers wait on the main looper and OkGo's dispatcher, drag lists with touch events, pick
 * dates in dialogs and find views by type and text, so subclasses assert only after the screen has
 * settled.
 */
package com.torterix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackEnd;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a screen test goes through: the back-end stand-in in-process on a free port with
 * torterix.server pointing at it, and the login of a seeded user left in torterix_sp as the React
 * Native side leaves it, with MainActivity (the React Native screen) beneath the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Static, so every subclass in the JVM shares one running back-end.
     */
    protected static BackEnd backEnd;
    /** Each address that the app gave OkGo, before the server setting sent the call to the stand-in. */
    private static final List<HttpUrl> addresses = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // The null check stops a second subclass from starting another back-end and moving
        // torterix.server to a new port.
        if (backEnd == null) {
            backEnd = new BackEnd().start();
            System.setProperty("torterix.server", backEnd.url());
        }
    }

    @Before
    public void loginAsSeededUser() throws Exception {
        // reset runs before login, so login reads the users table as reset leaves it.
        backEnd.reset();
        login("U1001");
        // FileProvider keeps its roots for the JVM; each test has new files dirs
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void recordAddresses() {
        addresses.clear();
        // newBuilder starts from OkGo's current client settings. The recorder goes in at index 0,
        // so it runs first among the application interceptors and sees the address the app asked
        // for.
        OkHttpClient.Builder client = OkGo.getInstance().getOkHttpClient().newBuilder();
        client.interceptors().add(0, new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                addresses.add(chain.request().url());
                return chain.proceed(chain.request());
            }
        });
        // Installing the rebuilt client on OkGo is what routes the app's later calls through the
        // recorder.
        OkGo.getInstance().setOkHttpClient(client.build());
    }

    /** The login and the records that each call carries go to the back-end over TLS. */
    @After
    public void everyCallOverHttps() {
        for (HttpUrl url : addresses) {
            // The message is the full address, so a failure names the call that did not use https.
            assertEquals(url.toString(), "https", url.scheme());
        }
    }

    /** Screens are opened from MainActivity, where the React Native side runs, on a device with a launcher. */
    @Before
    public void launcherAndMainActivity() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        // Registers a package for the HOME intent, so a lookup of the launcher finds one.
        launcher.activityInfo.packageName = "com.android.launcher3";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        // Creating MainActivity here means it already exists beneath any screen the test opens.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The device's cameras, as Robolectric's Camera shadow reports them: a back one and a front one. */
    @Before
    public void backAndFrontCamera() {
        // Clears cameras left by an earlier test before adding two, keyed by their facing
        // constants, so there are always exactly a back and a front camera.
        ShadowCamera.clearCameraInfo();
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** Leaves the login of that seeded user as the React Native side does. */
    protected static JsonObject login(String uid) {
        // Scans the users table for that uid and stores the whole record as person, along with the
        // uid. An unknown uid throws, so a wrong id fails the test at once.
        for (JsonObject user : backEnd.table("users")) {
            if (user.get("uid").getAsString().equals(uid)) {
                RuntimeEnvironment.getApplication().getSharedPreferences("torterix_sp", Context.MODE_PRIVATE).edit()
                        .putString("person", user.toString()).putString("uid", uid).commit();
                return user;
            }
        }
        throw new IllegalArgumentException(uid);
    }

    /**
     * Writes one string into the same torterix_sp file that login uses, with commit so the screen
     * built next reads it.
     */
    protected static void sp(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("torterix_sp", Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    /** Idles the main looper until OkGo has no call left and its callbacks have run. */
    protected static void idle() {
        // Only the dispatcher's counts decide when the wait ends; waitFor idles the looper, so
        // callbacks posted to the main thread run too.
        final Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0;
            }
        });
    }

    /** Idles the main looper until the condition holds, for 10 seconds at most. */
    protected static void waitFor(Callable<Boolean> done) {
        // Polls for at most ten seconds of wall-clock time, idling the main looper in each round.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    // The condition must hold on both sides of a second idle, because a callback
                    // run by the first idle can start a new call, and the second check catches
                    // that.
                    shadowOf(Looper.getMainLooper()).idle();
                    if (done.call()) {
                        return;
                    }
                }
                // The short sleep lets OkHttp's worker threads make progress between polls.
                Thread.sleep(5);
            }
        } catch (Exception e) {
            // Any exception from the condition or the sleep is turned into a test failure.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** Drags the list down by that many pixels with touch events and lets it settle: from its top, a refresh. */
    protected static void drag(View list, int by) {
        long t = SystemClock.uptimeMillis();
        float y = 100;
        // One touch stream: down at y 100, ten moves 10 ms apart each covering a tenth of the
        // distance, then up at t + 110. With by 300 the moves reach 130, 160 and so on up to 400.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + by * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, y + by, 0));
        idle();
    }

    /** Opens the screen while the back-end is down, then pulls its list down with the back-end up: answers the list. */
    protected static RecyclerView pulledAgainAfterFailedLoad(Class<? extends Activity> screen) {
        backEnd.down(true);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        // The failed first load must show the network toast before the back-end comes back up.
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        backEnd.down(false);
        // The screen's list must have the id recycler_view for this helper to find it.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        drag(list, 300);
        return list;
    }

    /** The events emitted to the React Native side: {name, data}. */
    protected static List<Object[]> jsEvents() {
        return MainApplication.getInstance().getReactContext().getEmittedEvents();
    }

    /** Opens the date picker of that row, turns it to the date (or leaves today) and confirms. */
    protected static void pick(Activity screen, int row, int... date) {
        screen.findViewById(row).performClick();
        idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With no date given the picker keeps the date it opened with. Otherwise year, month and
        // day go to updateDate, whose month is counted from 0.
        if (date.length > 0) {
            ((DatePicker) find(picker, DatePicker.class, null)).updateDate(date[0], date[1], date[2]);
        }
        // Confirms with the button whose text is 确定.
        find(picker, Button.class, "确定").performClick();
        idle();
    }

    /** The first view of that type, and with that text when one is given. */
    protected static View find(View view, Class<?> type, String text) {
        // Text is compared only when one is given, and then the view is cast to TextView, so in
        // that case type must be TextView or one of its subclasses.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // The search is depth-first in child order and returns the first match; null means no view
        // in the whole tree matched.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
