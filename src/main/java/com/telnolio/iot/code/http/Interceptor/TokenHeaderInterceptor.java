/*
 * OkHttp interceptor that adds token and uid headers to outgoing requests and can send a request
 * to a different server chosen by a url_name header. Subclasses supply the values. loadUserInfo
 * runs first on every request, so getToken and getUid can read freshly loaded data.
 */
package com.telnolio.iot.code.http.Interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class TokenHeaderInterceptor implements Interceptor {

    abstract protected void loadUserInfo();

    abstract protected String getToken();

    abstract protected String getUid();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        loadUserInfo();//在读取token和uid之前调用
        String token = "";
        // A header already on the request takes priority over the subclass value. An empty header
        // counts as missing.
        if (TextUtils.isEmpty(originalRequest.header("token"))) {
            token = this.getToken();
        } else {
            token = originalRequest.header("token");
        }

        String uid = "";
        if (TextUtils.isEmpty(originalRequest.header("uid"))) {
            uid = this.getUid();
        } else {
            uid = originalRequest.header("uid");
        }


        Request request = null;
        // Both headers are written together or not at all. If either value is empty, the request
        // goes on without this step adding either header.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
            request = null;
        } else {
            request = originalRequest.newBuilder().header("token", token)
                    .header("uid", uid).build();
        }

        Request requestToSend = null;
        if (request != null) {
            requestToSend = request;
        } else {
            requestToSend = originalRequest;
        }

        HttpUrl httpUrl = requestToSend.url();
        Request.Builder newRequestBuilder = requestToSend.newBuilder();
        List<String> urlNames = requestToSend.headers("url_name");
        // headers() gives an empty list when the header is absent, so such requests go out with no
        // URL change.
        if (urlNames == null || urlNames.size() <= 0) {
            return chain.proceed(requestToSend);
        } else {
            // The routing header is removed so it never reaches the server. Only its first value
            // decides the target.
            newRequestBuilder.removeHeader("url_name");
            String urlName = urlNames.get(0);
            // 根据url_name切换服务器
            HttpUrl baseUrl;
            if ("pet".equals(urlName)) {
                baseUrl = HttpUrl.parse("http://www.iot-api.example:30765/");
            } else if ("watch".equals(urlName)) {
                baseUrl = HttpUrl.parse("http://www.iot-api.example:7271/");
            } else {
                baseUrl = httpUrl;
            }
            // Only scheme, host and port are replaced. Path and query stay, so /list?id=1 tagged
            // "pet" keeps /list?id=1 on the pet server's port. An unknown name rebuilds the same
            // URL.
            return chain.proceed(
                    newRequestBuilder
                            .url(httpUrl.newBuilder()
                                    .scheme(baseUrl.scheme())
                                    .host(baseUrl.host())
                                    .port(baseUrl.port())
                                    .build())
                            .build());
        }
    }
}
