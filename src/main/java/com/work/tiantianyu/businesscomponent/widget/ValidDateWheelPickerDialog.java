/*
 * The layout is built in code: a cancel and confirm bar above three NumberPicker wheels, docked at
 * the bottom at full width. The setters only store the bounds, start day and listener, so build()
 * must run after them, since only updateRanges pushes those values into the wheels. After that
 * every wheel change reads the picked date back and recomputes all three ranges.
 */
package com.work.tiantianyu.businesscomponent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Bottom dialog with year / month / day wheels limited to [minDate, maxDate]. "确定" hands the
 * picked day to the listener.
 */
public class ValidDateWheelPickerDialog extends Dialog {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar selectDate;
    private OnSelectDateListener onSelectDateListener;

    public ValidDateWheelPickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("取消", false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        yearPicker = wheel(wheels);
        monthPicker = wheel(wheels);
        dayPicker = wheel(wheels);
        root.addView(wheels);
        // One listener for all wheels: a change rebuilds the date through current() and reapplies
        // the ranges, so leaving a boundary year widens the months back to 1 to 12.
        NumberPicker.OnValueChangeListener changed = (picker, oldVal, newVal) -> updateRanges(current());
        yearPicker.setOnValueChangedListener(changed);
        monthPicker.setOnValueChangedListener(changed);
        dayPicker.setOnValueChangedListener(changed);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, boolean confirm) {
        TextView tv = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(confirm ? Gravity.END : Gravity.START);
        tv.setTextColor(confirm ? 0xFF1E88E5 : Color.GRAY);
        tv.setText(text);
        // Both buttons dismiss; only confirm first hands current() to the listener, and with no
        // listener it just closes.
        tv.setOnClickListener(v -> {
            if (confirm && onSelectDateListener != null) onSelectDateListener.onSelectDate(current());
            dismiss();
        });
        return tv;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public ValidDateWheelPickerDialog setOnSelectDateListener(OnSelectDateListener listener) {
        this.onSelectDateListener = listener;
        return this;
    }

    public ValidDateWheelPickerDialog setMinDate(Calendar minDate) {
        this.minDate = minDate;
        return this;
    }

    public ValidDateWheelPickerDialog setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    public ValidDateWheelPickerDialog setSelectDate(Calendar selectDate) {
        this.selectDate = selectDate;
        return this;
    }

    /**
     * Applies the bounds and the selected day (clamped into the bounds; today when unset).
     */
    public ValidDateWheelPickerDialog build() {
        updateRanges(selectDate != null ? selectDate : Calendar.getInstance());
        return this;
    }

    private Calendar current() {
        // The month wheel is 1-based; starting on day 1 lets the day be capped to the month's
        // length, so 2023, month 2, day 31 gives 28 February, not March.
        Calendar c = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void updateRanges(Calendar wanted) {
        Calendar min = minDate != null ? day(minDate) : new GregorianCalendar(1900, 0, 1);
        Calendar max = maxDate != null ? day(maxDate) : new GregorianCalendar(2100, 11, 31);
        // An inverted pair collapses to the single day min, so each wheel then offers one value.
        if (max.before(min)) max = min;
        // day() drops the time of day, so clamping compares whole days; a wanted day outside the
        // bounds moves to min or max.
        Calendar c = day(wanted);
        if (c.before(min)) c = min;
        if (c.after(max)) c = max;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        set(yearPicker, min.get(Calendar.YEAR), max.get(Calendar.YEAR), year);
        // Months are cut only in a boundary year: with min 15 March 2020, year 2020 offers months
        // 3 to 12 and 2021 offers 1 to 12.
        boolean minYear = year == min.get(Calendar.YEAR);
        boolean maxYear = year == max.get(Calendar.YEAR);
        set(monthPicker, minYear ? min.get(Calendar.MONTH) + 1 : 1, maxYear ? max.get(Calendar.MONTH) + 1 : 12, month);
        // Days are cut only when year and month both match a bound; otherwise they run from 1 to
        // the month's length, e.g. 29 for February 2024.
        boolean minMonth = minYear && month == min.get(Calendar.MONTH) + 1;
        boolean maxMonth = maxYear && month == max.get(Calendar.MONTH) + 1;
        set(dayPicker, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? max.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Min is first lowered to at most the current max so it never passes max between calls; going
     * from 1-12 to 15-31 sets min 12, max 31, then min 15.
     */
    private static void set(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(Math.min(min, picker.getMaxValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
    }

    /**
     * Builds a new calendar at midnight in the default time zone from year, month and day only,
     * leaving the argument untouched.
     */
    private static Calendar day(Calendar c) {
        return new GregorianCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public interface OnSelectDateListener {
        void onSelectDate(Calendar calendar);
    }
}
