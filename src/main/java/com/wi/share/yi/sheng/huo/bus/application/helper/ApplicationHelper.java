/*
 * Static helpers that turn numeric work-order codes into display labels, dial a phone number after
 * a runtime permission check, and validate mainland mobile numbers against a regular expression.
 */
package com.wi.share.yi.sheng.huo.bus.application.helper;

import android.content.Context;
import android.widget.Toast;

import com.wi.share.common.lang.Strings;
import com.wi.share.common.util.IntentUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public class ApplicationHelper {

    /**
     * 工单类型：0公车借用；1车辆保养；其他物流用车
     */
    public static String getWorkOrderTypeName(int workOrderType) {
        if (workOrderType == 0) {
            return "公车借用";
        } else if (workOrderType == 1) {
            return "车辆保养";
        }
        // Any value other than 0 or 1, negatives included, maps to the logistics label.
        return "物流用车";
    }

    public static String getDestinationName(int desType) {
        if (desType == 1) {
            return "市区/洮北区";
        } else if (desType == 2) {
            return "白城地区";
        } else if (desType == 3) {
            return "白城地区以外";
        }
        // Codes outside 1–3 fall through to the "none" label.
        return "无";
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String inuserPhone) {
        // The number is dialed only after the phone call permission is granted. On denial a
        // toast is shown and no call starts.
        AndPermission.with(context)
                .runtime()
                .permission(Permission.CALL_PHONE)
                .onGranted(permissions -> {
                    IntentUtil.callPhone(context, inuserPhone);
                })
                .onDenied(permissions -> {
                    Toast.makeText(context, "权限已拒绝，请开启权限", Toast.LENGTH_SHORT).show();
                })
                .start();
    }

    public static boolean isMatchPhone(String contact) {
        // An optional "86" or "+86" prefix is followed by eleven digits starting with 1, for
        // example 1 + 3\d{3} + \d{6}. The anchors require the whole string to match, so
        // surrounding spaces make it fail.
        String regexForTel = "^(?:\\+?86)?1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[235-8]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[0-35-9]\\d{2}|66\\d{2})\\d{6}$";
        if (Strings.isBlank(contact)) {
            return false;
        } else if (contact.matches(regexForTel)) {
            return true;
        }
        return false;
    }


}
