/*
 * Defines the patrol status codes 1 to 5 as int constants, and maps each code to its display label
 * and to a color resource id.
 */
package com.braberel.manager.ui.patrol.bean;

import com.braberel.manager.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PatrolStatusEnum {
    /**
     * 待巡检
     */
    public static final int WAIT_PATROL = 1;
    /**
     * 已巡检
     */
    public static final int HAS_PATROL = 2;
    /**
     * 超时未巡检
     */
    public static final int NO_PATROL = 3;
    /**
     * 作废
     */
    public static final int DESTROY_PATROL = 4;
    /**
     * 待上传
     */
    public static final int LOAD_PATROL = 5;


    /**
     * The annotation is kept only in source, so it marks status parameters for readers but checks
     * nothing; any int reaches the switches below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

    /**
     * Holds a per-instance status code with plain accessors; the static helpers below take the
     * code as an argument and never read this field.
     */
    private int statusID;

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    /**
     * 巡检状态名称
     *
     * @param statusID 状态ID
     * @return 返回状态
     */
    public static String getStatusName(@STATUS int statusID) {
        switch (statusID) {
            case WAIT_PATROL:
                return "待巡检";
            case HAS_PATROL:
                return "已巡检";
            case DESTROY_PATROL:
                return "作废";
            case NO_PATROL:
                return "超时未巡检";
            case LOAD_PATROL:
                return "待上传";
            default:
                // A code outside 1 to 5 gives an empty label rather than an error.
                return "";
        }
    }

    /**
     * 状态颜色
     *
     * @param statusID 状态ID
     * @return 返回颜色
     */
    public static int getStatusColor(@STATUS int statusID) {
        // Returns a color resource id from R, not a color value, so it must be resolved through
        // the app's resources before use. Waiting and overdue both give red, while done, pending
        // upload, void (4) and any unknown code all fall to green.
        switch (statusID) {
            case WAIT_PATROL:
                return R.color.parameter_status_red;
            case HAS_PATROL:
                return R.color.status_green;
            case NO_PATROL:
                return R.color.parameter_status_red;
            case LOAD_PATROL:
                return R.color.status_green;
            default:
                return R.color.status_green;
        }
    }
}
