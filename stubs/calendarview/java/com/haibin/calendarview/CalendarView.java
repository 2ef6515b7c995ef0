// Stand-in for haibin CalendarView (com.haibin:calendarview): a month grid with day selection, scheme marks and swipe to change month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range and never calls onCalendarOutOfRange, while the library
         * calls it when a date outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final int curYear, curMonth, curDay;
    private int showYear, showMonth;
    private Calendar selected;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private final LinearLayout grid;
    private final GestureDetector swipe;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = showYear = now.get(java.util.Calendar.YEAR);
        curMonth = showMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        selected = day(curYear, curMonth, curDay);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) header.addView(cell(w, Color.parseColor("#8D8E9A")), new LayoutParams(0, dp(32), 1));
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (e1 == null || Math.abs(vx) < Math.abs(vy)) return false;
                int m = showMonth + (vx < 0 ? 1 : -1), y = showYear;
                if (m == 0) { m = 12; y--; }
                if (m == 13) { m = 1; y++; }
                scrollToCalendar(y, m, 1);
                return true;
            }
        });
        build();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    private TextView cell(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(color);
        return tv;
    }

    private void build() {
        grid.removeAllViews();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
            }
            if (i < lead) {
                row.addView(cell("", Color.TRANSPARENT), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            final Calendar d = day(showYear, showMonth, i - lead + 1);
            Calendar scheme = schemes.get(d.toString());
            boolean isSelected = d.equals(selected);
            TextView tv = cell(String.valueOf(d.getDay()), isSelected ? Color.WHITE : Color.parseColor("#1B1C33"));
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            if (isSelected) bg.setColor(Color.parseColor("#4285F4"));
            if (scheme != null) bg.setStroke(dp(2), scheme.getSchemeColor());
            if (isSelected || scheme != null) tv.setBackground(bg);
            tv.setOnClickListener(v -> select(d, true));
            row.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        while (row != null && row.getChildCount() < 7) row.addView(cell("", Color.TRANSPARENT), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void select(Calendar d, boolean isClick) {
        selected = d;
        build();
        if (selectListener != null) selectListener.onCalendarSelect(d, isClick);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        swipe.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selected != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnlyCurrentMode() {
        // The stub grid never shows days of other months, so this only redraws it; in the library
        // it switches the month grid to hide those days.
        build();
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        // This stub ignores the map's keys and stores each scheme under its value's toString,
        // while the library looks schemes up by the keys given.
        if (map != null) for (Calendar c : map.values()) schemes.put(c.toString(), c);
        build();
    }

    public void clearSchemeDate() {
        schemes.clear();
        build();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        boolean monthChanged = year != showYear || month != showMonth;
        showYear = year;
        showMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        select(day(year, month, Math.max(1, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)))), false);
        if (monthChanged && monthListener != null) monthListener.onMonthChange(year, month);
    }
}
