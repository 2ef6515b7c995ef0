/*
 * Maps patrol task status codes, point check results and patrol point types to Chinese display
 * text, color ints and icon resources, and shows toasts for two task error codes. Every method is
 * static and keeps no state. Colors are resolved through LMmanagerApplicaotion.context, so that
 * field has to be set before any color method runs. Status strings pass through
 * StringUtils.newString before each switch, while the check and style color methods compare
 * directly with "1".equals.
 */
package com.braberel.manager.ui.epatrol.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.StringUtils;

public class EPatrolHelper {

    /**
     * Codes 0 to 6 give not started, pending, in progress, overdue, done on time, done late and
     * missed; any other code gives an empty string, so no label is shown.
     */
    public static String getStatusText(String status) {
        switch (StringUtils.newString(status)) {
            case "0":
                return "未开始";
            case "1":
                return "待处理";
            case "2":
                return "处理中";
            case "3":
                return "已超时";
            case "4":
                return "按时完成";
            case "5":
                return "超时完成";
            case "6":
                return "漏巡";
            default:
                return "";
        }
    }

    /**
     * Uses the same codes as getStatusText: 0 gives status_green2; 2 and 4 give status_green; 1,
     * 3, 5 and 6 give text_red; anything else gives action_back. The resource is then resolved to
     * a color int.
     */
    public static int getStatusColor(String status) {
        int resId;
        switch (StringUtils.newString(status)) {
            case "0":
                resId = R.color.status_green2;
                break;
            case "2":
            case "4":
                resId = R.color.status_green;
                break;
            case "3":
            case "5":
            case "6":
            case "1":
                resId = R.color.text_red;
                break;
            default:
                resId = R.color.action_back;
                break;
        }
        return ContextCompat.getColor(LMmanagerApplicaotion.context, resId);
    }

    /**
     * Codes 0 and 1, and any unknown code, return 0, so those statuses get no icon resource; 2 is
     * green, 4 grey, and 3, 5 and 6 red.
     */
    public static int getPatrolManChangedIcon(String status) {
        int iconRes = 0;
        switch (StringUtils.newString(status)) {
            case "2":
                iconRes = R.drawable.icon_patrolman_changed_green;
                break;
            case "4":
                iconRes = R.drawable.icon_patrolman_changed_grey;
                break;
            case "3":
            case "5":
            case "6":
                iconRes = R.drawable.icon_patrolman_changed_red;
                break;
        }
        return iconRes;
    }

    /**
     * If both ends are empty, the result is the none placeholder. If only one end is empty, it
     * becomes a blank clock so the range keeps its shape: a start ending in 08:00:00 with no end
     * yields 08:00 ~ __ : __.
     */
    public static String composePatrolTime(String planStartTime, String planEndTime) {
        if (TextUtils.isEmpty(planStartTime) && TextUtils.isEmpty(planEndTime)) {
            return "暂无";
        }
        String start;
        if (TextUtils.isEmpty(planStartTime)) {
            start = "__ : __";
        } else {
            start = formatTime(planStartTime);
        }
        String end;
        if (TextUtils.isEmpty(planEndTime)) {
            end = "__ : __";
        } else {
            end = formatTime(planEndTime);
        }
        return String.format("%s ~ %s", start, end);
    }

    /**
     * Expects the full yyyy-MM-dd HH:mm:ss layout and keeps only hour and minute; the result for
     * any other layout depends on DateUtils.
     */
    public static String formatTime(String time) {
        return DateUtils.formatDateTime(time,"yyyy-MM-dd HH:mm:ss","HH:mm");
    }

    /**
     * Check result codes are 1 normal, 2 abnormal and 3 missed; any other code gives an empty
     * string.
     */
    public static String getCheckStatusText(String status) {
        switch (StringUtils.newString(status)) {
            case "1":
                return "正常";
            case "2":
                return "异常";
            case "3":
                return "漏巡";
            default:
                return "";
        }
    }

    /**
     * Only "1" is green; 2, 3, null and any other value are red, unlike getCheckStatusText, which
     * leaves unknown codes blank.
     */
    public static int getCheckStatusTextColor(String status) {
        if ("1".equals(status)) {
            return ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.status_green);
        } else {
            return ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.text_red);
        }
    }

    /**
     * Point types 1, 3 and 4 map to Bluetooth, QR code and NFC; 2 and every other value fall to
     * the other label.
     */
    public static String getPatrolStyleText(int pointType) {
        if (CommonUtils.equals(1, pointType)) {
            return "蓝牙";
        } else if (CommonUtils.equals(3, pointType)) {
            return "二维码";
        } else if (CommonUtils.equals(4, pointType)) {
            return "NFC";
        } else {
            return "其他";
        }
    }

    /**
     * Takes the style as a string rather than the int point type used above; only "1" gets
     * action_back, and everything else gets text_red.
     */
    public static int getPatrolStyleTextColor(String patrolStyle) {
        if ("1".equals(patrolStyle)) {
            return ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.action_back);
        } else {
            return ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.text_red);
        }
    }

    /**
     * Uses the check-point wording for both error codes.
     */
    public static boolean handleCheckPointMessage(Context context, String code) {
        return handleCheckPointMessage(context, code, false);
    }

    /**
     * Codes 100001 and 100002 each show one toast, with upload or check-point wording chosen by
     * isUpload, and return true to tell the caller the code was handled. Any other code, null
     * included, shows nothing and returns false.
     */
    public static boolean handleCheckPointMessage(Context context, String code, boolean isUpload) {
        if ("100001".equals(code)) {
            if (isUpload) {
                CustomToast.makeToast(context, R.string.upload_failed_epatrol_task_over);
            } else {
                CustomToast.makeToast(context, R.string.check_point_failed_epatrol_task_over);
            }
            return true;
        } else if ("100002".equals(code)) {
            if (isUpload) {
                CustomToast.makeToast(context, R.string.upload_failed_epatrol_task_gone);
            } else {
                CustomToast.makeToast(context, R.string.check_point_failed_epatrol_task_gone);
            }
            return true;
        }
        return false;
    }
}
