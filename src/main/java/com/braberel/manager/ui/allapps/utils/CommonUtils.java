package com.braberel.manager.ui.allapps.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers for empty checks, equality, numbers, dates and phone numbers.
 */
public class CommonUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Parses s as an int; null, blank or non-numeric text gives def. */
    public static int toInteger(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Milliseconds of a date text; an empty pattern means yyyy-MM-dd HH:mm:ss. 0 if it can't be read. */
    public static long dateToStamp(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return 0;
        try {
            Date d = new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA).parse(date);
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Formats a time given in seconds. */
    public static String formatUTC(long seconds, String pattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String stampToTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMatchPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
