/*
 * Wraps an Android DatePickerDialog for dates written as yyyy-MM-dd. The factory parses the
 * current value into the initial year, month and day. If that value is empty or cannot be parsed,
 * the dialog starts on today. setLimitDate narrows the picker's range through the same parser.
 * When the user confirms, the chosen date is formatted back into the same pattern and passed to
 * the callback. The caller shows the public dialog field itself.
 */
package com.braberel.manager.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择（yyyy-MM-dd）：newInstance 以当前值为初始日期，dialog.show() 显示，选定后回调日期字符串
 */
public class NormalDatePickerDialog {

    public interface DateChangeCallBack {
        void onDateSelected(String date);
    }

    private static final String FORMAT = "yyyy-MM-dd";
    public DatePickerDialog dialog;

    private NormalDatePickerDialog(Context context, String currentDate, final DateChangeCallBack callBack) {
        Calendar calendar = parse(currentDate);
        if (calendar == null) calendar = Calendar.getInstance();
        dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            if (callBack != null) {
                // DatePicker months run from 0 to 11, so one is added before formatting. %02d pads
                // single digits, so a month index of 2 with day 5 gives the suffix -03-05.
                callBack.onDateSelected(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static NormalDatePickerDialog newInstance(Context context, String currentDate, DateChangeCallBack callBack) {
        return new NormalDatePickerDialog(context, currentDate, callBack);
    }

    /** 可选范围，空字符串表示该端不限 */
    public void setLimitDate(String minDate, String maxDate) {
        // If an argument is empty or fails to parse, that end of the range is left as it was
        // rather than cleared.
        Calendar min = parse(minDate);
        Calendar max = parse(maxDate);
        if (min != null) dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        if (max != null) dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
    }

    private static Calendar parse(String date) {
        if (TextUtils.isEmpty(date)) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            // Whitespace is trimmed before parsing. The result is midnight of that day in the
            // default time zone, and that instant becomes the initial date or the range limit.
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date.trim()));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
