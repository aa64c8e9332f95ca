/*
 * Holds a cell's flags, computed by initial, and reports the cell to its DayDataStatusListener
 * once when initial runs and again each time it is selected. This is how the pager adapter learns
 * the today cell and the single selection.
 */
package com.obronia.gjs.view.calendar.entity;

import com.obronia.gjs.view.calendar.DayDataStatusListener;
import com.obronia.gjs.view.calendar.utils.CalendarUtils;

import java.util.Calendar;

/**
 * One day cell of a calendar grid: its date, whether it belongs to the shown month (enabled),
 * is today, and is selected.
 */
public class DayData {

    private Calendar calendar;
    private boolean enable;
    private boolean today;
    private boolean selected;
    private DayDataStatusListener statusListener;

    public void setStatusListener(DayDataStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * A day is enabled when it lies in the month of curMonthDate, and starts selected only then.
     */
    public void initial(Calendar calendar, Calendar today, Calendar selectedDate, Calendar curMonthDate) {
        this.calendar = calendar;
        // isSameDay treats null as different, so today and selectedDate may be null, while
        // isSameMonth reads both calendar and curMonthDate.
        this.today = CalendarUtils.isSameDay(calendar, today);
        this.enable = CalendarUtils.isSameMonth(calendar, curMonthDate);
        this.selected = enable && selectedDate != null && CalendarUtils.isSameDay(calendar, selectedDate);
        // Reports even an unselected cell, so the listener can record the today cell.
        notifyStatus();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only a selection is reported; the listener clears the one before itself.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            notifyStatus();
        }
    }

    private void notifyStatus() {
        if (statusListener != null) {
            statusListener.onStatusChanged(this);
        }
    }
}
