/*
 * Defines the meter status codes as int constants from 1 to 5, and maps a code to a display label
 * and a color resource ID. Both lookups are static switches on the code. The PANEL_STATUS
 * annotation marks parameters and returns that carry a status code.
 */
package com.braberel.manager.model.bean;

import com.braberel.manager.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 仪表状态描述信息
 */

public class PanelStatusEnum {
    /**
     * The codes are compared directly against a PanelBean-style meterStatus value in the switches
     * below.
     */
    public static final int METER_WAIT = 1;//待抄
    public static final int METER_OVERTIME = 2;//超时未抄
    public static final int METER_OK = 3;//已抄
    /**
     * DESTROY has no case in either switch. It gets an empty name and, through the default branch,
     * the red color.
     */
    public static final int DESTROY = 4;
    public static final int LOAD = 5;//待上传


    private int statusID;

    /**
     * The annotation documents that the return value is a status code.
     */
    @PANEL_STATUS
    public int getStatusID() {
        return statusID;
    }

    /**
     * 获取状态的名字，未知状态返回空字符串
     * @param statusID 状态值
     */
    public static String getStatusName(@PANEL_STATUS int statusID) {
        // Starts empty so that unknown codes return "", as the Javadoc states.
        String statusName = "";
        switch (statusID) {
            case METER_WAIT:
                statusName = "待抄表";
                break;
            case METER_OK:
                statusName = "已抄表";
                break;
            case METER_OVERTIME:
                statusName = "超时未抄表";
                break;
            case LOAD:
                statusName = "待上传";
                break;
            // The default covers codes 0, 4 (DESTROY), 6 and any other value.
            default:
                statusName = "";
                break;
        }

        return statusName;
    }

    /**
     * 获取状态的颜色
     * @param statusID 状态值
     */
    public static int getStatusColor(@PANEL_STATUS int statusID) {
        // Holds an R.color resource ID, not a resolved color value.
        int sourceID;
        switch (statusID) {
            // METER_OK (3) and LOAD (5) both map to the green status color.
            case METER_OK:
                sourceID = R.color.status_green;
                break;
            case LOAD:
                sourceID = R.color.status_green;
                break;
            case METER_OVERTIME:
                sourceID = R.color.parameter_status_red;
                break;
            // The default gives the same red as METER_OVERTIME, so METER_WAIT (1) and DESTROY (4)
            // also show red.
            default:
                sourceID = R.color.parameter_status_red;
                break;
        }

        return sourceID;
    }

    /**
     * SOURCE retention means the annotation is discarded at compile time. It has no members and
     * lists no allowed values, so any int still compiles where it is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PANEL_STATUS {

    }
}
