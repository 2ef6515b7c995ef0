package com.braberel.manager.uitls;

import android.content.Context;
import android.graphics.Color;

import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.model.bean.ReportHelper;

import java.util.ArrayList;
import java.util.List;

/** Labels and colours of work-order (ReportHelper codes 1-9) and task statuses. */
public class ServiceOrderHelper {
    private static final int ORANGE = Color.parseColor("#FF8F1F");
    private static final int RED = Color.parseColor("#FA5E62");
    private static final int BLUE = Color.parseColor("#4285F4");
    private static final int GREEN = Color.parseColor("#15B558");
    private static final int GRAY = Color.parseColor("#999999");

    public static String getOrderStatusText(String status) {
        return ReportHelper.getStatusName(StringUtils.toInt(status));
    }

    public static int getOrderStatusColor(Context context, String status) {
        switch (StringUtils.toInt(status)) {
            case ReportHelper.TO_RECEIVE:
            case ReportHelper.PENDING:
                return ORANGE;
            case ReportHelper.TIMEOUT_NOT_RECEIVED:
            case ReportHelper.TIMEOUT_NOT_PROCESSED:
            case ReportHelper.TIMEOUT_PROCESSING:
                return RED;
            case ReportHelper.IN_PROGRESS:
                return BLUE;
            case ReportHelper.TO_COMPLETE_THE_PROCESSING:
            case ReportHelper.DONE:
                return GREEN;
            default:
                return GRAY;
        }
    }

    public static int getOrderStatusColor2(Context context, String status) {
        return getOrderStatusColor(context, status);
    }

    public static String getTaskStatusText(String status) {
        return getOrderStatusText(status);
    }

    public static int getTaskStatusColor(Context context, String status) {
        return getOrderStatusColor(context, status);
    }

    /** Red for an order past its service time (caseFlag 1), else grey. */
    public static int getServiceTimeColor(Context context, int caseFlag) {
        return caseFlag == 1 ? RED : GRAY;
    }

    public static int getServiceTimeColor(Context context, String caseFlag) {
        return getServiceTimeColor(context, StringUtils.toInt(caseFlag));
    }

    /** The statuses offered by the order filter, codes 1 to 9 in order. */
    public static List<MenuTypeBean> getFilterStatusList() {
        List<MenuTypeBean> list = new ArrayList<>();
        for (int i = ReportHelper.TO_RECEIVE; i <= ReportHelper.TIMEOUT_PROCESSING; i++) {
            list.add(new MenuTypeBean(ReportHelper.getStatusName(i), String.valueOf(i)));
        }
        return list;
    }
}
