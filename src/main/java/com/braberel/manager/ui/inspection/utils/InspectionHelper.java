/*
 * Static helpers that turn the inspection codes stored on items (type, status, pass flag) into
 * labels, colours and icons. Two helpers touch the database: one looks up the local feedback store
 * and one runs an asynchronous status update. Colours are resolved through the context held by
 * LMmanagerApplicaotion, so that context must be set before these helpers are called.
 */
package com.braberel.manager.ui.inspection.utils;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.uitls.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class InspectionHelper {

    public static String getSNTitle(String type) {
        // Type code 1 gets the Bluetooth numbering label and code 2 the QR-code label, the same
        // two codes that getButtonIconRes maps to icons; any other code gives an empty string.
        switch (StringUtils.newString(type)) {
            case "1":
                return "蓝牙编号：";
            case "2":
                return "二维码编号：";
            default:
                return "";
        }
    }

    public static String getTypeText(String type) {
        switch (StringUtils.newString(type)) {
            case "1":
                return "园区巡查";
            case "2":
                return "空关房巡查";
            case "3":
                return "装修巡查";
            default:
                return "";
        }
    }

    public static int getStatusColor(String inspectionStatus) {
        int color;
        switch (StringUtils.newString(inspectionStatus)) {
            // Codes 8 and 2 share the green colour, while 1 and any unknown code fall through to
            // red.
            case "8":
            case "2":
                color = ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.status_green);
                break;
            default:
                color = ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.parameter_status_red);
        }
        return color;
    }

    public static String getStatusText(String inspectionStatus) {
        switch (StringUtils.newString(inspectionStatus)) {
            case "1":
                return "待巡查";
            case "2":
                return "已巡查";
            case "8":
                return "待上传";
            default:
                return "";
        }
    }

    public static int getButtonIconRes(String type) {
        switch (StringUtils.newString(type)) {
            case "1":
                return R.drawable.icon_ble;
            case "2":
                return R.drawable.qrcode;
            default:
                // 0 is returned for unknown types, so callers must treat it as no icon rather than
                // as a resource id.
                return 0;
        }
    }

    public static String getResultText(String pass) {
        // Only the exact string 1 counts as normal; null, empty or any other value is shown as
        // abnormal, and getResultTextColor follows the same rule.
        return "1".equals(pass) ? "巡查正常" : "巡查异常";
    }

    public static int getResultTextColor(String pass) {
        return "1".equals(pass) ? ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.status_green) :
                ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.parameter_status_red);
    }

    public static String getConnectionStateText(boolean conn) {
        return conn ? "蓝牙已连接" : "蓝牙未连接";
    }

    public static int getConnectionStateTextColor(boolean conn) {
        return ContextCompat.getColor(LMmanagerApplicaotion.context, conn ? R.color.status_green : R.color.text_gray);
    }

    public static boolean isToUpload(String id) {
        try {
            // True when a DecorationFeedBackBean with this id is stored locally; a DbException is
            // logged and treated as not found.
            DecorationFeedBackBean bean = LMmanagerApplicaotion.dbUtils.findById(DecorationFeedBackBean.class, id);
            return bean != null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setItemInspected(String id, String currentTime) {
        // Sets every item with this inspectLogId to status 2 with the given end time. The write
        // runs asynchronously, so a read made straight after the call may still see the old
        // values. InspectionItemComparator orders status 2 items by this realEndTime.
        SQLite.update(InspectionItemBean.class)
                .set(InspectionItemBean_Table.inspectStatus.eq("2"),
                        InspectionItemBean_Table.realEndTime.eq(currentTime))
                .where((InspectionItemBean_Table.inspectLogId.eq(id)))
                .async()
                .execute();
    }
}
