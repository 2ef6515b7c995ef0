/*
 * Defines the integer codes for maintenance record states and maps each code to a display label, a
 * filter-menu entry or a label color resource. Callers pass a code, normally one checked by the
 * MAINT_STATUS annotation, and each static lookup switches on it. Codes without their own case
 * fall back to an empty label or the red color.
 */
package com.braberel.manager.ui.maintain.bean;

import androidx.annotation.IntDef;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.MenuTypeBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MaintStatusEnum {

    //维保状态1超时未维保2待维保3维保中4：已维保
    public static final int OVERTIME = 1;
    public static final int WAIT = 2;
    public static final int IN = 3;
    public static final int DONE = 4;
    public static final int DESTORY = 5;
    public static final int LOAD = 6;  //离线本地状态 待上传。


    /**
     * Source-retained, so it only lets lint check that int arguments are one of the six codes; it
     * adds nothing at runtime.
     */
    @IntDef({OVERTIME, WAIT, IN, DONE,DESTORY,LOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MAINT_STATUS {
    }

    private int statusID;

    public int getStatusID() {
        return statusID;
    }

    /**
     * Any code without a case, including an unknown value, returns an empty string rather than
     * throwing.
     */
    public static String getStatusValue(int statusID) {
        switch (statusID) {
            case OVERTIME: {
                return "超时未维保";
            }
            case WAIT: {
                return "待维保";
            }
            case IN: {
                return "维保中";
            }
            case DONE: {
                return "已维保";
            }
            case LOAD: {
                return "待上传";
            }
            default: {
                return "";
            }
        }

    }


    /**
     * Builds the status filter options in display order: waiting, in progress, done, then
     * overtime. Each entry pairs the label with the code as text, so WAIT gives the value "2";
     * LOAD is not offered as a filter.
     */
    public static List<MenuTypeBean> getFilterTypeList() {
        List<MenuTypeBean> menuTypeBeanList = new ArrayList<>(4);
        menuTypeBeanList.add(new MenuTypeBean(getStatusValue(WAIT), String.valueOf(WAIT)));
        menuTypeBeanList.add(new MenuTypeBean(getStatusValue(IN), String.valueOf(IN)));
        menuTypeBeanList.add(new MenuTypeBean(getStatusValue(DONE), String.valueOf(DONE)));
        menuTypeBeanList.add(new MenuTypeBean(getStatusValue(OVERTIME), String.valueOf(OVERTIME)));

        return menuTypeBeanList;
    }

    //标签颜色
    public static int getStatusColor(int statusID) {
        // Only DONE and LOAD map to green; every other code, including unknown ones, maps to the
        // red resource.
        switch (statusID) {
            case OVERTIME: {
                return R.color.parameter_status_red;
            }
            case WAIT: {
                return R.color.parameter_status_red;
            }
            case IN: {
                return R.color.parameter_status_red;
            }
            case DONE: {
                return R.color.status_green;
            }
            case LOAD: {
                return R.color.status_green;
            }
            default: {
                return R.color.parameter_status_red;
            }
        }

    }

}
