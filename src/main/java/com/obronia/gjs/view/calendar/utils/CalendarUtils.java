/*
 * Compares and spans dates by calendar day only: dayNumber maps a date's year, month and day to a
 * UTC day count, so hours and daylight-saving shifts never change a result. The other methods work
 * on clones, so callers' calendars are left as they were.
 */
package com.obronia.gjs.view.calendar.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Day arithmetic for the calendar views; weeks run Monday to Sunday.
 */
public class CalendarUtils {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static Calendar clone(Calendar calendar) {
        return (Calendar) calendar.clone();
    }

    /**
     * The Monday on or before the first day of the month of date.
     */
    public static Calendar getFirstMondayToMonth(Calendar date) {
        Calendar calendar = clone(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so Monday is 0 days back and Sunday 6.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar;
    }

    /**
     * The Sunday on or after the last day of the month of date.
     */
    public static Calendar getLastSundayToMonth(Calendar date) {
        Calendar calendar = clone(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Sunday 1 adds (8 - 1) % 7 = 0 days, Saturday 7 adds 1, Monday 2 adds 6.
        calendar.add(Calendar.DAY_OF_MONTH, (8 - calendar.get(Calendar.DAY_OF_WEEK)) % 7);
        return calendar;
    }

    /**
     * The number of days from start to end with both counted, so Monday to Sunday gives 7.
     */
    public static int getIntervalDays(Calendar start, Calendar end) {
        // Equal days give 1, and an end one day before the start gives 0.
        return (int) (dayNumber(end) - dayNumber(start)) + 1;
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a != null && b != null && dayNumber(a) == dayNumber(b);
    }

    public static boolean isSameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    /**
     * Months from the month of a to the month of b.
     */
    public static int getIntervalMonths(Calendar a, Calendar b) {
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
    }

    /**
     * Days since the epoch of the date's year, month and day, whatever its time of day and zone.
     */
    private static long dayNumber(Calendar calendar) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // UTC days are all exactly DAY_MS long and clear() zeroed the time, so the millis divide
        // evenly, even before the epoch.
        return utc.getTimeInMillis() / DAY_MS;
    }
}
