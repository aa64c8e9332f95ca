/*
 * Loads finished-entrust history into a paged list and reloads it on lazy load, and whenever a
 * RevertDelegateEvent arrives while the fragment is visible and resumed. Each request posts the
 * token and a fixed date range through a new XListPageRequest with refresh and load-more, and
 * shows a progress dialog around the call. The parser flattens the response into a today header
 * with today's items, then per-day headers with their items, days newest first. The item just
 * before each header, and the last item overall, have their divider turned off.
 */
package com.obronia.gjs.trade.presenter;

import android.support.annotation.Keep;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.trade.bean.DelegateHistoryResponse;
import com.obronia.gjs.trade.bean.DelegateItemInfo;
import com.obronia.gjs.trade.bean.HistoryDateItemBean;
import com.obronia.gjs.trade.event.RevertDelegateEvent;
import com.obronia.gjs.utils.MiscUtil;
import com.obronia.gjs.utils.XListPageRequest;
import com.obronia.gjs.utils.XListRequestBase;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 历史委托
 */
public class DelegateHistoryPresenter extends BaseFragmentPresenter<DelegateHistoryPresenter.DelegateHisotryUI> {
    @Override
    public void onUIReady(BaseCoreActivity activity, DelegateHisotryUI ui) {
        super.onUIReady(activity, ui);
        // Registration here is paired with the unregister in onDestroy. Without it, the bus would
        // keep delivering events to a presenter whose UI is gone.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // The first load waits for lazyLoadData rather than onUIReady.
        requestData();
    }

    @Keep
    @Subscribe
    public void revertDelegateItem(RevertDelegateEvent revertDelegateEvent) {
        // Events that arrive while the fragment is hidden or paused are dropped, so no reload
        // happens for them.
        if (getFragment().isVisible() && getFragment().isResumed()) {
            requestData();
        }
    }

    public void requestData() {
        IParams mParams = GParamsBuilder.post().url(Urls.URL_EXCHANGE_HISTORY_FINISH_ENTRUST_GATE).
                addParam("token", UserAccountData.mToken)
                .addParam("startDate", "19701111").addParam("endDate", "20500101").addParam("exchange", "SJS")
                .build();
        // Every call builds a fresh request object. dataTypeCount(2) corresponds to the two row
        // kinds the parser emits: date headers and DelegateItemInfo items.
        XListPageRequest request = (XListPageRequest) new XListPageRequest.Builder().ui(getUI()).isGetMethod(false).params(mParams).dataTypeCount(2).responseClazz
                (DelegateHistoryResponse
                        .class).enableLoad().enableRefresh().responseListener(new SimpleResponseListener() {
            @Override
            public void onBefore() {
                super.onBefore();
                getUI().showProgressDialog("", "");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                getUI().dismissProgressDialog();
            }
        }).responseParser(new XListPageRequest.ResponseParser<DelegateHistoryResponse, IDataType>() {
            @Override
            public List getResponseList(DelegateHistoryResponse responseBean) {
                List<IDataType> ret = new ArrayList<IDataType>();
                // A null or unsuccessful response yields an empty list.
                if (responseBean != null && responseBean.isSuccess()) {
                    // 今日的数据
                    List<DelegateItemInfo> today = responseBean.getTodayData();
                    if (today != null && today.size() > 0) {
                        ret.add(new HistoryDateItemBean("今天"));
                        ret.addAll(today);
                    }
                    // 历史数据归类
                    Map<String, List<DelegateItemInfo>> historyMap = new ArrayMap<String, List<DelegateItemInfo>>();
                    for (DelegateItemInfo info : responseBean.getItems()) {
                        if (!TextUtils.isEmpty(info.getDate())) {
                            // Item dates carry a time of day, so they are cut down to yyyy-MM-dd.
                            // For example, items stamped 09:30:00 and 17:05:12 on the same day
                            // both land under that day's key.
                            String key = MiscUtil.getNewDateFormat(info.getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                            List<DelegateItemInfo> list = historyMap.get(key);
                            if (list == null) {
                                list = new ArrayList<>();
                                historyMap.put(key, list);
                            }
                            list.add(info);
                        }
                    }
                    // history
                    String keyArrays[] = new String[historyMap.size()];
                    // The keys are copied into a fixed-size list so that they can be sorted in
                    // place.
                    List<String> keyList = Arrays.asList(historyMap.keySet().toArray(keyArrays));
                    Collections.sort(keyList, new Comparator<String>() {

                        // The keys are already yyyy-MM-dd strings, so this pattern parses them
                        // directly.
                        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

                        private long getTime(String date) {
                            // An unparsable key becomes time 0 and therefore sorts after all valid
                            // days.
                            long time = 0;
                            try {
                                time = fmt.parse(date).getTime();
                            } catch (ParseException e) {
                            }
                            return time;
                        }

                        @Override
                        public int compare(String lhs, String rhs) {
                            // Reversed arguments give newest-first order.
                            return Long.compare(getTime(rhs), getTime(lhs));
                        }

                    });
                    for (String key : keyList) {
                        // Before each day header, the previous item's divider flag is turned off.
                        // This also covers the last item from today's block.
                        if (ret.size() > 0 && ret.get(ret.size() - 1) instanceof DelegateItemInfo) {
                            ((DelegateItemInfo) ret.get(ret.size() - 1)).setShowDivider(false);
                        }
                        // The key is already in display form, so it is used as the header text
                        // without reformatting.
                        ret.add(new HistoryDateItemBean(key));
                        ret.addAll(historyMap.get(key));
                    }
                    // The last item in the list also has its divider turned off.
                    if (ret.size() > 0 && ret.get(ret.size() - 1) instanceof DelegateItemInfo) {
                        ((DelegateItemInfo) ret.get(ret.size() - 1)).setShowDivider(false);
                    }
                }
                return ret;
            }


            @Override
            public int getTotalPage(DelegateHistoryResponse responseBean) {
                return responseBean.getPages();
            }
        }).build();
        request.request(true);
    }

    public interface DelegateHisotryUI extends XListRequestBase.XListUI {

    }

}
