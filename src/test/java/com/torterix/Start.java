/*
 * Runs one screen of the app as a program on top of the ScreenTest preparations. It reads the
 * activity class and its extras from system properties, sets that activity up, waits for OkGo's
 * calls to finish and prints each visible text.
 */
package com.torterix;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, on Robolectric as the Android host (README):
 * mvn -q test -Dtest=Start -Dscreen=CLASS -Dextras=key=value,key=value
 * The back-end stand-in runs, and a seeded user's login is left in torterix_sp. Without -Dscreen
 * it launches MainActivity. It lets the screen finish its calls and prints the texts it shows.
 */
public class Start extends ScreenTest {

    @Test
    public void start() throws Exception {
        // A class name that is not an Activity fails here with ClassCastException from asSubclass.
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen", MainActivity.class.getName()))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Each pair is split at its first =, so a value may contain =. A pair with no = or with an
        // empty key is skipped, and every extra is passed as a string.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        // A screen that finished itself during setup is marked as finished in the header line.
        System.out.println("== " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : TestTexts.of(activity)) {
            System.out.println(text);
        }
    }
}
