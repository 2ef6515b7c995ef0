/*
 * Translates the newer report status codes, 1 through 9, into Chinese display labels through a
 * chain of equality checks that returns on the first match. It logs every lookup at error level.
 * Anything unmatched falls back to 其他, so unlike ReportEnum.getStatusName it never returns an
 * empty string.
 */
package com.braberel.manager.model.bean;

import com.orhanobut.logger.Logger;

public class ReportHelper {
    /**
     * 待接收
     */
    public static final int TO_RECEIVE = 1;

    /**
     * 待处理
     */
    public static final int PENDING = 2;

    /**
     * 超时未接收
     */
    public static final int TIMEOUT_NOT_RECEIVED = 3;

    /**
     * 超时未处理
     */
    public static final int TIMEOUT_NOT_PROCESSED = 4;

    /**
     * 处理中
     */
    public static final int IN_PROGRESS = 5;

    /**
     * 已处理
     */
    public static final int TO_COMPLETE_THE_PROCESSING = 6;
    /**
     * 已完成
     */
    public static final int DONE = 7;

    /**
     * 已关闭
     */
    public static final int CLOSED = 8;
    /**
     * 超时处理中
     */
    public static final int TIMEOUT_PROCESSING = 9;

    public static String getStatusName(int status) {
        Logger.e("新版的状态 status：" + status);
        if (status == TO_RECEIVE) {
            return "待接收";
        }
        if (status == PENDING) {
            return "待处理";
        }
        if (status == TIMEOUT_NOT_RECEIVED) {
            return "超时未接收";
        }
        if (status == TIMEOUT_NOT_PROCESSED) {
            return "超时未处理";
        }
        if (status == IN_PROGRESS) {
            return "处理中";
        }
        // Code 6 here is the processed state, while in ReportEnum 6 means INTRAY (待处理). Passing an
        // old-style code to this method therefore yields a different label.
        if (status == TO_COMPLETE_THE_PROCESSING) {
            return "已处理";
        }
        if (status == DONE) {
            return "已完成";
        }
        if (status == CLOSED) {
            return "已关闭";
        }
        if (status == TIMEOUT_PROCESSING) {
            return "超时处理中";
        }
        // Reached for 0, negatives and anything above 9.
        return "其他";
    }
}
