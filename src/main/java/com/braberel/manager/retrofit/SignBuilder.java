package com.braberel.manager.retrofit;

import com.braberel.manager.uitls.SecureUtils;

import java.util.TreeMap;

import okhttp3.Request;

/** Signs a request: SHA of its headers sorted by name plus the app's sign key, in the "sign" header. */
public class SignBuilder {

    private static final String SIGN_KEY = "YOUR_SIGN_SECRET";

    public static Request newRequest(Request request) {
        TreeMap<String, String> headers = new TreeMap<>();
        for (String name : request.headers().names()) {
            headers.put(name, request.header(name));
        }
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        return request.newBuilder().header("sign", SecureUtils.getSHA(sb.toString())).build();
    }
}
