// Stand-in for EasyPermission's key/value cache (com.zyq.easypermission.util.EasyCacheData):
// keeps values in a SharedPreferences file. init(context) must run first (the Application does it).
package com.zyq.easypermission.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class EasyCacheData {
    private static final String FILE_NAME = "EasyCacheData";
    private static EasyCacheData instance;

    private final SharedPreferences preferences;

    private EasyCacheData(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        instance = new EasyCacheData(context);
    }

    public static EasyCacheData getInstance() {
        if (instance == null) {
            throw new IllegalStateException("EasyCacheData.init(context) has not been called");
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    public boolean containKey(String key) {
        return preferences.contains(key);
    }

    /** Saves a Boolean, Integer, Long or String (as its string otherwise); null removes the key. */
    public void save(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void saveSet(String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
