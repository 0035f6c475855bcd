/*
 * Static key-value store helpers that forward every read, write, presence check and removal to the
 * EasyCacheData singleton. Each getter passes the caller's default value along with the key.
 */
package com.telnolio.iot.code.utils;

import android.content.Context;

import com.zyq.easypermission.util.EasyCacheData;

import java.util.Set;

/**
 * sp工具类
 */

public class ShareUtil {

    /**
     * Does nothing and ignores both arguments, since each method here calls
     * EasyCacheData.getInstance itself; nothing depends on calling init first.
     */
    public static void init(Context context, String applicationId) {
        // 无需初始化
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return EasyCacheData.getInstance().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return EasyCacheData.getInstance().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return EasyCacheData.getInstance().getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return EasyCacheData.getInstance().getString(key, defaultValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return EasyCacheData.getInstance().getStringSet(key, defaultValue);
    }

    /**
     * Lets callers tell an absent key apart from a stored value that happens to equal the default
     * a getter would return.
     */
    public static boolean isContain(String key) {
        return EasyCacheData.getInstance().containKey(key);
    }

    /**
     * putBoolean, putInt, putLong and putString all call the same save method; only the declared
     * parameter type differs.
     */
    public static void putBoolean(String key, Boolean value) {
        EasyCacheData.getInstance().save(key, value);
    }

    public static void putInt(String key, Integer value) {
        EasyCacheData.getInstance().save(key, value);
    }

    public static void putLong(String key, Long value) {
        EasyCacheData.getInstance().save(key, value);
    }

    public static void putString(String key, String value) {
        EasyCacheData.getInstance().save(key, value);
    }

    /**
     * String sets go through saveSet rather than save.
     */
    public static void putStringSet(String key, Set<String> values) {
        EasyCacheData.getInstance().saveSet(key, values);
    }

    public static void remove(String key) {
        EasyCacheData.getInstance().removeKey(key);
    }
}
