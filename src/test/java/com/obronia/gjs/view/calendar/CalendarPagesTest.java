package com.obronia.gjs.view.calendar;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.obronia.gjs.view.calendar.adapter.CalendarGridAdapter;
import com.obronia.gjs.view.calendar.adapter.MonthPagerAdapter;
import com.obronia.gjs.view.calendar.adapter.WeekPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The paging grid of CalendarView in its week and month styles, driven as CalendarView drives it:
 * setSelectedDate selects a day and turns to its page, a click on a day selects it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarPagesTest {

    private CalendarViewPager pager;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new CalendarViewPager(activity);
        activity.setContentView(pager);
    }

    @Test
    public void theWeekStripShowsTheWeeksOfAMonthAndReportsTheSelectedDay() {
        pager.setAdapter(new WeekPagerAdapter());
        listen();
        setSelectedDate(date(2024, Calendar.MARCH, 15));

        // March 2024 runs from Friday 1 to Sunday 31: five weeks from Monday, February 26.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2024-03-11", day(currentPage(), 0));
        assertEquals("2024-03-15 true", events.get(events.size() - 1));

        currentPage().getChildAt(3).performClick();
        assertEquals(Arrays.asList("2024-03-15 false", "2024-03-14 true"), events.subList(events.size() - 2, events.size()));
        assertEquals("2024-03-14", format(pager.getAdapter().getSelectedDate().getCalendar()));

        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-18", day(currentPage(), 0));

        // A day of another month brings in that month's weeks.
        setSelectedDate(date(2024, Calendar.APRIL, 2));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("2024-04-01", day(currentPage(), 0));
        assertEquals("2024-04-02 true", events.get(events.size() - 1));
    }

    @Test
    public void theMonthGridTurnsMonthsAndReportsTheSelectedDay() {
        pager.setAdapter(new MonthPagerAdapter());
        listen();
        pager.setCurrentItem(500, false);
        shadowOf(Looper.getMainLooper()).idle();

        Calendar next = pager.PageDate(501);
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MONTH, 1);
        assertEquals(expected.get(Calendar.MONTH), next.get(Calendar.MONTH));

        pager.setCurrentItem(501, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = currentPage();
        CalendarGridAdapter days = (CalendarGridAdapter) grid.getAdapter();
        // The first cell is a Monday, of the month before unless the month starts on a Monday.
        assertEquals(Calendar.MONDAY, days.getItem(0).getCalendar().get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < days.getCount(); i++) {
            if (days.getItem(i).isEnable() && days.getItem(i).getCalendar().get(Calendar.DAY_OF_MONTH) == 10) {
                grid.getChildAt(i).performClick();
            }
        }
        next.set(Calendar.DAY_OF_MONTH, 10);
        assertEquals(Arrays.asList(format(next) + " true"), events);
        assertEquals(501, pager.getAdapter().getSelectedDayItemPos());

        // Days of the months around it are shown but take no click.
        if (!days.getItem(0).isEnable()) {
            assertFalse(grid.getChildAt(0).hasOnClickListeners());
        }
    }

    private void listen() {
        pager.getAdapter().setSelectedChangedListener(new OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(Calendar date, boolean primary) {
                events.add(format(date) + " " + primary);
            }
        });
    }

    /**
     * What CalendarView.setSelectedDate does.
     */
    private void setSelectedDate(Calendar calendar) {
        pager.getAdapter().setSelectedDay(calendar);
        pager.setCurrentItem(pager.getAdapter().getSelectedDayItemPos(), false);
        shadowOf(Looper.getMainLooper()).idle();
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
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
