/*
 * Loads economic calendar events for one day into a list. When the UI is ready it binds an adapter
 * to dataList and selects today. The UI later calls setCurrDate with the picked day and then
 * getEconomicCalendarList to fetch it. Each fetch sends the same request twice, once to the
 * network and once forced from the HTTP cache, and both results overwrite the same dataList in
 * place.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.response.ResponseListener;
import com.obronia.baselib.network.response.UISafeKeeper;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.news.bean.CalendarResponse;
import com.obronia.gjs.news.bean.GJSEconomicCalendarEntity;
import com.obronia.gjs.utils.MiscUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.CacheControl;

/**
 * 经济日历
 */
public class EconomicCalendarPresenter extends BaseFragmentPresenter<EconomicCalendarPresenter.EconomicCalendarUI> {
    public interface EconomicCalendarUI extends GJSUI {
        void setAdapter(CommonAdapter adapter);

        void finishRefresh();

        void updateMonthCalendar(Calendar date);

        void setSelectedDate(Calendar calendar);

        void closePop();
    }

    /**
     * Also held by the adapter, so it is only changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<GJSEconomicCalendarEntity> dataList;
    private CommonAdapter adapter;
    /**
     * The day whose events are fetched. It is null until onUIReady, so getEconomicCalendarList
     * needs onUIReady to have run first.
     */
    private Calendar currentDate;

    @Override
    public void onUIReady(BaseCoreActivity activity, EconomicCalendarUI ui) {
        super.onUIReady(activity, ui);
        dataList = new ArrayList<GJSEconomicCalendarEntity>();
        adapter = new CommonAdapter(dataList);
        getUI().setAdapter(adapter);
        loadData();
    }

    /**
     * 默认显示当天时间
     */
    private void loadData() {
        // Only selects today in the UI; no request is sent here.
        currentDate = Calendar.getInstance();
        getUI().setSelectedDate(currentDate);
        getUI().updateMonthCalendar(currentDate);
    }

    /**
     * 设置选择时间
     *
     * @param newDate 选择的日期
     */
    public void setCurrDate(Calendar newDate) {
        this.currentDate = newDate;
    }

    /**
     * 获取经济数据
     */
    public void getEconomicCalendarList() {
        // The same builder yields both requests. The second adds FORCE_CACHE so it is answered
        // from the cache only, and whichever response arrives last decides the list shown.
        String dateStr = calendar2Datestr(currentDate);
        GetParams.Builder builder = GParamsBuilder.get()
                .url(Urls.URL_QUERY_ECONOMIC_CALENDAR)
                .addGetParams("date", dateStr);
        HttpUtils.getInstance().request(builder.build(), CalendarResponse.class, UISafeKeeper.guard(getUI(), getListener(false)));
        HttpUtils.getInstance().request(builder.cacheControl(CacheControl.FORCE_CACHE).build(), CalendarResponse.class, UISafeKeeper.guard(getUI(), getListener(true)));
    }

    private ResponseListener getListener(final boolean fromCache) {
        return new SimpleResponseListener<CalendarResponse>() {
            @Override
            public void onSuccess(CalendarResponse response) {
                super.onSuccess(response);
                // A response without a result clears the list, leaving the day empty.
                dataList.clear();
                if (response.getResult() != null) {
                    dataList.addAll(response.getResult());
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // A cache miss empties the list, so another day's events don't stay; a network
                // failure keeps what the cache has shown and shows a toast.
                if (fromCache) {
                    dataList.clear();
                }
                adapter.notifyDataSetChanged();
                if (!fromCache) {
                    MiscUtil.showDIYToastLong(getActivity(), getString(R.string.server_error));
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                getUI().finishRefresh();
            }
        };
    }


    // 日历对象转换成日期字符串
    private String calendar2Datestr(Calendar calendar) {
        Date date = calendar.getTime();
        // Formats in the device's default time zone as a zero-padded string of four year digits, a
        // hyphen, two month digits, a hyphen and two day digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
