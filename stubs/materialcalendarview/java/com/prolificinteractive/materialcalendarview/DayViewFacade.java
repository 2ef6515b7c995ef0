// Stand-in for MaterialCalendarView 1.4 (com.prolificinteractive.materialcalendarview): what a decorator may change on a day.
package com.prolificinteractive.materialcalendarview;

public class DayViewFacade {
    boolean daysDisabled;

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }
}
