/*
 * Turns three kinds of connection failure into HttpRespException with a fixed code and message.
 * Every other IOException is rethrown as is, and successful responses are returned untouched.
 */
package com.wi.share.model.base.http;

import com.wi.share.model.base.response.HttpRespException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException exception) {
            // Only these three exception types are translated; any other IOException takes the
            // else branch and reaches the caller unchanged.
            if (exception instanceof ConnectException
                    || exception instanceof SocketTimeoutException
                    || exception instanceof UnknownHostException){
                String errorMsg = "网络连接超时";
                int errorCode = -102;
                // ConnectException maps to -101 with "network connection failed", while
                // SocketTimeoutException and UnknownHostException keep the default -102 with
                // "network connection timed out".
                if (exception instanceof ConnectException) {
                    errorMsg = "网络连接失败";
                    errorCode = -101;
                }
                throw new HttpRespException(errorCode, errorMsg);
            } else {
                throw exception;
            }
        }
        return response;
    }
}
