/*
 * Drives an economic-calendar screen. When the UI is ready, it creates an empty list and adapter,
 * gives the adapter to the UI, and marks today as selected in both the date selector and the month
 * calendar. The UI later calls setCurrDate and then getEconomicCalendarList. That call sends the
 * selected day as yyyy-MM-dd in two requests, one to the network and one forced from cache. Both
 * requests refill the one shared dataList and notify the same adapter, and each ends by telling
 * the UI to finish refreshing.
 */
package com.obronia.gjs.news.presenter;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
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

public class EconomicCalendarPresenter extends BasePresenter<EconomicCalendarPresenter.EconomCalendarUI>{
    public interface EconomCalendarUI extends GJSUI {
        void setAdapter(CommonAdapter adapter);

        void setSelectedDate(Calendar calendar);

        void updateMonthCalendar(Calendar calendar);

        void finishRefresh();
    }

    /**
     * Both listeners clear and refill this list in place; it is never reassigned after onUIReady,
     * and the adapter is notified after each change.
     */
    private List<GJSEconomicCalendarEntity> dataList;
    private CommonAdapter adapter;

    /**当前选择的日历日期*/
    private Calendar currentDate;

    @Override
    public void onUIReady(BaseCoreActivity activity, EconomCalendarUI ui) {
        super.onUIReady(activity, ui);
        dataList = new ArrayList<>();
        adapter = new CommonAdapter(dataList);
        getUI().setAdapter(adapter);

        loadData();
    }

    private void loadData() {
        // Resets the selection to the current moment, so every onUIReady starts on today whatever
        // was chosen before.
        currentDate = Calendar.getInstance();
        getUI().setSelectedDate(currentDate);
        getUI().updateMonthCalendar(currentDate);
    }


    /**
     * Keeps the caller's Calendar object itself, so later changes to that object also change the
     * date sent. No request is made here; call getEconomicCalendarList afterwards to load the day.
     */
    public void setCurrDate(Calendar newDate){
        this.currentDate = newDate;
    }

    public void getEconomicCalendarList(){
        // Relies on currentDate having been set, which onUIReady does through loadData.
        String date = calendar2Datestr(currentDate);

        GetParams.Builder builder= GParamsBuilder.get().url(Urls.URL_QUERY_ECONOMIC_CALENDAR)
                .addGetParams("date", date);
        /**
         * 网络请求
         * */
        HttpUtils.getInstance().request(builder.build(), CalendarResponse.class, UISafeKeeper.guard(getUI(),getListener(false)));
        // Reuses the same builder with OkHttp's FORCE_CACHE, so this request is answered only from
        // the HTTP cache. Both requests write to dataList, so whichever finishes last decides what
        // is shown.
        HttpUtils.getInstance().request(builder.cacheControl(CacheControl.FORCE_CACHE).build(), CalendarResponse.class, UISafeKeeper.guard(getUI(),getListener(true)));

    }

    /**
     * fromCache only changes error handling: whether the list is cleared and whether a toast
     * appears.
     */
    private ResponseListener getListener(final boolean fromCache) {
        return new SimpleResponseListener<CalendarResponse>() {

            @Override
            public void onSuccess(CalendarResponse response) {
                super.onSuccess(response);
                // Clearing first means a response with a null result leaves the list empty rather
                // than showing the previous day.
                dataList.clear();
                if (response.getResult() != null){
                    dataList.addAll(response.getResult());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // A cache miss empties the list, so another day's entries don't stay; a failed
                // network request keeps the entries the cache has shown.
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
                // Runs once for each of the two requests, so finishRefresh can be called twice per
                // load.
                getUI().finishRefresh();
            }
        };
    }


    private String calendar2Datestr(Calendar calendar) {
        Date date = calendar.getTime();

        // MM is the month and dd the day, both zero-padded to two digits; lowercase mm would give
        // minutes instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
