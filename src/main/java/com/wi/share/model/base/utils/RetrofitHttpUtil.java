package com.wi.share.model.base.utils;

public class RetrofitHttpUtil {

    /** Retrofit 要求 baseUrl 以 / 结尾 */
    public static String safeUrl(String url) {
        if (url == null) return null;
        return url.endsWith("/") ? url : url + "/";
    }
}
