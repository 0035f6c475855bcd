/*
 * Keeps app-wide settings in one static instance as a map from key to value. with chains puts, and
 * each getter casts its key's value, returning null for a key that was never set.
 */
package com.telnolio.iot.code;

import android.content.Context;

import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * The app-wide settings that App fills at start, keyed by {@link ConfigKey}.
 */
public class Configurator {

    private static final Configurator instance = new Configurator();
    private final HashMap<ConfigKey, Object> configs = new HashMap<>();

    public static Configurator getInstance() {
        return instance;
    }

    public Configurator with(ConfigKey key, Object value) {
        // A repeated key replaces the earlier value; a value of the wrong type fails only when its
        // getter casts it.
        configs.put(key, value);
        return this;
    }

    public String getApiHost() {
        return (String) configs.get(ConfigKey.API_HOST);
    }

    public OkHttpClient getOkHttpClient() {
        return (OkHttpClient) configs.get(ConfigKey.OK_HTTP_CLIENT);
    }

    public String getAppFolder() {
        return (String) configs.get(ConfigKey.APP_FOLDER);
    }

    public Context getContext() {
        return (Context) configs.get(ConfigKey.APPLICATION_CONTEXT);
    }
}
