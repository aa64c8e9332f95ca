/*
 * Pager adapter for the week style: each page is a seven-column GridView bound to one
 * WeekGridAdapter, and the pages together cover the weeks of one month's range. The constructor
 * builds the pages for the current month; setSelectedDay rebuilds them for another month when the
 * requested day lies outside every page, then hands the day to the week that holds it. Positions
 * are found by scanning the week adapters in order.
 */
package com.obronia.gjs.view.calendar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.obronia.gjs.view.calendar.entity.DayData;
import com.obronia.gjs.view.calendar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekPagerAdapter extends CalendarPagerAdapter {

    /**
     * One adapter per page, in date order; its size is the pager's page count.
     */
    private List<WeekGridAdapter> gridAdapters;

    public WeekPagerAdapter(){
        gridViews = new ArrayList<>();
        gridAdapters = new ArrayList<>();
        createDataModel(Calendar.getInstance());
    }

    /**
     * 创建日历的数据模型，即存放一个日历显示的gridAdapter
     * 每次获取到一个新的年月，需要重新获取或者添加或删除
     */
    private void createDataModel(Calendar date){
        Calendar endTime = CalendarUtils.getLastSundayToMonth(date);// 结束日期
        Calendar startTime = CalendarUtils.getFirstMondayToMonth(date);// 开始日期

        int days = CalendarUtils.getIntervalDays(startTime, endTime);
        // The range must split into whole weeks of seven days; any remainder throws.
        if(days % 7 != 0)
            throw new RuntimeException("日期计算错误， 请检查");
        int gridCount = days / 7;

        Calendar today = Calendar.getInstance();
        // Resizes the adapter list to gridCount by dropping from the end or appending empty
        // adapters: with 5 held and 6 needed, diff is -1 and one adapter is added.
        int diff = gridAdapters.size() - gridCount;
        for(int i=0 ;i<Math.abs(diff) ;i++){
            if(diff>0){
                gridAdapters.remove(gridAdapters.size()-1);
            }else{
                gridAdapters.add(new WeekGridAdapter(new ArrayList<DayData>()));
            }
        }

        // The finally block clears the flag and notifies the pager even if building a day throws.
        setIsInit(true);
        try{
            for(int i=0 ;i<gridCount ;i++){
                List<DayData> gridData = gridAdapters.get(i).getDayDataList();
                gridData.clear();
                for(int j=0 ;j<7 ;j++){
                    DayData tmp = new DayData();
                    tmp.setStatusListener(this);

                    Calendar calendar = CalendarUtils.clone(startTime);
                    // today fills both the today and the selected-date arguments, in the same
                    // order MonthGridAdapter uses, and date is the month being built.
                    tmp.initial(calendar ,today ,today ,date);
                    gridData.add(tmp);
                    startTime.add(Calendar.DAY_OF_YEAR ,1);
                }
                gridAdapters.get(i).notifyDataSetChanged();
            }
        }finally {
            setIsInit(false);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getSelectedDayItemPos() {
        return getItemPos(getSelectedDate());
    }

    @Override
    public int getTodayItemPos() {
        return getItemPos(getTodayData());
    }

    @Override
    public Calendar getPageDate(int position) {
        // Week pages report no date for any position.
        return null;
    }

    private int getItemPos(DayData dayData){
        return dayData == null ? -1 : getItemPos(dayData.getCalendar());
    }

    /**
     * Returns the first week whose adapter reports the day in range, or -1 when none does.
     */
    private int getItemPos(Calendar calendar){
        for(int i=0 ;i<gridAdapters.size() ;i++){
            if(gridAdapters.get(i).inRange(calendar))
                return i;
        }
        return -1;
    }

    @Override
    public void setSelectedDay(Calendar calendar) {
        int pos = getItemPos(calendar);
        // A day outside every week rebuilds the pages for that day's month, then the search runs
        // again.
        if(pos < 0){
            createDataModel(calendar);
            pos = getItemPos(calendar);
        }

        WeekGridAdapter adapter = gridAdapters.get(pos);
        adapter.changeSelectedItem(CalendarUtils.clone(calendar));
    }

    @Override
    public int getCount() {
        return gridAdapters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the view the base class returns and creates a 7-column grid only when it returns
        // null; either way the grid is bound to this position's week adapter.
        GridView view = (GridView) super.instantiateItem(container, position);
        if(view == null) {
            view = new GridView(container.getContext());
            view.setNumColumns(7);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        }
        view.setAdapter(gridAdapters.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    protected void notifyGridDateChanged() {
        // Refreshes every week grid.
        for(BaseAdapter adapter:gridAdapters){
            adapter.notifyDataSetChanged();
        }
    }
}
