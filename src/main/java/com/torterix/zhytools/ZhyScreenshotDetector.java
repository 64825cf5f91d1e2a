/*
 * Logs a warning on each global layout pass of the activity's decor view while the window lacks
 * FLAG_SECURE. startListening attaches the listener only on API 21 and up, and stopListening
 * detaches it.
 */
package com.torterix.zhytools;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class ZhyScreenshotDetector {
    private Activity activity;
    /**
     * Kept so stopListening can remove this same instance; stays null until startListening runs on
     * API 21 or later.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ZhyScreenshotDetector(Activity activity) {
        this.activity = activity;
    }

    public void startListening() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Re-read on every pass, so a change to the window flags shows up at the next
                    // layout.
                    WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                    // Warn on each layout pass while the window is not protected by FLAG_SECURE
                    if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                        Log.w("Security", "Screen capture detected");
                    }
                }
            };

            // Each call replaces the field, so only the latest listener can be removed later.
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void stopListening() {
        if (layoutListener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
