/*
 * Compound calendar widget that inflates a header-plus-pager layout and runs in one of two styles
 * read from its XML attribute: a week strip (the default) or a month grid. Construction runs init,
 * which reads the style, strips the header views the week style does not use, builds a
 * Monday-first weekday row for the month style, attaches the matching pager adapter and wires the
 * listeners. Selection state lives in the pager's adapter: getSelectedDate, setSelectedDate and
 * the change listener are forwarded to it, and the header title follows the page shown.
 */
package com.obronia.gjs.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.live.presenter.EconomicCalendarPresenter;
import com.obronia.gjs.view.calendar.adapter.MonthPagerAdapter;
import com.obronia.gjs.view.calendar.adapter.WeekPagerAdapter;

import java.util.Calendar;
import java.util.Locale;

public class CalendarView extends LinearLayout implements View.OnClickListener{

    /**
     * Values of the style attribute; any other value skips both the week-only view removal and the
     * month-only setup, and setUIDataInfo then falls through to the week adapter.
     */
    private static final int CALENDAR_WEEK = 1;
    private static final int CALENDAR_MONTH = 2;

    private int style;

    private TextView title;
    private View backToday;
    private CalendarViewPager pager;
    private LinearLayout indicator;


    public CalendarView(Context context) {
        super(context);
        init(context ,null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context ,attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context ,attrs);
    }

    /**
     * Order matters: parseAttrs must set style before the later steps branch on it, and initView
     * must look up the views before createIndicator, setUIDataInfo and addEvent use them.
     */
    private void init(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_calendar_month ,this ,true);
        setOrientation(VERTICAL);

        parseAttrs(context, attrs);
        initView();
        if(style == CALENDAR_MONTH)
            createIndicator();
        setUIDataInfo();
        addEvent();
    }

    private void parseAttrs(Context context, AttributeSet attrs){
        TypedArray array =  context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // Index 0 is the first attribute of the CalendarView styleable; when the attribute is not
        // set, the style is CALENDAR_WEEK.
        style = array.getInt(0 ,CALENDAR_WEEK);
        array.recycle();
    }

    private void initView(){
        title = findViewById(R.id.header_info);
        pager = findViewById(R.id.calendar_content);
        indicator = findViewById(R.id.week_indicator);
        backToday = findViewById(R.id.back_today);

        if(style == CALENDAR_WEEK){
            removeView(findViewById(R.id.title));
            removeView(indicator);
            removeView(backToday);
        }
    }

    private void setUIDataInfo(){
        if(style == CALENDAR_MONTH){
            pager.setAdapter(new MonthPagerAdapter());
            // Page 500 is the same index backToToday jumps to; the title then shows the selected
            // date's month, or the current month when nothing is selected yet.
            pager.setCurrentItem(500);

            if(pager.getAdapter().getSelectedDate() == null)
                updateTitle(Calendar.getInstance());
            else
                updateTitle(pager.getAdapter().getSelectedDate().getCalendar());
        }else{
            pager.setAdapter(new WeekPagerAdapter());
        }
    }

    private void createIndicator(){
        Calendar calendar = Calendar.getInstance();
        int count = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this always lands on a Monday:
        // Sunday adds 1 day, while Wednesday (4) adds 2 - 4 = -2 days.
        if(count == 1){
            calendar.add(Calendar.DAY_OF_MONTH ,1);
        }else{
            calendar.add(Calendar.DAY_OF_MONTH ,2- count);
        }

        // Seven labels in the default locale's short weekday names, Monday through Sunday,
        // advancing the calendar one day per label.
        for(int i=0 ;i<7 ;i++){
            TextView text = new ScaledTextView(getContext());
            text.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK ,Calendar.SHORT , Locale.getDefault()));
            text.setTextSize(12);
            text.setTextColor(getResources().getColor(R.color.color_999999));
            text.setGravity(Gravity.CENTER);
            calendar.add(Calendar.DAY_OF_YEAR ,1);

            // The weight is set after addView because LinearLayout supplies default layout params
            // when a child without params is added; equal weights split the row into seven equal
            // columns.
            indicator.addView(text);
            ((LayoutParams)text.getLayoutParams()).weight = 1.0f;
        }
    }

    /**
     * Shows the month's short name, two spaces, then the year; null is ignored, so the title stays
     * as it was.
     */
    public void updateTitle(Calendar calendar){
        if(calendar != null){
            title.setText(calendar.getDisplayName(Calendar.MONTH ,Calendar.SHORT ,Locale.getDefault()) + "  " +
                    calendar.get(Calendar.YEAR));
        }
    }

    /**
     * Header buttons are wired only in the month style; the page listener is set in both styles
     * and retitles the header whenever a page is selected.
     */
    private void addEvent(){
        if(style == CALENDAR_MONTH){
            findViewById(R.id.header_last).setOnClickListener(this);
            findViewById(R.id.header_next).setOnClickListener(this);
            findViewById(R.id.back_today).setOnClickListener(this);
            findViewById(R.id.header_info).setOnClickListener(this);
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateTitle(pager.PageDate(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * Set through setTitleCloseListener; tapping the header title calls its closePop, and nothing
     * happens while it is null.
     */
    EconomicCalendarPresenter.EconomicCalendarUI listener;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_last:
                // Previous and next move the pager one page; the resulting onPageSelected call
                // updates the title.
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                break;
            case R.id.header_next:
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                break;
            case R.id.back_today:
                backToToday();
                break;
            case R.id.header_info:
                if(listener!=null){
                    listener.closePop();
                }
                break;
        }
    }

    /**
     * 回到今天
     */
    public void backToToday(){
        // Jumps to page 500 first, then setSelectedDate moves to whichever page the adapter
        // reports for today's date.
        pager.setCurrentItem(500);
        setSelectedDate(Calendar.getInstance());
    }

    /**
     * 获取当前被选中的时间
     */
    public Calendar getSelectedDate(){
        // Null when the adapter has no selected day.
        return pager.getAdapter().getSelectedDate() == null ? null : pager.getAdapter().getSelectedDate().getCalendar();
    }

    public void setSelectedDate(Calendar calendar){
        // The adapter must record the day before its position is read, because the week adapter
        // may rebuild its pages for that day's month inside setSelectedDay.
        pager.getAdapter().setSelectedDay(calendar);
        pager.setCurrentItem(pager.getAdapter().getSelectedDayItemPos());
    }

    public void setSelectedChangedListener(OnSelectedChangedListener listener){
        pager.getAdapter().setSelectedChangedListener(listener);
    }

    public void setTitleCloseListener(EconomicCalendarPresenter.EconomicCalendarUI listener){
        this.listener = listener;
    }
}
