/*
 * Maps a shared parking order's string status codes to display labels, label colours and money
 * titles, and supplies a duration formatter and a date format. Every method is static and keeps no
 * state. Codes that match no branch get a fallback: an empty label, the action_back colour, or the
 * default money title.
 */
package com.braberel.manager.ui.sharedparking;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.uitls.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SharedParkingHelper {

    /**
     * 获取计费状态文字<br>
     * -1 -> 已取消<br>
     * 0 -> x后计费<br>
     * 1 -> x后计费<br>
     * 2 -> 计费中<br>
     * 3 -> 待支付<br>
     * 4 -> 已支付<br>
     */
    public static String getChargingStatusText(String chargingStatus, String toBeginTime) {
        // Codes 0 and 1 share one label built from toBeginTime; any unrecognised code yields an
        // empty string.
        String status = StringUtils.newString(chargingStatus);

        switch (status) {
            case "-1":
                return "已取消";

            case "0":
            case "1":
                return toBeginTime + "后计费";

            case "2":
                return "计费中";

            case "3":
                return "待支付";

            case "4":
                return "已支付";

            default:
                return "";
        }
    }

    public static int getChargingStatusTextColor(String chargingStatus) {
        // Compared as literal.equals, so a null code falls through to the last branch; colours are
        // resolved through the application context, so no Activity is needed.
        if ("2".equals(chargingStatus)) {
            return ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.status_green);
        } else if ("3".equals(chargingStatus)) {
            return ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.text_red);
        } else {
            return ContextCompat.getColor(LMmanagerApplicaotion.context, R.color.action_back);
        }
    }

    /**
     * Cancelled orders (-1) are decided by price and payment state; every other code goes to the
     * one-argument overload.
     */
    public static String getMoneyTitle(String chargingStatus, float price, String payStatus) {
        if ("-1".equals(chargingStatus)) {
            // 状态为“已取消”，单独分析
            return getMoneyTitleForCancelledOrder(price, payStatus);
        } else {
            return getMoneyTitle(chargingStatus);
        }
    }

    private static String getMoneyTitle(String chargingStatus) {
        String status = StringUtils.newString(chargingStatus);

        switch (status) {
            case "3":
                return "应付";

            case "4":
                return "实付";

            default:
                return "合计";

        }
    }

    private static String getMoneyTitleForCancelledOrder(float price, String payStatus) {
        // Example: price 5.0 with payStatus "1" gives the same title as charging code 4; any other
        // payStatus gives code 3's title; a price of 0 or below gives the default title.
        if (price > 0) {
            if ("1".equals(payStatus)) {
                // 已支付
                return "实付";
            } else {
                // 未支付
                return "应付";
            }
        } else {
            return "合计";
        }
    }

    /**
     * 获取车辆状态文字<br>
     * 0 -> 未入场<br>
     * 1 -> 已入场<br>
     * 2 -> 已出场<br>
     */
    public static String getCarStatusText(String carStatus) {
        // As with the charging text, an unknown car status gives an empty label.
        String status = StringUtils.newString(carStatus);

        switch (status) {
            case "0":
                return "未入场";

            case "1":
                return "已入场";

            case "2":
                return "已出场";

            default:
                return "";

        }
    }

    public static String composeTimePeriod(String hour, String minute) {
        // Each part is kept only if its value parses above zero. Example: hour "2" and minute "30"
        // give both parts; hour "0" and minute "15" give only the minute part; both zero give an
        // empty string.
        return new StringBuilder()
                .append(StringUtils.toFloat(hour) > 0 ? hour + "小时" : "")
                .append(StringUtils.toFloat(minute) > 0 ? minute + "分钟" : "")
                .toString();
    }

    public static SimpleDateFormat getDateFormat() {
        // A new instance on every call because SimpleDateFormat is not thread-safe; the pattern
        // gives a date followed by 24-hour hours and minutes.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

}
