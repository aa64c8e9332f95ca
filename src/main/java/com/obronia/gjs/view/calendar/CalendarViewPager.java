/*
 * Narrows getAdapter to CalendarPagerAdapter and forwards page date lookups to it, so it must only
 * be given that adapter type.
 */
package com.obronia.gjs.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.obronia.gjs.customview.MeasureHeightViewPager;
import com.obronia.gjs.view.calendar.adapter.CalendarPagerAdapter;

import java.util.Calendar;

/**
 * The paging grid of CalendarView, as high as its tallest page.
 */
public class CalendarViewPager extends MeasureHeightViewPager {

    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CalendarPagerAdapter getAdapter() {
        // Another adapter type makes this cast throw ClassCastException; with no adapter it
        // returns null.
        return (CalendarPagerAdapter) super.getAdapter();
    }

    /**
     * The month of the page at position, or null where pages are not months.
     */
    public Calendar PageDate(int position) {
        return getAdapter().getPageDate(position);
    }
}
