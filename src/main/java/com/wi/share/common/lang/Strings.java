/*
 * String helpers. trim removes only characters up to U+0020, so other Unicode spaces count as
 * content.
 */
package com.wi.share.common.lang;

public class Strings {

    /** null、空串或只含空白字符 */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
