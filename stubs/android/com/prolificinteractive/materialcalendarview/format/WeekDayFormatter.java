// Stand-in for material-calendarview 2.x's WeekDayFormatter: the label above a weekday column.
package com.prolificinteractive.materialcalendarview.format;

public interface WeekDayFormatter {
    /** dayOfWeek as java.util.Calendar counts it: SUNDAY (1) to SATURDAY (7). */
    CharSequence format(int dayOfWeek);
}
