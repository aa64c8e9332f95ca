/*
 * Checks CalendarView in its week style, built directly, and its month style, inflated from the
 * dialog layout. The show helper sets the view as the activity's content, finds its pager and
 * records every selection change as a "date primary" string. The pager has no display frames to
 * drive its scrolling, so settle steps the scroll while advancing the main looper. currentPage
 * then picks the GridView whose left edge matches the pager's scroll offset.
 */
package com.obronia.gjs.view.calendar;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.obronia.gjs.R;
import com.obronia.gjs.view.calendar.adapter.CalendarGridAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * CalendarView in its week and month styles: setSelectedDate selects a day and turns to its page,
 * a click on a day selects it, the month header turns the months.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPagesTest {

    private Activity activity;
    private CalendarView calendar;
    private CalendarViewPager pager;
    /**
     * A change of selection adds two entries: the old day with false, then the new day with true.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show(CalendarView view) {
        calendar = view;
        activity.setContentView(calendar);
        pager = calendar.findViewById(R.id.calendar_content);
        // The listener is attached only after the looper idles, so selections made while the view
        // sets itself up never reach events; the month test relies on this when it expects exactly
        // one entry.
        shadowOf(Looper.getMainLooper()).idle();
        calendar.setSelectedChangedListener(new OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(Calendar date, boolean primary) {
                events.add(format(date) + " " + primary);
            }
        });
    }

    @Test
    public void theWeekStripShowsTheWeeksOfAMonthAndReportsTheSelectedDay() {
        show(new CalendarView(activity));
        setSelectedDate(date(2024, Calendar.MARCH, 15));

        // March 2024 runs from Friday 1 to Sunday 31: five weeks from Monday, February 26.
        assertEquals(5, pager.getAdapter().getCount());
        // Weeks start on Feb 26, Mar 4 and Mar 11, so March 15 falls on page index 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2024-03-11", day(currentPage(), 0));
        assertEquals("2024-03-15 true", events.get(events.size() - 1));

        // Cell 3 of the week from Monday, March 11 is Thursday, March 14.
        currentPage().getChildAt(3).performClick();
        assertEquals(Arrays.asList("2024-03-15 false", "2024-03-14 true"), events.subList(events.size() - 2, events.size()));
        assertEquals("2024-03-14", format(calendar.getSelectedDate()));

        // Jumping without smooth scroll needs only one idle for the new page to be laid out; page
        // 3 starts on March 18.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-18", day(currentPage(), 0));

        // A day of another month brings in that month's weeks.
        setSelectedDate(date(2024, Calendar.APRIL, 2));
        // April 2, 2024 is a Tuesday; April's first week starts on Monday, April 1, so its page is
        // index 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("2024-04-01", day(currentPage(), 0));
        assertEquals("2024-04-02 true", events.get(events.size() - 1));
    }

    @Test
    public void theMonthGridTurnsMonthsAndReportsTheSelectedDay() {
        show((CalendarView) LayoutInflater.from(activity).inflate(R.layout.dialog_calendar_layout, null));
        // The month pager opens on page 500 for the current month, and PageDate maps page 501 one
        // month ahead; only the month field is compared.
        assertEquals(500, pager.getCurrentItem());

        Calendar next = pager.PageDate(501);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MONTH, 1);
        assertEquals(expected.get(Calendar.MONTH), next.get(Calendar.MONTH));

        calendar.findViewById(R.id.header_next).performClick();
        settle();
        assertEquals(501, pager.getCurrentItem());
        GridView grid = currentPage();
        // every week of the month shows
        assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
        CalendarGridAdapter days = (CalendarGridAdapter) grid.getAdapter();
        // The first cell is a Monday, of the month before unless the month starts on a Monday.
        assertEquals(Calendar.MONDAY, days.getItem(0).getCalendar().get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < days.getCount(); i++) {
            // isEnable filters out the days of the months around it, so only the shown month's
            // 10th gets a click.
            if (days.getItem(i).isEnable() && days.getItem(i).getCalendar().get(Calendar.DAY_OF_MONTH) == 10) {
                grid.getChildAt(i).performClick();
            }
        }
        next.set(Calendar.DAY_OF_MONTH, 10);
        assertEquals(Arrays.asList(format(next) + " true"), events);
        // The adapter remembers the page that holds the selected day, here the next month's page.
        assertEquals(501, pager.getAdapter().getSelectedDayItemPos());

        // Days of the months around it are shown but take no click.
        if (!days.getItem(0).isEnable()) {
            assertFalse(grid.getChildAt(0).hasOnClickListeners());
        }
    }

    private void setSelectedDate(Calendar date) {
        calendar.setSelectedDate(date);
        settle();
    }

    /** Lets the pager's scroll to its page run to the end (a screen's frames drive it). */
    private void settle() {
        // Fifty rounds of 20 ms give one second of looper time, with computeScroll advancing the
        // scroller each round as frames would.
        for (int i = 0; i < 50; i++) {
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private GridView currentPage() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (GridView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static String day(GridView grid, int cell) {
        return format(((CalendarGridAdapter) grid.getAdapter()).getItem(cell).getCalendar());
    }

    private static Calendar date(int year, int month, int day) {
        // Only the date fields are set, and the time of day stays as now; format prints the date
        // alone, so comparisons are unaffected.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
