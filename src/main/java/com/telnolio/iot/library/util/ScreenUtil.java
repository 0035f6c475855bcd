/*
 * Converts between px, dp and sp, and reports screen size and density, all from system display
 * metrics read once when the class loads.
 */
package com.telnolio.iot.library.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ScreenUtil {
    private static DisplayMetrics displayMetrics;

    static {
        // Resources.getSystem() needs no Context, and every method here uses the values captured
        // at this moment.
        displayMetrics = Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return displayMetrics.density;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int pxToDp(int pxValue) {
        // Rounds to the nearest dp: at density 3.0, 45px gives 15 and 46px (15.33) also gives 15.
        return Math.round(pxValue / getDensity());
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(float dp) {
        // The cast truncates rather than rounds: 10dp at density 1.5 gives 15px, while 1.3dp at
        // density 3.0 gives 3.9 and so 3px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

}
