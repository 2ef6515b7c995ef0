/*
 * Turns park-order status codes and package price fields into display strings and colour resource
 * ids. Status "0" is shown as expired in gray; status "1" is a red countdown when the days value
 * parses to 7 or less, otherwise green "正常"; any other code gives empty text and green.
 */
package com.braberel.manager.ui.parkapply.utils;

import com.braberel.manager.R;
import com.braberel.manager.uitls.StringUtils;

import java.util.Locale;

public class ValueHelper {

    public static String getStatusValue(String orderStatus, String daysToInvalid){
        if (ORDER_STATUS.INVALID.equals(orderStatus))
            return "已过期";
        else if (ORDER_STATUS.VALID.equals(orderStatus))
            if (StringUtils.toInt(daysToInvalid) <= 7)
                return String.format("%s天后过期", daysToInvalid);
            else
                return "正常";
        else return "";
    }

    public static int getStatusTextColor(String orderStatus, String daysToInvalid){
        if (ORDER_STATUS.INVALID.equals(orderStatus))
            return R.color.text_gray;
        else if (ORDER_STATUS.VALID.equals(orderStatus))
            if (StringUtils.toInt(daysToInvalid) <= 7)
                return R.color.text_red;
            else
                return R.color.text_green;
        else
            return R.color.text_green;
    }

    /**
     * Type "1" is monthly, "2" yearly and "3" free, and any other or unmatched type gives "". For
     * example ("1", "12.5") becomes "12.50元/月", with Locale.CHINA fixing the decimal format.
     */
    public static String getPackagePriceValue(String priceType, String priceValue){
        switch (StringUtils.newString(priceType)) {
            case "3":
                return "免费";
            case "1":
                return String.format(Locale.CHINA, "%.2f元/月", StringUtils.toFloat(priceValue));
            case "2":
                return String.format(Locale.CHINA, "%.2f元/年", StringUtils.toFloat(priceValue));
        }
        return "";
    }

    /**
     * Codes are compared with equals on these constants, so a null status matches neither.
     */
    public static class ORDER_STATUS{
        public static final String INVALID = "0";
        public static final String VALID = "1";
    }

}
