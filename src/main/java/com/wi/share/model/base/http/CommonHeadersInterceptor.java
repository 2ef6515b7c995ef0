/*
 * OkHttp interceptor that adds the common header set from InterceptorHelper, built for the current
 * time in whole seconds. It then passes the built request to SignHelper.newRequest and proceeds
 * with whatever that returns. Both helpers receive the same IServer.
 */
package com.wi.share.model.base.http;

import com.wi.share.model.base.IServer;
import com.wi.share.model.base.http.helper.InterceptorHelper;
import com.wi.share.model.base.http.helper.SignHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用Rest Api拦截器
 *
 */

public class CommonHeadersInterceptor implements Interceptor {

    private IServer server;

    public CommonHeadersInterceptor(IServer server) {
        this.server = server;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        // 添加新的参数
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        // 添加公共参数。
        String time = Long.toString(System.currentTimeMillis() / 1000);

        //添加公共头部
        Map<String, String> commonParams = InterceptorHelper.getCommonParams(server, time);
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            // addHeader appends rather than replaces, so a header the caller already set is sent
            // twice.
            newRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        return chain.proceed(SignHelper.newRequest(newRequestBuilder.build(), server));
    }
}
