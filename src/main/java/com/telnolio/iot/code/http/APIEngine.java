/*
 * Builds one shared Retrofit instance from the API host and OkHttpClient that Configurator holds,
 * then hands out service implementations created from it. init must run after both values are set
 * in Configurator, and getApiService must run after init, or it throws a RuntimeException.
 */
package com.telnolio.iot.code.http;

import android.text.TextUtils;

import com.telnolio.iot.code.Configurator;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIEngine {

    /**
     * Null until init succeeds; getApiService reads it to tell whether init has run.
     */
    private static Retrofit retrofit;

    public static <T> T getApiService(Class<T> service) {
        if (retrofit != null) {
            return retrofit.create(service);
        } else {
            throw new RuntimeException("please init APIEngine~");
        }
    }

    public static void init() {
        String apiHost = Configurator.getInstance().getApiHost();
        OkHttpClient okHttpClient = Configurator.getInstance().getOkHttpClient();
        // TextUtils.isEmpty treats both null and "" as missing, so either one stops init before
        // any Retrofit instance is built.
        if (TextUtils.isEmpty(apiHost)) {
            throw new RuntimeException("please config apiHost");
        }
        if (okHttpClient == null) {
            throw new RuntimeException("please init okHttpClient in application~");
        }
        // Gson converts request and response bodies, and the RxJava2 adapter lets service
        // interfaces declare RxJava2 return types.
        APIEngine.retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(apiHost)
                //gson
                .addConverterFactory(GsonConverterFactory.create())
                //rxjava2
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
