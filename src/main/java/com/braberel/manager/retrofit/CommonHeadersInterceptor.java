/*
 * Adds a shared set of headers to each outgoing OkHttp request, hands it to
 * SignBuilder.newRequest, and proceeds with whatever request that returns.
 */
package com.braberel.manager.retrofit;

import com.braberel.manager.uitls.Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        // 添加新的参数
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        // Seconds since the epoch as text, e.g. 1234567 ms becomes "1234".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        Map<String, String> commonParams = Utils.getCommonParams(timestamp);
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            newRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        return chain.proceed(SignBuilder.newRequest(newRequestBuilder.build()));
    }
}
