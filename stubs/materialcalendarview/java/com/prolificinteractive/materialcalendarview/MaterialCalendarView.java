// Stand-in for MaterialCalendarView 1.4 (com.prolificinteractive.materialcalendarview): a month grid with paging, a min/max range, decorators and single selection.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    /**
     * Weekday labels here are fixed Chinese characters whatever the locale, whereas
     * MaterialCalendarView formats short weekday names from the default locale.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final LinearLayout grid;
    private OnDateSelectedListener listener;
    private CalendarDay selected, min, max;
    /**
     * The first day of the week defaults to Sunday here, while MaterialCalendarView takes it from
     * the default locale's calendar unless an attribute sets it.
     */
    private int showYear, showMonth, firstDayOfWeek = Calendar.SUNDAY;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        CalendarDay today = CalendarDay.today();
        showYear = today.getYear();
        showMonth = today.getMonth();
        LinearLayout bar = new LinearLayout(context);
        TextView prev = cell("‹", Color.parseColor("#4285F4"));
        TextView next = cell("›", Color.parseColor("#4285F4"));
        title = cell("", Color.parseColor("#1B1C33"));
        prev.setOnClickListener(v -> page(-1));
        next.setOnClickListener(v -> page(1));
        bar.addView(prev, new LayoutParams(dp(48), dp(44)));
        bar.addView(title, new LayoutParams(0, dp(44), 1));
        bar.addView(next, new LayoutParams(dp(48), dp(44)));
        addView(bar);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        build();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private TextView cell(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * Paging here has no limit, while MaterialCalendarView stops at the months of the minimum and
     * maximum dates and disables its arrows there.
     */
    private void page(int delta) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth, 1);
        c.add(Calendar.MONTH, delta);
        setCurrentDate(new CalendarDay(c.getTime()));
    }

    private void build() {
        // The title is always built as year, then 年, then month, then 月, unlike the library, which
        // formats month and year for the locale.
        title.setText(showYear + "年" + (showMonth + 1) + "月");
        grid.removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++)
            header.addView(cell(WEEK[(firstDayOfWeek - 1 + i) % 7], Color.parseColor("#8D8E9A")), new LayoutParams(0, dp(32), 1));
        grid.addView(header);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth, 1);
        int lead = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // Only as many week rows as the month needs are built, whereas MaterialCalendarView keeps
        // six rows unless dynamic height is turned on.
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
            }
            if (i < lead) {
                row.addView(cell("", Color.TRANSPARENT), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            final CalendarDay day = CalendarDay.from(showYear, showMonth, i - lead + 1);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator d : decorators) if (d.shouldDecorate(day)) d.decorate(facade);
            boolean enabled = !facade.daysDisabled && day.isInRange(min, max);
            boolean isSelected = day.equals(selected);
            TextView tv = cell(String.valueOf(day.getDay()), isSelected ? Color.WHITE
                    : enabled ? Color.parseColor("#1B1C33") : Color.parseColor("#C8C9CC"));
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(Color.parseColor("#4285F4"));
                tv.setBackground(bg);
            }
            tv.setEnabled(enabled);
            tv.setOnClickListener(v -> {
                selected = day;
                build();
                if (listener != null) listener.onDateSelected(this, day, true);
            });
            row.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        while (row != null && row.getChildCount() < 7) row.addView(cell("", Color.TRANSPARENT), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        build();
    }

    public void invalidateDecorators() {
        build();
    }

    public void setDateSelected(CalendarDay day, boolean select) {
        if (day == null) return;
        if (select) {
            selected = day;
            showYear = day.getYear();
            showMonth = day.getMonth();
        } else if (day.equals(selected)) {
            selected = null;
        }
        build();
    }

    public void setDateSelected(Date date, boolean select) {
        setDateSelected(CalendarDay.from(date), select);
    }

    public void setSelectedDate(CalendarDay day) {
        selected = null;
        setDateSelected(day, true);
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    public void setCurrentDate(CalendarDay day) {
        if (day == null) return;
        showYear = day.getYear();
        showMonth = day.getMonth();
        build();
    }

    public CalendarDay getCurrentDate() {
        return CalendarDay.from(showYear, showMonth, 1);
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay newMin = min, newMax = max;
        private int newFirstDay = firstDayOfWeek;

        public StateBuilder setMinimumDate(CalendarDay day) {
            newMin = day;
            return this;
        }

        public StateBuilder setMinimumDate(Date date) {
            return setMinimumDate(CalendarDay.from(date));
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            newMax = day;
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            return setMaximumDate(CalendarDay.from(date));
        }

        public StateBuilder setFirstDayOfWeek(int day) {
            newFirstDay = day;
            return this;
        }

        public void commit() {
            min = newMin;
            max = newMax;
            firstDayOfWeek = newFirstDay;
            build();
        }
    }
}
