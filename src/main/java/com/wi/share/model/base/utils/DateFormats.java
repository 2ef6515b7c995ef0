/*
 * Shared date patterns using the China locale.
 */
package com.wi.share.model.base.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
    /**
     * 24-hour pattern with dashes, precise to the second.
     */
    public static final SimpleDateFormat FULL_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * 24-hour pattern with dots, precise to the minute.
     */
    public static final SimpleDateFormat INCOME_TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
}
