/*
 * Tests the two economic calendar screens. Picking a day in the week strip or in the title's month
 * popup loads that day's events, and a refresh made while the network fails keeps the events the
 * cache has shown. clickDay takes the pager page whose left edge equals the pager's scroll
 * position, which is the page on screen, and clicks the enabled cell for the given date. The
 * OFFLINE interceptor is added to the shared HttpUtils only around one refresh and is removed in a
 * finally block.
 */
package com.obronia.gjs.live;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.interceptor.Interceptor;
import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.live.ui.EconomicCalendarActivity;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.view.calendar.CalendarView;
import com.obronia.gjs.view.calendar.CalendarViewPager;
import com.obronia.gjs.view.calendar.adapter.CalendarGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarTest {

    /**
     * The day's events show, today's first; a day picked in the week strip or in the month of the
     * title's popup shows its own.
     */
    @Test
    public void aPickedDayShowsItsEvents() throws Exception {
        Backend.start();
        Activity screen = Robolectric.buildActivity(EconomicCalendarActivity.class).setup().get();
        // The events sit in the inner ListView of the pull-to-refresh list.
        ListView events = ((PullToRefreshListView) screen.findViewById(R.id.pl_listview)).getRefreshableView();
        // today: ten events, by time, each with its country and, once out, its value
        Backend.await(() -> Rows.of(events).size() == 10);
        assertTrue(Rows.of(events).get(0).startsWith("08:00 美国 美国4月零售销售月率"));

        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // the day after, or on a Sunday the day before: seven events of other countries
        boolean after = today.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
        // On a Saturday the other day is the Sunday after it; on a Sunday it is the Saturday
        // before. The two kinds of day carry different events, so the row that appears shows which
        // day was picked.
        other.add(Calendar.DAY_OF_MONTH, after ? 1 : -1);
        clickDay(screen.findViewById(R.id.ec_week), other);
        Backend.await(() -> Rows.of(events).size() == 7);
        assertEquals(after, Rows.any(events, "日本一季度GDP年化季率"));
        assertEquals(!after, Rows.any(events, "欧元区3月贸易帐"));

        screen.findViewById(R.id.title_bar_text).performClick();
        // Clicking the title shows the month popup, which is read as the latest popup the app
        // created.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Picking today in the month closes the popup and brings back today's ten events, and the
        // week strip selects the same day.
        clickDay(popup.getContentView().findViewById(R.id.dialog_month), today);
        assertFalse(popup.isShowing());
        Backend.await(() -> Rows.of(events).size() == 10);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), ((CalendarView) screen.findViewById(R.id.ec_week))
                .getSelectedDate().get(Calendar.DAY_OF_MONTH));
    }

    /** A phone gone offline: the network fails after a while, the HTTP cache still answers. */
    private static final Interceptor OFFLINE = new Interceptor() {
        @Override
        public Request intercept(Request request, okhttp3.Interceptor.Chain chain) throws IOException {
            // Requests that may only use the cache pass unchanged, so the cache still answers. Any
            // other request fails after a 300 ms wait, as a phone without a network would.
            if (request.cacheControl().onlyIfCached()) return request;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // The interrupt flag is set again before the request fails anyway.
                Thread.currentThread().interrupt();
            }
            throw new IOException("offline");
        }

        @Override
        public Response intercept(Response response, okhttp3.Interceptor.Chain chain) {
            return response;
        }
    };

    /** Offline, a refresh keeps the day's events that the cache has shown, on both calendars. */
    @Test
    public void offlineARefreshKeepsTheCachedEvents() throws Exception {
        Backend.start();
        // Runs the same check on both calendar screens, each of which has a list under the
        // pl_listview id.
        for (Class<? extends Activity> type : Arrays.asList(EconomicCalendarActivity.class,
                com.obronia.gjs.news.ui.EconomicCalendarActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            PullToRefreshListView pull = screen.findViewById(R.id.pl_listview);
            Backend.await(() -> Rows.of(pull.getRefreshableView()).size() == 10);
            Backend.settle();
            HttpUtils.getInstance().addInterceptor(OFFLINE);
            try {
                pull.setRefreshing(true);
                Backend.settle();
            } finally {
                // Removed in finally, so a refresh that throws does not leave the shared client
                // failing every later request.
                HttpUtils.getInstance().removeInterceptor(OFFLINE);
            }
            assertEquals(10, Rows.of(pull.getRefreshableView()).size());
        }
    }

    /** Clicks the day's cell on the page the calendar shows. */
    private static void clickDay(CalendarView calendar, Calendar day) {
        // Idles the main looper so the calendar has laid out its pages before their positions are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        CalendarViewPager pager = calendar.findViewById(R.id.calendar_content);
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            // Pages whose left edge is not at the pager's scroll position are off screen and are
            // skipped.
            if (grid.getLeft() != pager.getScrollX()) continue;
            CalendarGridAdapter days = (CalendarGridAdapter) grid.getAdapter();
            for (int i = 0; i < days.getCount(); i++) {
                Calendar cell = days.getItem(i).getCalendar();
                // Disabled cells are skipped. Comparing year and day of year matches the date
                // while ignoring the time of day.
                if (days.getItem(i).isEnable() && cell.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        && cell.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    grid.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("the day is not on the page shown");
    }
}
