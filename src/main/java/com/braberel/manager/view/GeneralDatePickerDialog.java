/*
 * The dialog builds its calendar and two text buttons in code and can only be obtained through
 * Builder. create() commits the optional range to the calendar state, then preselects and pages to
 * the chosen date, then attaches the listener. Both buttons dismiss the dialog, and only the
 * confirm one reports a date.
 */
package com.braberel.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * 日历选择日期：可设置选中日期与可选范围，点“确定”后回调选中的年、月、日（CalendarDay 的取值）
 */
public class GeneralDatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * Created once in the constructor. create() configures it, and the button handler reads its
     * selection at click time.
     */
    private final MaterialCalendarView calendarView;
    /**
     * Assigned by create() after construction and may stay null, in which case confirming only
     * closes the dialog.
     */
    private OnDateSelectedListener listener;

    /**
     * Private so that a dialog always passes through Builder.create(), which sets its range,
     * selection and listener.
     */
    private GeneralDatePickerDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        calendarView = new MaterialCalendarView(context);
        root.addView(calendarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END puts both buttons at the trailing edge in the order they are added: cancel,
        // then confirm.
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, "取消", false));
        buttons.addView(button(context, "确定", true));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Both buttons share one handler, and confirm decides whether the listener fires.
     */
    private TextView button(Context context, String text, final boolean confirm) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(confirm ? "#4285F4" : "#666666"));
        // 16 dp in pixels: at density 2.0 this is 32 px of padding on every side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(v -> {
            CalendarDay day = calendarView.getSelectedDate();
            // Nothing is reported when no date is selected or no listener is set, but the dialog
            // still dismisses.
            if (confirm && listener != null && day != null) {
                listener.onDateSelected(day.getYear(), day.getMonth(), day.getDay());
            }
            dismiss();
        });
        return tv;
    }

    public static class Builder {
        private final Context context;
        private CalendarDay selectedDate;
        private CalendarDay minimumDate;
        private CalendarDay maximumDate;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectedDate(CalendarDay day) {
            this.selectedDate = day;
            return this;
        }

        public Builder setMinimumDate(CalendarDay day) {
            this.minimumDate = day;
            return this;
        }

        public Builder setMaximumDate(CalendarDay day) {
            this.maximumDate = day;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public GeneralDatePickerDialog create() {
            GeneralDatePickerDialog dialog = new GeneralDatePickerDialog(context);
            // The range goes through the state builder and takes effect on commit(). A null bound
            // leaves that side open.
            MaterialCalendarView.StateBuilder state = dialog.calendarView.state().edit();
            if (minimumDate != null) state.setMinimumDate(minimumDate);
            if (maximumDate != null) state.setMaximumDate(maximumDate);
            state.commit();
            if (selectedDate != null) {
                // The selection is applied after the range is committed, and setCurrentDate moves
                // the display to the selected date's month.
                dialog.calendarView.setSelectedDate(selectedDate);
                dialog.calendarView.setCurrentDate(selectedDate);
            }
            // The listener is copied at creation, so later setter calls on the builder do not
            // reach a dialog that already exists.
            dialog.listener = listener;
            return dialog;
        }
    }
}
