/*
 * Shows a calendar dialog for picking either the start or the end date of a range and passes the
 * picked day to the hosting ChooseCycleActivity. onCreateView reads startDate, endDate and isStart
 * from the fragment arguments. onViewCreated preselects the matching date, raised to 2013-01-01 if
 * earlier, limits the range to 2013-01-01 through December 31 of the current year, and adds a
 * decorator that disables days after a cutoff. Picking a day dismisses the dialog and calls
 * setChooseDate with the day and isStart.
 */
package com.braberel.manager.ui.leader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.braberel.manager.R;
import com.braberel.manager.uitls.Utils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SimpleCalendarDialogFragment extends DialogFragment implements OnDateSelectedListener {

    MaterialCalendarView widget;
    private String startDate;
    private String endDate;
    private boolean isStart = false;
    private Bundle bundle;
    private Date selectDate;
    private PrimeDayDisableDecorator primeDayDisableDecorator;
    /**
     * Used only to parse the fixed minimum date.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments must be set before showing; a null bundle throws NullPointerException here.
        bundle=getArguments();
        startDate = bundle.getString("startDate");
        endDate = bundle.getString("endDate");
        isStart = bundle.getBoolean("isStart");
        return inflater.inflate(R.layout.dialog_basic,container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        widget = view.findViewById(R.id.calendarView);
        widget.setOnDateChangedListener(this);
        primeDayDisableDecorator = new PrimeDayDisableDecorator();
        widget.addDecorator(primeDayDisableDecorator);
        Calendar calendar = Calendar.getInstance();


        if(isStart){
            selectDate = Utils.getDateByString(startDate);
        } else {
            selectDate = Utils.getDateByString(endDate);
        }
        // An unparsable date returns early, leaving no selection and no range limits; the
        // decorator is already added.
        if(selectDate == null){
            return;
        } else {
            Date minDate;
            try {
                minDate = (Date) df.parseObject("2013-01-01");
                // Example: a stored start of 2012-06-01 is before the minimum, so 2013-01-01 is
                // selected instead.
                if(selectDate.before(minDate)){
                    widget.setDateSelected(minDate,true);
                } else {
                    widget.setDateSelected(selectDate,true);
                }
                // Keeps the current year and moves to December 31, which becomes the latest
                // selectable day.
                calendar.set(calendar.get(Calendar.YEAR),Calendar.DECEMBER,31);
                widget.state().edit()
                        .setMaximumDate(calendar.getTime())
                        .setMinimumDate(minDate)
                        .setFirstDayOfWeek(Calendar.WEDNESDAY)
                        .commit();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The cast throws ClassCastException if the host activity is not ChooseCycleActivity.
        dismiss();
        ((ChooseCycleActivity)getActivity()).setChooseDate(date,isStart);
    }

    /**
     * The cutoff is the end date in the start picker and today in the end picker, so a start
     * cannot fall after the end and an end cannot fall after today.
     */
    private class PrimeDayDisableDecorator implements DayViewDecorator{

        /**
         * Read when the decorator is built in onViewCreated, after endDate has been read from the
         * arguments.
         */
        Date noDate = Utils.getDateByString(endDate);
        CalendarDay nowDate;
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if(isStart){
                nowDate = new CalendarDay(noDate);
            } else {
                nowDate = CalendarDay.today();
            }
            // Only days strictly after the cutoff are disabled; the cutoff day itself stays
            // selectable.
            if(nowDate.isBefore(day)){
                return true;
            }
            return false;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);

        }
    }
}
