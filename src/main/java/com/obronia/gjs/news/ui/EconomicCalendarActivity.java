/*
 * Shows a week-strip calendar above a pull-to-refresh list of economic calendar entries, acting as
 * the view for EconomicCalendarPresenter. Picking a day in the week strip records how many days it
 * lies from the previous pick, hands the date to the presenter and asks it to load the list. The
 * presenter answers through setAdapter, finishRefresh, updateMonthCalendar and setSelectedDate. A
 * button added to the top bar opens a month calendar in a popup, and a pick there is copied into
 * the week strip and the year/month labels.
 */
package com.obronia.gjs.news.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseActivity;
import com.obronia.gjs.news.presenter.EconomicCalendarPresenter;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshBase;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.view.TopBar;
import com.obronia.gjs.view.calendar.CalendarView;
import com.obronia.gjs.view.calendar.OnSelectedChangedListener;
import com.obronia.gjs.view.calendar.utils.CalendarUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

@NBSInstrumented
public class EconomicCalendarActivity extends BaseActivity<EconomicCalendarPresenter, EconomicCalendarPresenter.EconomCalendarUI> implements PullToRefreshBase.OnRefreshListener<ListView>, EconomicCalendarPresenter.EconomCalendarUI, TraceFieldInterface {

	/**
	 * Set by initTopbar, so it is null until initView has run; addEvent dereferences it.
	 */
	private View calendarBtn;
	private CalendarView weekCalendar;
	public PullToRefreshListView plv;
	private LinearLayout emptyView;
	private TextView emptyViewHintTx;
	/**
	 * Days between the previous and the current week-strip pick, as computed by
	 * CalendarUtils.getIntervalDays; stays 0 until a second date is picked.
	 */
	protected int intervalDays = 0;
	/**
	 * Last date picked in the week strip; null before the first pick, which is why the first pick
	 * leaves intervalDays untouched.
	 */
	protected Calendar oldCalendar;

	/**
	 * Found through the top bar in initTopbar and filled by updateMonthCalendar.
	 */
	private TextView yearTx, monthTx;

	@Override
	protected int getContentView() {
		return R.layout.activity_economic_calendar;
	}

	@Override
	protected void initView() {
        initTopbar();
		// The empty-state layout is inflated with no parent; emptyView only reaches the list in
		// setAdapter, when the adapter has no rows.
		View emptyEconomicView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
		emptyView = (LinearLayout) emptyEconomicView.findViewById(R.id.tp_empty_view);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(lp);
		emptyView.setVisibility(View.VISIBLE);
		emptyViewHintTx = (TextView) emptyEconomicView.findViewById(R.id.empty_view_hint_text);
		emptyViewHintTx.setText(getString(R.string.string_empty_data));

		// plv and weekCalendar are used by addEvent, so initView has to run before it.
		plv = viewFinder.find(R.id.pl_listview);
		weekCalendar = viewFinder.find(R.id.ec_week);
    }

    private void initTopbar() {
        TopBar topbar = viewFinder.find(R.id.calendar_top);
        // Inflated against topbar for layout params but not attached, then added with a 35dp
        // square box pinned right, vertically centred and 10dp from the right edge.
        calendarBtn = LayoutInflater.from(this).inflate(R.layout.view_calendar_btn, topbar, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PixelUtils.dp2px(35), PixelUtils.dp2px(35));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = PixelUtils.dp2px(10);
        topbar.addView(calendarBtn, params);

        // Looked up through the top bar after the button is added, so these labels may sit in
        // either the top bar or the button layout.
        yearTx = (TextView) topbar.findViewById(R.id.ec_calendar_year);
        monthTx = (TextView) topbar.findViewById(R.id.ec_calendar_month);
    }

	@Override
	protected void addEvent() {
		super.addEvent();
        calendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the month popup under the button, starting at the week strip's current
                // date; a pick is copied into the week strip and the labels. Pressing again while
                // the popup shows dismisses it instead.
                show_CalendarDialog(calendarBtn, true, weekCalendar.getSelectedDate(), new OnSelectedChangedListener() {
                    @Override
                    public void onSelectedChanged(Calendar calendar, boolean selected) {
                        if (selected) {
                            weekCalendar.setSelectedDate(calendar);
                            updateMonthCalendar(calendar);
                        }
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });

		plv.setOnRefreshListener(this);

		weekCalendar.setSelectedChangedListener(new OnSelectedChangedListener() {
			@Override
			public void onSelectedChanged(Calendar calendar, boolean select) {
				// Only real selections trigger a load. getIntervalDays must read oldCalendar
				// before it is overwritten, and the presenter gets the date before the load so the
				// list is fetched for the new day.
				if (select) {
					if (oldCalendar != null) {
						intervalDays = CalendarUtils.getIntervalDays(oldCalendar, calendar);
					}
					oldCalendar = calendar;

					getPresenter().setCurrDate(calendar);
					getPresenter().getEconomicCalendarList();
				}
			}
		});
	}

    @Override
    public void updateMonthCalendar(Calendar calendar) {
        // Month is zero-based in Calendar, so March (2) becomes 3 and is padded to "03", while
        // November (10) becomes "11"; the year is written as plain digits.
        yearTx.setText(calendar.get(Calendar.YEAR) + "");
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = (month < 10) ? ("0" + month) : (month + "");
        monthTx.setText(monthStr);
    }

	@Override
	public void finishRefresh() {
		plv.onRefreshComplete();
	}

	@Override
	protected EconomicCalendarPresenter createPresenter() {
		return new EconomicCalendarPresenter();
	}

	@Override
	protected EconomicCalendarPresenter.EconomCalendarUI getUI() {
		return this;
	}

	@Override
	public void setAdapter(CommonAdapter commonAdapter) {
		// With rows, the adapter is set and a redraw is requested; with no rows, emptyView is
		// registered first so the list can show the empty hint.
		if (commonAdapter.getCount() > 0) {
			plv.setAdapter(commonAdapter);
			plv.postInvalidate();
		} else {
			plv.setEmptyView(emptyView);
			plv.setAdapter(commonAdapter);
		}
	}

	@Override
	public void setSelectedDate(Calendar calendar) {
		weekCalendar.setSelectedDate(calendar);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the pull header with the current date and time in abbreviated form, then reloads
		// through the presenter without changing its date.
		String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		getPresenter().getEconomicCalendarList();
	}

	/**
	 * Keeps the latest month popup so a second press while it shows dismisses it rather than
	 * opening another.
	 */
	private PopupWindow popupWindow;

	/**
	 * Toggles the month popup. When it is not showing, a new popup is built each time, preselected
	 * to calendar, or to today when calendar is null.
	 */
	private void show_CalendarDialog(View view, final boolean isCancel, Calendar calendar, final OnSelectedChangedListener onSelectedChangedListener) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			try {
				View calendarView = LayoutInflater.from(this).inflate(R.layout.dialog_calendar_layout, null);
				CalendarView calendarViewMonth = (CalendarView) calendarView
						.findViewById(R.id.dialog_month);
				if (calendar != null) {
					calendarViewMonth.setSelectedDate(calendar);
				} else {
					calendarViewMonth.setSelectedDate(Calendar.getInstance());
				}
				calendarViewMonth
						.setSelectedChangedListener(new OnSelectedChangedListener() {
							@Override
							public void onSelectedChanged(Calendar calendar,
														  boolean select) {
								if (select) {
									// The caller's listener runs first, then the popup closes.
									onSelectedChangedListener.onSelectedChanged(calendar, select);
									popupWindow.dismiss();
								}
							}

						});

				// Full screen and focusable; when isCancel is true a background drawable is set,
				// which PopupWindow relies on to close on outside touches.
				popupWindow = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				if (isCancel)
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// The anchor's selected state follows the popup: it is set when the popup is shown
				// and cleared on dismiss.
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						if (view != null)
							view.setSelected(false);
					}
				});
				if (view != null) {
					// Placed 10 px below the anchor; with no anchor, centred over the window's
					// decor view.
					popupWindow.showAsDropDown(view, 0, 10);
					view.setSelected(true);
				} else {
						popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					}
			} catch (Exception e) {
				// Failures while building or showing the popup are only printed.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume(){
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart(){
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop(){
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
