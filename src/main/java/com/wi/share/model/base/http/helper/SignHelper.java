/*
 * Adds a sign header to an OkHttp request, computed from its existing headers and the session's
 * sha_key. A TreeMap sorts the header names in case-sensitive order, so uppercase names come
 * first. Each header is written as name=value&, then key=<sha_key> is appended, and the whole
 * string is hashed with SHA-1 into lowercase hex. For example, headers token=a and appVersion=1
 * with key K give appVersion=1&token=a&key=K.
 */
package com.wi.share.model.base.http.helper;

import android.text.TextUtils;

import com.wi.share.model.base.IServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import okhttp3.Request;

/**
 * 请求签名：按名称排序的公共头 + sha_key 做 SHA-1，写入 sign 头；未配置 sha_key 时不签名
 */
public class SignHelper {

    public static Request newRequest(Request request, IServer server) {
        String key = server.getSha_key();
        // Without a key the request goes out unchanged and unsigned.
        if (TextUtils.isEmpty(key)) return request;
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : request.headers().names()) {
            // For a repeated header name, only the value returned by header(name) is used.
            params.put(name, request.header(name));
        }
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
        }
        sb.append("key=").append(key);
        // header() replaces any existing sign header instead of adding a second one.
        return request.newBuilder().header("sign", sha1(sb.toString())).build();
    }

    private static String sha1(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two lowercase hex digits, so the result is always 40 characters.
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
