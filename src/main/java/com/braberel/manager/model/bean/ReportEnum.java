/*
 * Maps the older set of report status codes, 1 through 6, to display labels and colour resources
 * through two static switches. These codes overlap numerically with ReportHelper's newer set but
 * mean different things: 2 is 处理中 here and 待处理 there. A caller must therefore pick the helper that
 * matches where the code came from. The instance field and its accessors are separate from the
 * static lookups, which never read them.
 */
package com.braberel.manager.model.bean;

import com.braberel.manager.R;
import com.orhanobut.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportEnum {


    /**
     * SOURCE retention means this marker is dropped at compile time. With no value set declared on
     * it here, it does not restrict which ints callers pass.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

    public static final int RECEIVE = 1;//待接收
    public static final int DEALING = 2;//处理中
    public static final int PROCESS = 3;//已处理
    public static final int COMPLETE = 4;//已完成
    public static final int CLOSE = 5;//已关闭
    public static final int INTRAY = 6;//待处理

    private int statusID;


    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }


    public static String getStatusName(int statusID) {
        // Every call writes the incoming id through Logger at error level, whatever the result.
        Logger.e("旧版的状态 statusID：" + statusID);
        String statusname = "";
        switch (statusID) {
            case ReportEnum.RECEIVE:
                statusname = "待接收";
                break;
            case ReportEnum.DEALING:
                statusname = "处理中";
                break;
            case ReportEnum.PROCESS:
                statusname = "已处理";
                break;
            case ReportEnum.COMPLETE:
                statusname = "已完成";
                break;
            case ReportEnum.CLOSE:
                statusname = "已关闭";
                break;
            case ReportEnum.INTRAY:
                statusname = "待处理";
                break;
            // Ids outside 1 to 6, including 0 and negatives, fall through here and the method
            // returns the empty string.
            default:
                break;
        }
        return statusname;
    }

    public static int getStatusColor(int statusID) {
        // Red is the starting value, so any unknown id also comes back red. Tracing a few ids: 3
        // gives gray, 7 falls to default and keeps red.
        int statuscolor = R.color.parameter_status_red;
        // Codes 1, 2 and 6 map to red; codes 3, 4 and 5 map to gray.
        switch (statusID) {
            case RECEIVE:
                statuscolor = R.color.parameter_status_red;
                break;
            case DEALING:
                statuscolor = R.color.parameter_status_red;
                break;
            case PROCESS:
                statuscolor = R.color.parameter_status_gray;
                break;
            case COMPLETE:
                statuscolor = R.color.parameter_status_gray;
                break;
            case CLOSE:
                statuscolor = R.color.parameter_status_gray;
                break;
            case INTRAY:
                statuscolor = R.color.parameter_status_red;
                break;
            default:
                break;
        }
        return statuscolor;
    }
}
