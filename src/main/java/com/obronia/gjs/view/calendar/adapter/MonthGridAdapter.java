/*
 * Grid adapter for one month page: the constructor builds a DayData for each day in the span
 * CalendarUtils gives for the month, and getView draws each one as a numbered cell whose look
 * follows the day's enabled, selected and today flags. Every DayData carries the status listener
 * passed in, and tapping an enabled cell marks its DayData selected.
 */
package com.obronia.gjs.view.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.view.calendar.DayDataStatusListener;
import com.obronia.gjs.view.calendar.entity.DayData;
import com.obronia.gjs.view.calendar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthGridAdapter extends CalendarGridAdapter implements View.OnClickListener {

    public MonthGridAdapter(Calendar curMonthDate ,Calendar selectedDate ,DayDataStatusListener listener) {
        super(new ArrayList<DayData>());
        Calendar startTime = CalendarUtils.getFirstMondayToMonth(curMonthDate);
        Calendar endTime = CalendarUtils.getLastSundayToMonth(curMonthDate);

        // startTime is advanced one day per pass, so each DayData gets its own clone of the date
        // current at that pass.
        int dayCount = CalendarUtils.getIntervalDays(startTime ,endTime);
        Calendar today = Calendar.getInstance();
        for(int i=0 ;i<dayCount ;i++){
            DayData tmp = new DayData();
            tmp.setStatusListener(listener);

            Calendar calendar = CalendarUtils.clone(startTime);
            tmp.initial(calendar ,today , selectedDate ,curMonthDate);
            startTime.add(Calendar.DAY_OF_YEAR ,1);
            dayDataList.add(tmp);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their old tag, colours and click listener, so every branch below
        // sets all three again.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_calendar_month_item ,null);
        }

        TextView dayText = (TextView) convertView.findViewById(R.id.month_text);
        DayData itemData = getItem(position);
        // The day is stored under a keyed tag so onClick can recover it from the tapped view.
        convertView.setTag(R.id.week_item_data ,itemData);
        dayText.setText(itemData.getCalendar().get(Calendar.DAY_OF_MONTH)+"");
        if(itemData.isEnable()){
            // Selected takes priority over today when a day is both.
            if(itemData.isSelected()){
                dayText.setBackgroundResource(R.drawable.calendar_selected);
                dayText.setTextColor(convertView.getResources().getColor(R.color.text_white));
            }else if(itemData.isToday()){
                dayText.setBackgroundResource(R.drawable.calendar_today);
                dayText.setTextColor(convertView.getResources().getColor(R.color.color_009cee));
            }else{
                dayText.setBackgroundResource(0);
                dayText.setTextColor(convertView.getResources().getColor(R.color.color_333333));
            }

            convertView.setOnClickListener(this);
        }else{
            dayText.setBackgroundResource(0);
            dayText.setTextColor(convertView.getResources().getColor(R.color.color_999999));
            // Disabled days get no click listener, so a recycled cell cannot select them.
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        ((DayData)v.getTag(R.id.week_item_data)).setSelected(true);
    }
}
