/*
 * When the UI is ready, builds a POST for finished trades with the account token and a fixed date
 * range, and runs it through a paged XListPageRequest with refresh and load-more enabled. The
 * parser flattens each response into IDataType rows: a today header with today's records, then one
 * formatted date header per distinct history date, each followed by that date's records, with
 * dates newest first. A progress dialog is shown before each request and dismissed after it. The
 * record just before each date header, and the last record in the list, have their divider turned
 * off.
 */
package com.obronia.gjs.trade.presenter;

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
import com.obronia.gjs.trade.bean.DealHistoryInfo;
import com.obronia.gjs.trade.bean.DealHistoryResponse;
import com.obronia.gjs.trade.bean.HistoryDateItemBean;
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

public class DealHistoryPresenter extends BaseFragmentPresenter<DealHistoryPresenter.DealHistoryUI> {
    @Override
    public void onUIReady(BaseCoreActivity activity, DealHistoryUI ui) {
        super.onUIReady(activity, ui);

        IParams mParams = GParamsBuilder.post().url(Urls.URL_EXCHANGE_HISTORY_FINISH_TRADE_GATE).
                addParam("token", UserAccountData.mToken)
                .addParam("startDate", "19701111").addParam("endDate", "20500101").addParam("exchange", "SJS")
                .build();


        // The parser below emits two kinds of row, HistoryDateItemBean headers and DealHistoryInfo
        // records.
        XListPageRequest request = (XListPageRequest) new XListPageRequest.Builder().ui(getUI()).isGetMethod(false).dataTypeCount(2).params(mParams).responseClazz
                (DealHistoryResponse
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
        }).responseParser(new XListPageRequest.ResponseParser<DealHistoryResponse, IDataType>() {
            @Override
            public List getResponseList(DealHistoryResponse responseBean) {
                List<IDataType> ret = new ArrayList<IDataType>();
                // A null or unsuccessful response yields an empty list rather than an error.
                if (responseBean != null && responseBean.isSuccess()) {
                    // 今日的数据
                    List<DealHistoryInfo> today = responseBean.getTodayData();
                    if (today != null && today.size() > 0) {
                        today.get(0).getProcessedTime();
                        ret.add(new HistoryDateItemBean("今天"));
                        ret.addAll(today);
                    }
                    // 历史数据归类
                    Map<String, List<DealHistoryInfo>> historyMap = new ArrayMap<String, List<DealHistoryInfo>>();
                    // Items with an empty date are skipped. The rest are grouped by their raw
                    // yyyyMMdd string. ArrayMap keeps no date order, which is why the keys are
                    // sorted below.
                    for (DealHistoryInfo info : responseBean.getItems()) {
                        if (!TextUtils.isEmpty(info.getDate())) {
                            List<DealHistoryInfo> list = historyMap.get(info.getDate());
                            if (list == null) {
                                list = new ArrayList<>();
                                historyMap.put(info.getDate(), list);
                            }
                            list.add(info);
                        }
                    }
                    // history
                    String keyArrays[] = new String[historyMap.size()];
                    // Arrays.asList wraps the array with a fixed size, which still allows
                    // Collections.sort to reorder it in place.
                    List<String> keyList = Arrays.asList(historyMap.keySet().toArray(keyArrays));
                    Collections.sort(keyList, new Comparator<String>() {
                        DateFormat fmt = new SimpleDateFormat("yyyyMMdd");

                        private long getTime(String date) {
                            // A key that fails to parse counts as time 0, so with the descending
                            // order it sorts after every valid date.
                            long time = 0;
                            try {
                                time = fmt.parse(date).getTime();
                            } catch (ParseException e) {
                            }
                            return time;
                        }

                        @Override
                        public int compare(String lhs, String rhs) {
                            // Comparing rhs to lhs gives descending order. For example, a key one
                            // day later sorts ahead of the earlier one.
                            return Long.compare(getTime(rhs), getTime(lhs));
                        }

                    });
                    for (String key : keyList) {
                        // Turns off the divider flag on the record right before the new header,
                        // including the last of today's records before the first history header.
                        if (ret.size() > 0 && ret.get(ret.size() - 1) instanceof DealHistoryInfo) {
                            ((DealHistoryInfo) ret.get(ret.size() - 1)).setShowDivider(false);
                        }
                        // Keys are yyyyMMdd, so each header shows the same date reformatted as
                        // yyyy-MM-dd.
                        ret.add(new HistoryDateItemBean(MiscUtil.getNewDateFormat(key, "yyyyMMdd", "yyyy-MM-dd")));
                        ret.addAll(historyMap.get(key));
                    }
                    // The final record in the list also has its divider turned off.
                    if (ret.size() > 0 && ret.get(ret.size() - 1) instanceof DealHistoryInfo) {
                        ((DealHistoryInfo) ret.get(ret.size() - 1)).setShowDivider(false);
                    }
                }
                return ret;
            }


            @Override
            public int getTotalPage(DealHistoryResponse responseBean) {
                // The page count reported by the server is what the paged request uses to decide
                // whether more pages can be loaded.
                return responseBean.getPages();
            }
        }).build();
        request.request(true);
    }


    public interface DealHistoryUI extends XListRequestBase.XListUI {

    }

}
