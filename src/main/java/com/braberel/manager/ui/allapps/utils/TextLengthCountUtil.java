/*
 * Cuts text to a given number of characters and adds "..." only when something was cut.
 */
package com.braberel.manager.ui.allapps.utils;

import android.text.TextUtils;

public class TextLengthCountUtil {

    /**
     * 获取指定长度的字符，不要求每个汉字的长度为2
     */
    public static String subTextByLength(String text, int length) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int strLen = text.length();
        if(length >= strLen) {
            return text;
        }
        // For example, "abcdef" with length 3 returns "abc...".
        return text.substring(0, length) + "...";
    }

}
