// Stand-in for material-calendarview 2.x's CalendarDay (the 2.x API is not served for androidx):
// a date with months counted 1 to 12.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** month is 1 (January) to 12 (December). */
    public static CalendarDay from(int year, int month, int day) {
        // Nothing is checked here, so month 2, day 31 is kept as given; the library builds a
        // LocalDate and throws for a day that does not exist.
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay today() {
        Calendar now = Calendar.getInstance();
        return from(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
