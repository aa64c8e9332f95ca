/*
 * Builds each month page as a seven-column grid backed by a MonthGridAdapter, kept in gridAdapters
 * by page position for as long as the page lives. Page positions and months convert both ways
 * around TODAY_PAGE: getPageDate adds position - TODAY_PAGE months to the current month, and
 * getItemPos adds the month difference from now. setSelectedDay hands the day to the live grid of
 * its month. When that page is not built, it reports the day through a lone DayData so the shared
 * selection still moves.
 */
package com.obronia.gjs.view.calendar.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.obronia.gjs.view.InScrollGridView;
import com.obronia.gjs.view.calendar.entity.DayData;
import com.obronia.gjs.view.calendar.utils.CalendarUtils;

import java.util.Calendar;

/**
 * One page per month; page TODAY_PAGE is the current month, the pages before and after it the
 * months before and after.
 */
public class MonthPagerAdapter extends CalendarPagerAdapter {

    /**
     * Pages 0 to 999 with the current month at 500 reach 500 months back and 499 forward.
     */
    private static final int PAGE_COUNT = 1000;
    private static final int TODAY_PAGE = 500;

    private SparseArray<MonthGridAdapter> gridAdapters = new SparseArray<>();

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView view = (GridView) super.instantiateItem(container, position);
        if (view == null) {
            // a grid as high as all its weeks: the pager takes the height its pages give
            view = new InScrollGridView(container.getContext());
            view.setNumColumns(7);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        DayData selected = getSelectedDate();
        // Building the grid re-selects the selected day on its page, which must not count as a
        // new selection.
        setIsInit(true);
        try {
            MonthGridAdapter adapter = new MonthGridAdapter(getPageDate(position),
                    selected == null ? null : selected.getCalendar(), this);
            gridAdapters.put(position, adapter);
            view.setAdapter(adapter);
        } finally {
            setIsInit(false);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped first so notifyGridDateChanged and setSelectedDay never reach a grid whose page
        // is gone.
        gridAdapters.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getSelectedDayItemPos() {
        DayData selected = getSelectedDate();
        return selected == null ? getTodayItemPos() : getItemPos(selected.getCalendar());
    }

    @Override
    public int getTodayItemPos() {
        return TODAY_PAGE;
    }

    @Override
    public Calendar getPageDate(int position) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before adding months so a 31st cannot spill into the month after the
        // target.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position - TODAY_PAGE);
        return calendar;
    }

    @Override
    public void setSelectedDay(Calendar calendar) {
        MonthGridAdapter adapter = gridAdapters.get(getItemPos(calendar));
        if (adapter != null) {
            adapter.changeSelectedItem(CalendarUtils.clone(calendar));
        } else {
            // The month's page is not built yet: a lone day stands for the selection until it is.
            DayData dayData = new DayData();
            dayData.setStatusListener(this);
            // With the day itself as both the selected date and the shown month, the cell comes
            // out enabled and selected, and initial reports it to onStatusChanged as a new
            // selection.
            dayData.initial(CalendarUtils.clone(calendar), Calendar.getInstance(), calendar, calendar);
        }
    }

    @Override
    protected void notifyGridDateChanged() {
        for (int i = 0; i < gridAdapters.size(); i++) {
            gridAdapters.valueAt(i).notifyDataSetChanged();
        }
    }

    private int getItemPos(Calendar calendar) {
        // For example a day two months ahead gives 502, and one in the month before gives 499.
        return TODAY_PAGE + CalendarUtils.getIntervalMonths(Calendar.getInstance(), calendar);
    }
}
