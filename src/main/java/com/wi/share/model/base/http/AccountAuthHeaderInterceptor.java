/*
 * OkHttp interceptor that copies the token from the supplied IServer into an access_token header
 * on each request; when the token is null or empty, the request passes through unchanged.
 */
package com.wi.share.model.base.http;

import android.text.TextUtils;

import com.wi.share.model.base.IServer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 帐号验证认证拦截
 */

public class AccountAuthHeaderInterceptor implements Interceptor {

    private IServer server;

    public AccountAuthHeaderInterceptor(IServer server) {
        this.server = server;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // 增加Token
        String auth = server.getToken();
        if(TextUtils.isEmpty(auth)) {
            return chain.proceed(originalRequest);
        }

        // header() replaces any access_token header already on the request instead of adding a
        // second one.
        Request authorizedRequest = originalRequest.newBuilder()
                .header("access_token", auth)
                .build();
        return chain.proceed(authorizedRequest);
    }
}
