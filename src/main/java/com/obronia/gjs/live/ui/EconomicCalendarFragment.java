/*
 * Shows economic calendar entries for one day, chosen in a week strip, with pull-to-refresh and a
 * month picker popup opened from the title. A primary selection in the week strip records the day
 * gap from the previous selection, stores the date in the presenter and asks it for the list. The
 * presenter answers through setAdapter, finishRefresh, updateMonthCalendar, setSelectedDate and
 * closePop. initViews must run before addEvent, because addEvent uses calendarBtn and yearTx,
 * which initTopbar sets.
 */
package com.obronia.gjs.live.ui;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.EconomicCalendarPresenter;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshBase;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.view.TopBar;
import com.obronia.gjs.view.calendar.CalendarView;
import com.obronia.gjs.view.calendar.OnSelectedChangedListener;
import com.obronia.gjs.view.calendar.utils.CalendarUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Calendar;
import java.util.Locale;

/**
 *  @Description 经济历 实现类
 */
public class EconomicCalendarFragment extends BaseFragment<EconomicCalendarPresenter,EconomicCalendarPresenter.EconomicCalendarUI> implements EconomicCalendarPresenter.EconomicCalendarUI,PullToRefreshBase.OnRefreshListener<ListView> {

    public PullToRefreshListView plv;
    /**
     * Last primary selection from the week strip, kept as the same Calendar object; null until the
     * first one arrives.
     */
    protected Calendar oldCalendar;
    /**
     * Days between the previous and the current primary selection, as
     * CalendarUtils.getIntervalDays computes them; stays 0 until a second selection arrives.
     */
    protected int intervalDays=0;
    private View calendarPopHead;
    private TextView yearTx;
    /**
     * Inflated from its own layout with no parent, then used as the list's empty view when an
     * adapter has no rows.
     */
    private LinearLayout emptyView;
    private TextView emptyViewHintTx;
    /**
     * Month picker popup; a new window is built each time show_CalendarDialog opens it.
     */
    private PopupWindow pd;
    private View calendarBtn;
    private CalendarView weekCalendar;

    @Override
    protected EconomicCalendarPresenter.EconomicCalendarUI getUI() {
        return this;
    }

    @Override
    protected EconomicCalendarPresenter createPresenter() {
        return new EconomicCalendarPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_economic_calendar,container,false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTopbar();
        // No parent is given here, so the inflated view gets no layout params, and explicit
        // MATCH_PARENT params are set below.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        emptyView = (LinearLayout)layout.findViewById(R.id.tp_empty_view);

        ViewGroup.LayoutParams vl=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(vl);
        emptyView.setVisibility(View.VISIBLE);

        emptyViewHintTx = (TextView)layout.findViewById(R.id.empty_view_hint_text);
        emptyViewHintTx.setText(getString(R.string.string_empty_data));

        calendarPopHead = viewFinder.find(R.id.calendar_pop_head);
        plv = (PullToRefreshListView)viewFinder.find(R.id.pl_listview);
        weekCalendar = (CalendarView) viewFinder.find(R.id.ec_week);


    }


    @Override
    protected void addEvent() {
        super.addEvent();
        calendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Moves the week strip back to today and sets the title from the current clock:
                // the long month name, two spaces, then the year, in the device locale.
                weekCalendar.backToToday();
                yearTx.setText(Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + "  " + Calendar.getInstance().get(Calendar.YEAR));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        yearTx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the month popup under calendarPopHead, starting at the week strip's
                // selected day. A primary pick copies that day into the week strip and sets the
                // title again.
                show_CalendarDialog(calendarPopHead,true, weekCalendar.getSelectedDate(),new OnSelectedChangedListener() {
                    @Override
                    public void onSelectedChanged(Calendar currDate, boolean primary) {
                        if(primary) {
                            weekCalendar.setSelectedDate(currDate);
                            updateMonthCalendar(currDate);
                        }
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        plv.setOnRefreshListener(this);

        weekCalendar.setSelectedChangedListener(new OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(Calendar currDate, boolean primary) {
                if(primary){
                    // The first primary selection has no previous date, so intervalDays keeps its
                    // starting value of 0.
                    if(oldCalendar!=null){
                         intervalDays= CalendarUtils.getIntervalDays(oldCalendar, currDate);
                    }
                    oldCalendar = currDate;
                    // The date goes to the presenter before the list is requested, so the request
                    // uses the new day.
                    getPresenter().setCurrDate(currDate);
                    getPresenter().getEconomicCalendarList();
                }
            }
        });
    }

    private void initTopbar() {
        TopBar topBar =(TopBar)viewFinder.find(R.id.calendar_top);
        // Inflated against topBar without attaching it, then added with explicit params: a 35dp
        // square at the right edge, centred vertically, 10dp in from the right.
        calendarBtn = LayoutInflater.from(getActivity()).inflate(R.layout.view_calendar_today,topBar,false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(PixelUtils.dp2px(35),PixelUtils.dp2px(35));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = PixelUtils.dp2px(10);
        topBar.addView(calendarBtn, layoutParams);
        topBar.setBackgroundColor(getResources().getColor(R.color.color_white));
        topBar.findViewById(R.id.topbar_divider).setVisibility(View.GONE);
        yearTx = (TextView)topBar.findViewById(R.id.title_bar_text);
        Drawable drawable = getResources().getDrawable(R.drawable.calendar_down_arrow);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the arrow would not show.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        yearTx.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void updateMonthCalendar(Calendar currDate){
        yearTx.setText(currDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + "  " + currDate.get(Calendar.YEAR));
    }

    @Override
    public void finishRefresh() {
        plv.onRefreshComplete();
    }

    @Override
    public void closePop() {
        // Does nothing when no popup has been created yet or when it is already hidden.
        if(pd!=null && pd.isShowing()){
            pd.dismiss();
        }
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        // With rows, the adapter is set and the list redrawn. With none, the empty view is
        // attached first, so the hint text shows instead of a blank list.
        if(adapter.getCount() > 0){
            plv.setAdapter(adapter);
                plv.postInvalidate();
        }else{
            plv.setEmptyView(emptyView);
            plv.setAdapter(adapter);
        }
    }

    @Override
    public void setSelectedDate(Calendar date) {
        weekCalendar.setSelectedDate(date);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Reloads the list for the date last passed to setCurrDate. The label set above only
        // records when the pull happened, as an abbreviated date and time.
        getPresenter().getEconomicCalendarList();
    }

    private void show_CalendarDialog(View parent, boolean cancelable, Calendar selectedDate, final OnSelectedChangedListener onSelectedChangedListener) {
        // Works as a toggle: if the popup is showing, this call only closes it and opens nothing.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        } else {
            try {
                View view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.dialog_calendar_layout, null);
                CalendarView dialog_month = (CalendarView)view.findViewById(R.id.dialog_month);
                dialog_month.setTitleCloseListener(this);
                if(selectedDate!=null){
                    dialog_month.setSelectedDate(selectedDate);
                }else{
                    dialog_month.setSelectedDate(Calendar.getInstance());
                }
                dialog_month.setSelectedChangedListener(new OnSelectedChangedListener() {
                    @Override
                    public void onSelectedChanged(Calendar currDate, boolean primary) {
                        if(primary) {
                            // The caller's listener runs before the popup closes; a non-primary
                            // change is neither passed on nor closes the popup.
                            onSelectedChangedListener.onSelectedChanged(currDate, primary);
                            pd.dismiss();
                        }
                    }
                });

                // Full-screen and focusable, so the popup takes key and touch input while it is
                // open.
                pd = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                if (cancelable){
                    // The background drawable is set only when cancelable, and it lets outside
                    // touches and the back key dismiss the popup.
                    pd.setBackgroundDrawable(new BitmapDrawable());
                }
                pd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if(parent!=null){
                            parent.setSelected(false);
                        }
                    }
                });
                // With an anchor, the popup drops down at offset 0,0 and the anchor is marked
                // selected; the dismiss listener above clears that again. With no anchor, the
                // popup is centred on the window's decor view.
                if(parent!=null){
                    pd.showAsDropDown(parent, 0, 0);
                    parent.setSelected(true);
                }else{
                    pd.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL, 0, 0);
                }
            } catch (Exception e) {
                // Any failure while building or showing the popup is only printed, and the caller
                // gets no error.
                e.printStackTrace();
            }
        }

    }
}
