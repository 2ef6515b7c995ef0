/*
 * Picks a user-facing message for a Throwable, checked in order: a null throwable or empty message
 * gives a fixed generic text even if defaultMsg is given; connection or socket timeouts give a
 * fixed timeout text; else the first defaultMsg if non-empty, else the throwable's own message.
 */
package com.wi.share.model.base.utils;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class ApiErrorMsgHelper {

    public static String getMsg(Throwable throwable, String... defaultMsg) {
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            if ((throwable instanceof ConnectException) || (throwable instanceof SocketTimeoutException)) {
                return "请求超时";
            } else {
                if (defaultMsg != null && defaultMsg.length > 0 && !TextUtils.isEmpty(defaultMsg[0])) {
                    return defaultMsg[0];
                } else {
                    return throwable.getMessage();
                }
            }
        } else {
            return "出错了";
        }

    }
}
