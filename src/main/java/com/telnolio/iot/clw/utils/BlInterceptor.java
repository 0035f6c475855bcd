/*
 * Supplies the user token and user id for the inherited header interceptor, taken from the stored
 * user info. loadUserInfo fills both fields and getToken/getUid only return them, so they stay
 * null until a load succeeds.
 */
package com.telnolio.iot.clw.utils;

import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.code.http.Interceptor.TokenHeaderInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class BlInterceptor extends TokenHeaderInterceptor {

    private String token;
    private UserInfo userInfo;
    private String uid;

    @Override
    protected String getToken() {
        return token;
    }

    @Override
    protected void loadUserInfo() {
        // Any exception, such as getData() returning null, is printed and swallowed, so the fields
        // keep their earlier values.
        try {
            userInfo = ShareManager.getUserInfo();
            if (userInfo != null) {
                // Appending "" turns the uid into text whatever its type.
                uid = userInfo.getData().getUid() + "";
                token = userInfo.getData().getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getUid() {
        return uid;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return super.intercept(chain);
    }

}
