/*
 * Holds the day list behind a grid; count, items and ids come straight from it, with the position
 * as id, and getView is left to subclasses. The list is kept as passed in, so changes made through
 * getDayDataList show in the grid after notifyDataSetChanged.
 */
package com.obronia.gjs.view.calendar.adapter;

import android.widget.BaseAdapter;

import com.obronia.gjs.view.calendar.entity.DayData;
import com.obronia.gjs.view.calendar.utils.CalendarUtils;

import java.util.Calendar;
import java.util.List;

/**
 * A grid of consecutive days, one cell each.
 */
public abstract class CalendarGridAdapter extends BaseAdapter {

    protected List<DayData> dayDataList;

    public CalendarGridAdapter(List<DayData> dayDataList) {
        this.dayDataList = dayDataList;
    }

    public List<DayData> getDayDataList() {
        return dayDataList;
    }

    @Override
    public int getCount() {
        return dayDataList.size();
    }

    @Override
    public DayData getItem(int position) {
        return dayDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Whether the day of calendar lies between the first and the last cell.
     */
    public boolean inRange(Calendar calendar) {
        if (dayDataList.isEmpty()) {
            return false;
        }
        Calendar first = dayDataList.get(0).getCalendar();
        Calendar last = dayDataList.get(dayDataList.size() - 1).getCalendar();
        // Both ends are compared with CalendarUtils.getIntervalDays, and each interval must be at
        // least 1 for the day to count as in range.
        return CalendarUtils.getIntervalDays(first, calendar) >= 1 && CalendarUtils.getIntervalDays(calendar, last) >= 1;
    }

    /**
     * Selects the cell of the day of calendar, if the grid holds it.
     */
    public void changeSelectedItem(Calendar calendar) {
        for (DayData dayData : dayDataList) {
            // Only the first matching cell is set; other cells are not cleared here, and with no
            // match nothing changes.
            if (CalendarUtils.isSameDay(dayData.getCalendar(), calendar)) {
                dayData.setSelected(true);
                return;
            }
        }
    }
}
