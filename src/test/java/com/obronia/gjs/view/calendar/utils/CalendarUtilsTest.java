package com.obronia.gjs.view.calendar.utils;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CalendarUtilsTest {

    /**
     * The week and month grids take whole weeks from the Monday before a month to the Sunday
     * after it, also across a change to or from summer time.
     */
    @Test
    public void everyMonthSpansWholeWeeksFromMondayToSunday() {
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        month.set(2020, Calendar.JANUARY, 15, 23, 30);
        for (int i = 0; i < 120; i++, month.add(Calendar.MONTH, 1)) {
            Calendar first = CalendarUtils.getFirstMondayToMonth(month);
            Calendar last = CalendarUtils.getLastSundayToMonth(month);
            assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
            assertEquals(Calendar.SUNDAY, last.get(Calendar.DAY_OF_WEEK));
            int days = CalendarUtils.getIntervalDays(first, last);
            assertEquals(0, days % 7);
            // At most six days before the month and six after it: no week without one of its days.
            assertTrue(days - month.getActualMaximum(Calendar.DAY_OF_MONTH) <= 12);
        }
        // April 2024 starts on a Monday and June 2024 ends on a Sunday.
        month.set(2024, Calendar.APRIL, 20);
        assertEquals(1, CalendarUtils.getFirstMondayToMonth(month).get(Calendar.DAY_OF_MONTH));
        month.set(2024, Calendar.JUNE, 3);
        assertEquals(30, CalendarUtils.getLastSundayToMonth(month).get(Calendar.DAY_OF_MONTH));
    }
}
