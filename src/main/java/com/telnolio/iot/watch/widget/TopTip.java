package com.telnolio.iot.watch.widget;

import android.app.Activity;

import com.telnolio.iot.code.utils.TopTipsUtil;

/**
 * A warning tip at the top of the screen.
 */
public class TopTip {

    /**
     * Always shows the warning style of TopTipsUtil on the given activity.
     */
    public static void hint(Activity activity, String text) {
        TopTipsUtil.warning(activity, text);
    }
}
