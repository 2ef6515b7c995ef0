/*
 * Converts between strings, Date and Calendar using the "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss"
 * patterns in Locale.CHINA. Date-only work goes through the shared static FORMATTER, while
 * date-time and caller-given patterns get a new formatter per call. The reaction to unparsable
 * input differs by method: an empty string, null, the input returned unchanged, a 0 difference, or
 * the current time. Callers must check for the failure value their method uses.
 */
package com.braberel.manager.uitls;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Shared by every date-only method in this class, for both parsing and formatting.
     */
    public final static SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

    public static String getNowDate() {
        Date now = new Date();
        return FORMATTER.format(now);
    }

    /**
     * clear() wipes every field and only year, month and day are set back, so the result is
     * midnight of today in the default time zone.
     */
    public static  Calendar getTodayDateCalendar(){
        Calendar calendarNow = Calendar.getInstance();
        int year = calendarNow.get(Calendar.YEAR);
        int month = calendarNow.get(Calendar.MONTH);
        int date = calendarNow.get(Calendar.DAY_OF_MONTH);

        calendarNow.clear();
        calendarNow.set(year, month, date);
        return calendarNow;
    }

    public static String getNowDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        Date now = new Date();
        return formatter.format(now);
    }

    /**
     * Adds amount days; negative values go back. Month ends roll over, so day 31 of a 31-day month
     * plus 1 gives day 1 of the next month. Unparsable input returns "".
     */
    public static String getBeforeAndAfterDate(String strDate, int amount) {
        Date date;
        try {
            date = FORMATTER.parse(strDate);
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(date);
            calendarNow.add(Calendar.DAY_OF_MONTH, amount);
            return FORMATTER.format(calendarNow.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same day shift, but counted from the current moment instead of a parsed string.
     */
    public static String getBeforeAndAfterDate(int amount) {
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.add(Calendar.DAY_OF_MONTH, amount);
        return FORMATTER.format(calendarNow.getTime());

    }

    /**
     * Returns the millisecond difference, positive when str1 is later. Two dates one day apart
     * typically give 86400000. A parse failure also returns 0, which looks the same as equal
     * dates.
     */
    public static long isAfterDate(String str1, String str2) {
        try {
            Date dt1 = FORMATTER.parse(str1);
            Date dt2 = FORMATTER.parse(str2);
            return dt1.getTime() - dt2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null when the string does not match "yyyy-MM-dd".
     */
    public static Date getDateFromString(String dateStr) {
        Date date = null;
        try {
            date = FORMATTER.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date getDateTimeFromString(String datetimeStr) {
        Date dateTime = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
            dateTime = formatter.parse(datetimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * When parsing fails, getDateFromString returns null, setTime then throws, and the exception
     * is caught, so the calendar keeps the current time instead of becoming null.
     */
    public static Calendar getCalendarFromString(String dateStr) {
        Calendar calendarNow = Calendar.getInstance();

        try {
            calendarNow.setTime(getDateFromString(dateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calendarNow;
    }

    /**
     * month is zero-based as in Calendar.MONTH and gets 1 added. For example, (y, 0, 5) becomes
     * y-01-05.
     */
    public static String formatDate(int year, int month, int day){
        return String.format(Locale.CHINA,"%d-%02d-%02d", year, month+1, day);
    }

    /**
     * 根据时间对象返回格式化时间字符串"yyyy-MM-dd"；
     * @param date
     *         时间对象
     */
    public static String getDateFormat(Calendar date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        return dateFormat.format(date.getTime());
    }

    /**
     * 根据时间对象返回格式化时间字符串"yyyy-MM-dd HH:mm:ss"；
     * @param date
     *            时间对象
     */
    public static String getDateTimeFormat(Calendar date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        return dateFormat.format(date.getTime());
    }

    /**
     * 根据时间字符串对应格式返回格式化时间字符串
     * @param datetimeStr
     *         时间字符串
     */
    public static String formatDateTimeValue(String datetimeStr){
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

        return formatDateTimeValue(datetimeStr, targetFormat);
    }

    /**
     * 根据时间和目标格式对字符串重新格式化
     * @param datetimeStr
     *         时间
     * @param targetFormat
     *         目标格式
     */
    public static String formatDateTimeValue(String datetimeStr, SimpleDateFormat targetFormat){
        // The input must be a full "yyyy-MM-dd HH:mm:ss" string. An empty one yields "", and one
        // that fails to parse comes back unchanged.
        try{
            if (TextUtils.isEmpty(datetimeStr)){
                return "";
            }
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

            return targetFormat.format(originFormat.parse(datetimeStr));
        }catch (ParseException e){
            e.printStackTrace();
        }

        return datetimeStr;
    }

    /**
     * 描述：比较时间的大小.
     *
     * @param dar1 日历对象1
     * @param dar2 日历对象2
     * @return int 1:dar1比dar2大 2:dar1比dar2小 0:相等
     */
    public static int compareCalendar(Calendar dar1, Calendar dar2) {
        // Compares year, then month, then day, ignoring the time of day. An earlier dar1 gives 2
        // rather than a negative number, so the result cannot be used as a Comparator value.
        if (dar1.get(Calendar.YEAR) > dar2.get(Calendar.YEAR)) {
            return 1;//日期dar1大于dar2
        }

        if (dar1.get(Calendar.YEAR) < dar2.get(Calendar.YEAR)) {
            return 2;//日期dar1小于dar2
        }

        if (dar1.get(Calendar.MONTH) > dar2.get(Calendar.MONTH)) {
            return 1;//日期dar1大于dar2
        }

        if (dar1.get(Calendar.MONTH) < dar2.get(Calendar.MONTH)) {
            return 2;//日期dar1小于dar2
        }

        if (dar1.get(Calendar.DAY_OF_MONTH) > dar2.get(Calendar.DAY_OF_MONTH)) {
            return 1;//日期dar1大于dar2
        }

        if (dar1.get(Calendar.DAY_OF_MONTH) < dar2.get(Calendar.DAY_OF_MONTH)) {
            return 2;//日期dar1小于dar2
        }

        return 0;//日期dar1等于dar2
    }

    /**
     * 方法描述：将字符串从以前的格式转换为新的格式String-->String
     *
     * @param time        时间串
     * @param fromPattern 由
     * @param toPattern   转换为
     */
    public static String formatDateTime(String time,
                                        String fromPattern, String toPattern) {
        // Parses with fromPattern and reformats with toPattern; a parse failure returns "".
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(fromPattern,Locale.CHINA);
            Date date = formatter.parse(StringUtils.newString(time));
            formatter = new SimpleDateFormat(toPattern,Locale.CHINA);
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "" ;
    }

    /**
     * 方法描述：获取两个时间中较早的那个
     *
     * @param dateStr1 时间串
     * @param dateStr2 时间串
     * @return String
     */
    public static String getMinDateString(String dateStr1, String dateStr2) {
        // Returns one of the original strings, not a reformatted one. Equal dates return dateStr2,
        // and null comes back if either string cannot be parsed.
        Date date1 = getDateFromString(StringUtils.newString(dateStr1));
        Date date2 = getDateFromString(StringUtils.newString(dateStr2));
        if (date1 != null && date2 != null) {
            if (date1.compareTo(date2) < 0) {
                return dateStr1;
            } else {
                return dateStr2;
            }
        }
        return null;
    }

    /**
     * 描述：按照给定格式配置time字符串.
     *
     * @param time   时间字符串
     * @param format 格式
     * @return Calendar 日历对象，解析失败时为null
     */
    public static Calendar parse(String time, String format) {
        // On any failure the result is null, unlike getCalendarFromString, which falls back to the
        // current time.
        Calendar resultDate = null ;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.CHINA);
            resultDate = Calendar.getInstance();
            resultDate.setTime(sdf.parse(time));

        } catch (Exception e) {
            e.printStackTrace();
            resultDate = null;
        }

        return resultDate;
    }
}
