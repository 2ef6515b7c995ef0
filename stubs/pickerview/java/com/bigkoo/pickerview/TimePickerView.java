// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview): a date/time picker with year, month, day, hour, minute and second wheels.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder b) {
        // Button and title text sizes are fixed at 17 and 18 sp, as this stub's Builder has no
        // setters for them, while the library's Builder lets callers set both.
        super(b.context, b.cancelText, b.submitText, b.titleText, b.cancelColor, b.submitColor, b.titleColor, 17, 18);
        listener = b.listener;
        start = b.start;
        end = b.end;
        for (int i = 0; i < 6; i++) {
            final String label = b.labels[i];
            final int offset = i == 1 ? 1 : 0;
            final boolean twoDigits = i >= 3;
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setWrapSelectorWheel(false);
            p.setFormatter(value -> (twoDigits && value < 10 ? "0" : "") + (value + offset) + label);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> refresh());
            p.setVisibility(b.type[i] ? View.VISIBLE : View.GONE);
            wheelsLayout.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = p;
        }
        setDate(b.date != null ? b.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        for (int i = 0; i < 6; i++) {
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(Math.max(c.get(FIELDS[i]), 9999));
            wheels[i].setValue(c.get(FIELDS[i]));
        }
        refresh();
    }

    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = atStart ? start.get(FIELDS[i]) : (i == 2 ? 1 : 0);
            int hi;
            if (atEnd) {
                hi = end.get(FIELDS[i]);
            } else if (i == 2) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(wheels[0].getValue(), wheels[1].getValue(), 1);
                hi = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                hi = new int[]{9999, 11, 31, 23, 59, 59}[i];
            }
            int v = Math.max(lo, Math.min(hi, wheels[i].getValue()));
            NumberPicker p = wheels[i];
            if (lo > p.getMaxValue()) {
                p.setMaxValue(hi);
                p.setMinValue(lo);
            } else {
                p.setMinValue(lo);
                p.setMaxValue(hi);
            }
            p.setValue(v);
            atStart &= v == lo;
            atEnd &= v == hi;
        }
    }

    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (listener != null) listener.onTimeSelect(getTime(), btnSubmit);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private String cancelText = "取消", submitText = "确定", titleText = "";
        private int cancelColor = Color.parseColor("#057DFF"), submitColor = Color.parseColor("#057DFF"), titleColor = Color.BLACK;
        private Calendar start, end, date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            start = Calendar.getInstance();
            start.clear();
            start.set(1900, 0, 1, 0, 0, 0);
            end = Calendar.getInstance();
            end.clear();
            end.set(2100, 11, 31, 23, 59, 59);
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) start = startDate;
            if (endDate != null) end = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
