/*
 * Keeps one selection across all calendar pages by listening to every DayData cell:
 * onStatusChanged stores the newly selected cell and unselects the previous one. Unless
 * setIsInit(true) is in force, it then redraws the grids through notifyGridDateChanged and tells
 * the OnSelectedChangedListener. A subclass builds each page's grid in instantiateItem between
 * setIsInit(true) and setIsInit(false), as MonthPagerAdapter does. The base instantiateItem and
 * destroyItem recycle page views through gridViews.
 */
package com.obronia.gjs.view.calendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.view.calendar.DayDataStatusListener;
import com.obronia.gjs.view.calendar.OnSelectedChangedListener;
import com.obronia.gjs.view.calendar.entity.DayData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Pages of day grids that share one selected day: selecting a day in any grid clears the one
 * selected before and tells the listener, unless the grids are being built (setIsInit).
 */
public abstract class CalendarPagerAdapter extends PagerAdapter implements DayDataStatusListener {

    /**
     * Page views taken out of the pager, handed out again by instantiateItem.
     */
    protected List<View> gridViews = new ArrayList<>();

    /**
     * While true, a reported selection still replaces selectedDate and unselects the old cell, but
     * nothing is redrawn and the listener is not called.
     */
    private boolean isInit;
    private DayData selectedDate;
    /**
     * Set only from an enabled cell, so a today cell shown as padding of a neighbouring month
     * never replaces it.
     */
    private DayData todayData;
    private OnSelectedChangedListener selectedChangedListener;

    public abstract int getSelectedDayItemPos();

    public abstract int getTodayItemPos();

    /**
     * The month a page shows, or null where pages are not months.
     */
    public abstract Calendar getPageDate(int position);

    public abstract void setSelectedDay(Calendar calendar);

    /**
     * Redraws the grids after the selection moved.
     */
    protected abstract void notifyGridDateChanged();

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public DayData getSelectedDate() {
        return selectedDate;
    }

    public DayData getTodayData() {
        return todayData;
    }

    public void setSelectedChangedListener(OnSelectedChangedListener listener) {
        this.selectedChangedListener = listener;
    }

    @Override
    public void onStatusChanged(DayData dayData) {
        if (dayData.isToday() && dayData.isEnable()) {
            todayData = dayData;
        }
        if (!dayData.isSelected()) {
            return;
        }
        DayData old = selectedDate;
        selectedDate = dayData;
        // Reselecting the cell already held must not unselect it; setSelected(false) does not
        // report back, so this step cannot recurse.
        if (old != null && old != dayData) {
            old.setSelected(false);
        }
        if (isInit) {
            return;
        }
        notifyGridDateChanged();
        if (selectedChangedListener != null) {
            // The listener hears the old day's deselection before the new day's selection.
            if (old != null && old != dayData) {
                selectedChangedListener.onSelectedChanged(old.getCalendar(), false);
            }
            selectedChangedListener.onSelectedChanged(dayData.getCalendar(), true);
        }
    }

    /**
     * Returns a page view kept from an earlier page, or null when there is none.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes the most recently recycled view; on null a subclass creates a new one.
        return gridViews.isEmpty() ? null : gridViews.remove(gridViews.size() - 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        gridViews.add((View) object);
    }
}
