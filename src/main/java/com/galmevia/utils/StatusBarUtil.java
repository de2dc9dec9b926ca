/*
 * Sets the status-bar colour on Lollipop and later, darkened toward black by an alpha, and does
 * nothing on older versions.
 */
package com.galmevia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar; statusBarAlpha (0-255) darkens the colour, 0 keeps it as given.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw system-bar backgrounds and must not be translucent, or
            // setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // a is the share of each channel that is kept. Alpha 51 gives a = 0.8, so a red of 200
            // becomes 200 * 0.8 + 0.5 = 160.5, cast to 160. Alpha 255 gives black.
            float a = 1 - statusBarAlpha / 255f;
            // Color.rgb builds an opaque colour, so any alpha in the given colour is dropped.
            window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5f),
                    (int) (Color.green(color) * a + 0.5f), (int) (Color.blue(color) * a + 0.5f)));
        }
    }
}
