/*
 * Collapses repeated slashes in the part of a URL after its scheme, while keeping the "://"
 * separator intact.
 */
package com.wi.share.common.util;

public class HttpPathHelper {

    // 去除协议头之后路径中重复的"/"
    public static String handlePath(String url) {
        // The input must contain "://"; otherwise split returns one element and reading index 1
        // throws ArrayIndexOutOfBoundsException.
        String[] split = url.split("://", 2);
        String objectUrl = split[1];
        // One replaceAll pass turns "///" into "//", so it repeats until no pair remains, e.g.
        // "h///a" becomes "h//a" and then "h/a".
        while (isSlash(objectUrl)) {
            objectUrl = objectUrl.replaceAll("//", "/");
        }
        return split[0] + "://" + objectUrl;
    }

    // 是否包含连续的两个"/"
    public static boolean isSlash(String url) {
        return url.contains("//");
    }

}
