/*
 * Maps status codes, which arrive as strings and are read with StringUtils.toInt, to labels and
 * colours for order and task lists, and builds the filter menu. Order labels come from
 * ReportEnum.getStatusName, task labels from the local TASK_STATUS table. Codes the switches do
 * not list are grey, and unparseable text reads as 0.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.graphics.Color;

import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.model.bean.ReportEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels and colours of service-order statuses, in the older ReportEnum codes (1 待接收, 6 待处理,
 * 2 处理中, 3 已处理, 4 已完成, 5 已关闭, the order of the list's tabs), and of task statuses
 * (1 待接收, 2 待处理, 3 处理中, 4 已完成).
 */
public class ServiceOrderHelper {
    private static final int ORANGE = Color.parseColor("#FF8F1F");
    private static final int RED = Color.parseColor("#FA5E62");
    private static final int BLUE = Color.parseColor("#4285F4");
    private static final int GREEN = Color.parseColor("#15B558");
    private static final int GRAY = Color.parseColor("#999999");
    /**
     * Index 0 is blank so that codes 1 to 4 index the array directly.
     */
    private static final String[] TASK_STATUS = {"", "待接收", "待处理", "处理中", "已完成"};

    public static String getOrderStatusText(String status) {
        return ReportEnum.getStatusName(StringUtils.toInt(status));
    }

    public static int getOrderStatusColor(Context context, String status) {
        // RECEIVE and INTRAY share orange, and PROCESS and COMPLETE share green; CLOSE is not
        // listed, so it is grey.
        switch (StringUtils.toInt(status)) {
            case ReportEnum.RECEIVE:
            case ReportEnum.INTRAY:
                return ORANGE;
            case ReportEnum.DEALING:
                return BLUE;
            case ReportEnum.PROCESS:
            case ReportEnum.COMPLETE:
                return GREEN;
            default:
                return GRAY;
        }
    }

    /**
     * Gives exactly the colour that getOrderStatusColor gives.
     */
    public static int getOrderStatusColor2(Context context, String status) {
        return getOrderStatusColor(context, status);
    }

    public static String getTaskStatusText(String status) {
        int i = StringUtils.toInt(status);
        // Zero, negative codes and codes past 4 give an empty label, for example "7" gives "".
        return i > 0 && i < TASK_STATUS.length ? TASK_STATUS[i] : "";
    }

    public static int getTaskStatusColor(Context context, String status) {
        // Codes follow the TASK_STATUS positions; any code outside 1 to 4 is grey.
        switch (StringUtils.toInt(status)) {
            case 1:
            case 2:
                return ORANGE;
            case 3:
                return BLUE;
            case 4:
                return GREEN;
            default:
                return GRAY;
        }
    }

    /** Red for an order past its service time (caseFlag 1), else grey. */
    public static int getServiceTimeColor(Context context, int caseFlag) {
        return caseFlag == 1 ? RED : GRAY;
    }

    /**
     * Unparseable text reads as 0, which is not 1, so it is grey.
     */
    public static int getServiceTimeColor(Context context, String caseFlag) {
        return getServiceTimeColor(context, StringUtils.toInt(caseFlag));
    }

    /** The statuses offered by the order filter, in the tabs' order. */
    public static List<MenuTypeBean> getFilterStatusList() {
        // A new list on each call, so callers may change it; each MenuTypeBean gets the status
        // label and the code as text.
        List<MenuTypeBean> list = new ArrayList<>();
        for (int code : new int[]{ReportEnum.RECEIVE, ReportEnum.INTRAY, ReportEnum.DEALING, ReportEnum.PROCESS, ReportEnum.COMPLETE, ReportEnum.CLOSE}) {
            list.add(new MenuTypeBean(ReportEnum.getStatusName(code), String.valueOf(code)));
        }
        return list;
    }
}
