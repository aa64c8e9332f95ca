/*
 * Grid adapter for one week row: each cell shows the day of month and the short weekday name of a
 * DayData from the list it was given, coloured by that day's selected, today and enabled flags. A
 * ViewHolder is cached as the view's plain tag while the day sits under the keyed tag
 * week_item_data, so both can live on the same recycled view. Tapping an enabled cell sets that
 * DayData selected.
 */
package com.obronia.gjs.view.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.view.calendar.entity.DayData;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeekGridAdapter extends CalendarGridAdapter implements View.OnClickListener {

    public WeekGridAdapter(List<DayData> dayData) {
        super(dayData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made only for newly inflated views; recycled ones already carry one.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_calendar_week_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        DayData data = getItem(position);

        convertView.setTag(R.id.week_item_data ,data);
        holder.dayText.setText(data.getCalendar().get(Calendar.DAY_OF_MONTH)+"");
        holder.weekText.setText(data.getCalendar().getDisplayName(Calendar.DAY_OF_WEEK ,Calendar.SHORT ,Locale.getDefault()));
        // Every branch sets the background and both text colours, since a recycled view keeps the
        // ones from the day it last showed.
        if(data.isEnable()){
            if(data.isSelected()){
                holder.weekLayout.setBackgroundColor(convertView.getResources().getColor(R.color.color_009cee));
                holder.dayText.setTextColor(convertView.getResources().getColor(R.color.text_white));
                holder.weekText.setTextColor(convertView.getResources().getColor(R.color.text_white));
            }else if(data.isToday()){
                holder.weekLayout.setBackgroundColor(convertView.getResources().getColor(R.color.color_white));
                holder.dayText.setTextColor(convertView.getResources().getColor(R.color.color_009cee));
                holder.weekText.setTextColor(convertView.getResources().getColor(R.color.color_999999));
            }else{
                holder.weekLayout.setBackgroundColor(convertView.getResources().getColor(R.color.color_white));
                holder.dayText.setTextColor(convertView.getResources().getColor(R.color.color_333333));
                holder.weekText.setTextColor(convertView.getResources().getColor(R.color.color_999999));
            }

            convertView.setOnClickListener(this);
        }else{
            holder.weekLayout.setBackgroundColor(convertView.getResources().getColor(R.color.color_white));
            holder.dayText.setTextColor(convertView.getResources().getColor(R.color.color_999999));
            holder.weekText.setTextColor(convertView.getResources().getColor(R.color.color_999999));

            // Cleared for disabled days so a recycled cell that was clickable cannot select them.
            convertView.setOnClickListener(null);
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {
        ((DayData)v.getTag(R.id.week_item_data)).setSelected(true);
    }

    /**
     * Looks up the three cell views once per inflated view, so getView avoids repeated
     * findViewById calls.
     */
    class ViewHolder{
        View rootView;
        TextView dayText;
        TextView weekText;
        LinearLayout weekLayout;

        public ViewHolder(View view){
            rootView = view;
            dayText = get(R.id.week_item_day);
            weekText = get(R.id.week_item_week);
            weekLayout = get(R.id.week_item_layout);
        }

        /**
         * Unchecked cast to whatever view type the assigned field expects; an id of the wrong view
         * type fails with ClassCastException at that assignment.
         */
        public <T extends View> T get(int id){
            return (T) rootView.findViewById(id);
        }
    }

}
