package com.dordenex.utils;

import android.util.Log;

/**
 * Log front of the camera layer: every call goes to android.util.Log while isLog is on.
 */
public class LogHelper {

    /**
     * This flag is public and mutable. Setting it false silences every method here at once.
     */
    public static boolean isLog = true;

    private static final String TAG = "LogHelper";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a null msg is still logged.
        if (isLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isLog) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (isLog) Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isLog) Log.e(tag, String.valueOf(msg));
    }

    /** Trace output of the device protocol. */
    public static void tipOutPut(String tag, String msg) {
        // Logs at info level, the same as i.
        if (isLog) Log.i(tag, String.valueOf(msg));
    }

    public static void tipOutPut_w(String tag, String msg) {
        if (isLog) Log.w(tag, String.valueOf(msg));
    }
}
