// Stand-in for MaterialCalendarView 1.4 (com.prolificinteractive.materialcalendarview): decides which days get decorated and how.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
