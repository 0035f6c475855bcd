package com.telnolio.iot.code.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * dp conversion on the system density, the real screen size, and the navigation bar of
 * full-screen (tall, gesture-bar) devices.
 */
public class ScreenUtil {

    /**
     * Rounds half up for positive dp: 3 dp at density 1.5 gives 4.5, which becomes 5.
     */
    public static int dip2px(float dp) {
        return (int) (dp2px(dp) + 0.5f);
    }

    /**
     * Uses the system density rather than any context's, so a per-context display configuration is
     * not taken into account.
     */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The whole display in pixels, system bars included.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager or display, this falls back to the resource metrics, which may
        // leave out the system bars.
        Display display = wm == null ? null : wm.getDefaultDisplay();
        if (display != null) {
            display.getRealSize(size);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            size.set(dm.widthPixels, dm.heightPixels);
        }
        return size;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the framework dimension by name and gives 0 when the platform has none. The
        // value comes back even when the bar is hidden.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * A screen whose long side is at least 1.97 times its short side (18.5:9 and taller). Without
     * a context the system display metrics decide.
     */
    public static boolean isAllScreenDevice(Context context) {
        float w;
        float h;
        if (context != null) {
            Point size = getScreenSize(context);
            w = size.x;
            h = size.y;
        } else {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        // Works on the long side over the short side, so orientation does not matter. 2160/1080 =
        // 2.0 counts; 1920/1080 ≈ 1.78 does not. A zero short side gives false instead of dividing
        // by zero.
        float shortSide = Math.min(w, h);
        return shortSide > 0 && Math.max(w, h) / shortSide >= 1.97f;
    }
}
