/*
 * Thin static wrappers over the Toaster library: init passes the Application to Toaster.init, and
 * each show method forwards its text or string resource unchanged.
 */
package com.telnolio.iot.code.utils;

import android.app.Application;

import com.hjq.toast.Toaster;

public class ToastUtil {

    public static void init(Application application) {
        Toaster.init(application);
    }

    public static void show(String Text) {
        Toaster.show(Text);
    }

    public static void showLong(String Text) {
        Toaster.showLong(Text);
    }

    public static void show(int resId) {
        Toaster.show(resId);
    }
}
