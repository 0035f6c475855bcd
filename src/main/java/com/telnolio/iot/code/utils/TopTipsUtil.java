/*
 * Shows a top-of-screen Alerter banner with a color resource as background, the text as title,
 * swipe-to-dismiss and a duration defaulting to 2000 ms. Overloads without an Activity take the
 * top one from ActivityManager and throw a RuntimeException when it returns null. So they work
 * only once ActivityManager tracks an activity. All paths end in the four-argument show, which
 * logs the text and duration before building the banner.
 */
package com.telnolio.iot.code.utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.ColorRes;

import com.telnolio.iot.code.R;
import com.telnolio.iot.mvp.ActivityManager;
import com.tapadoo.alerter.Alerter;

public class TopTipsUtil {

    public static void show(@ColorRes int color, String text, long milliSec) {
        if (ActivityManager.getTopActivitys()==null)
            throw new RuntimeException("if you want use this,you must use ActivityManager to manage activity~");
        show(ActivityManager.getTopActivitys(), color, text, milliSec);
    }

    /**
     * Uses R.color.warning as the background for the fixed 2000 ms.
     */
    public static void warning(String text) {
        if (ActivityManager.getTopActivitys()==null)
            throw new RuntimeException("if you want use this,you must use ActivityManager to manage activity~");
        show(ActivityManager.getTopActivitys(), R.color.warning, text, 2000);
    }

    public static void show(@ColorRes int color, String text) {
        if (ActivityManager.getTopActivitys()==null)
            throw new RuntimeException("if you want use this,you must use ActivityManager to manage activity~");
        show(ActivityManager.getTopActivitys(), color, text, 2000);
    }

    public static void warning(Activity activity,String text) {
        show(activity, R.color.warning, text, 2000);
    }

    public static void show(Activity activity, @ColorRes int color, String text, long milliSec) {
        // Logs at verbose level under the tag "TopTips" before the banner is built.
        Log.v("TopTips", "tips:" + text + ",ms:" + milliSec);
        Alerter.create(activity)
                .setBackgroundColorRes(color)
                .setDuration(milliSec)
                .enableSwipeToDismiss()
                .setTitle(text)
                .show();
    }

    public static void show(Activity activity, @ColorRes int color, String text) {
        show(activity, color, text, 2000);
    }

}
