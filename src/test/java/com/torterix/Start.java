package com.torterix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, on Robolectric as the Android host (README):
 * mvn -q test -Dtest=Start -Dscreen=CLASS -Dextras=key=value,key=value
 * Without -Dscreen it launches MainActivity. It prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen", MainActivity.class.getName()))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : TestTexts.of(activity)) {
            System.out.println(text);
        }
    }
}
