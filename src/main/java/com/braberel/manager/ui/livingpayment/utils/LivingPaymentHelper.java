/*
 * Static helpers for the living-payment screens: they format a money amount with smaller symbol
 * and decimals, color a step-progress string around the current step, map status and route codes
 * to display labels, and build the request parameter map for a payment. The methods share no state
 * and need no call order.
 */
package com.braberel.manager.ui.livingpayment.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.livingpayment.bean.LivingPaymentPayingBean;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.ValueConstant;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LivingPaymentHelper {

    public static CharSequence formatMoney(String money){
        // The amount is rendered with exactly two decimals. For example "12.5" becomes the symbol,
        // a space and "12.50".
        String moneyStr = String.format(Locale.CHINA, Constant.RMB_SYMBOL + " %.2f", StringUtils.toFloat(money));
        SpannableString ss=new SpannableString(moneyStr);
        // Shrinks the first character and the last three (the decimal point and two digits) to
        // 12dp, so the whole-number part stands out.
        ss.setSpan(new AbsoluteSizeSpan(12,true),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12, true), moneyStr.length() - 3, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    public static SpannableString getStepsText(Context context, int currentStep){
        // Only steps 1 to 4 are valid. Any other value returns null, so callers must handle a null
        // result.
        if(currentStep<1 || currentStep>4)
            return null;

        String value=context.getString(R.string.livingpayment_steps);
        SpannableString ss=new SpannableString(value);
        // The offsets assume each step takes 7 characters of the resource string and the current
        // step's label takes 4. For step 3 that is start 14, green over 14..18, and the hint color
        // from 18 to the end.
        int currentStepStart=currentStep==1? 0:(currentStep-1)*7;
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.status_green)), currentStepStart, currentStepStart+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.text_hint)),currentStepStart+4,value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static String getPayerIdentity(String userType){
        return ValueConstant.UserType.getTypeValue(LMmanagerApplicaotion.context, userType);
    }

    public static boolean isPaymentContact(String isPaymentContact){
        // Only the exact string "0" counts as true. A null or any other value gives false.
        return "0".equals(isPaymentContact);
    }

    public static Map<String,String> getPayParams(LivingPaymentPayingBean bean){
        Map<String,String> params=new HashMap<>();
        // A null bean yields an empty map rather than null.
        if(bean!=null){
            params.put("orderId", StringUtils.newString(bean.getOrderId()));
            params.put("payType", String.valueOf(bean.getPayType()));
            params.put("invoiceTitle", StringUtils.newString(bean.getInvoiceTitle()));
        }
        return params;
    }

    public static String numFormatAllOut(double amount) {
        DecimalFormat format = new DecimalFormat("#.##");
        // ROUND_DOWN truncates toward zero to two decimals, and "#.##" then drops trailing zeros.
        // So 3.456 gives "3.45", 2.50 gives "2.5" and 2.0 gives "2".
        return format.format(new BigDecimal("" + amount).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
    }

    public static String getOrderStatusText(String status) {
        String orderStatus = StringUtils.newString(status);
        // Codes "1" to "5" map to order status labels. Any other code gives an empty string.
        switch (orderStatus){
            case "1":
                return "待支付";
            case "2":
                return "待销账";
            case "3":
                return "已销账";
            case "4":
                return "销账失败";
            case "5":
                return "已关闭";
                default:
                    return "";
        }
    }

    public static String getPaymentRouteText(String paymentRoute) {
        String orderPayway = StringUtils.newString(paymentRoute);
        // Codes "1" to "5" map to payment channel labels. Any other code gives an empty string.
        switch (orderPayway){
            case "1":
                return "业主端App";
            case "2":
                return "新视窗";
            case "3":
                return "支付宝";
            case "4":
                return "后台录入";
            case "5":
                return "管理端App";
                default:
                    return "";
        }
    }
}
