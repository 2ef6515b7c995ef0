// Stand-in for MaterialCalendarView 1.4 (com.prolificinteractive.materialcalendarview): told when the user picks a day.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
