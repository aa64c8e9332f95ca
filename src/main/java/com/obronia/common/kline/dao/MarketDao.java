/*
 * Fetches market data over HTTP and turns the replies into chart and quote objects for a
 * HttpRequestDao. Each public method builds GET parameters with GParamsBuilder, sends them through
 * the HttpUtils singleton with a typed response class, and handles the reply in an
 * EasyResponseListener. Time-share and K-line replies carry each bar as a pipe-delimited string
 * that is split into an OHLCEntity, while quote replies are copied field by field into a
 * GjsMarketItem. Every result goes out through dao.success or dao.fail, always with 0 as the first
 * argument.
 */
package com.obronia.common.kline.dao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.IParams;
import com.obronia.common.bean.DayTimeData;
import com.obronia.common.bean.ItemDataResponse;
import com.obronia.common.bean.KlineDataResponse;
import com.obronia.common.bean.TimeDataResponse;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.gjs.dao.HttpRequestDao;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.fragment.bean.IsTradeResponse;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.EasyResponseListener;
import com.obronia.gjs.utils.CYCLEV1_5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 返回来的json数据解析模块
 */
public class MarketDao {

    private Context context;

    public MarketDao(Context context) {
        this.context = context;
    }

    /**
     * 判断是否在交易时间
     * @param dao
     * @param url
     * @param exChange
     */
    public void requestIsTrade(final HttpRequestDao dao, String url, String exChange) {
        try {
            // The exchange argument is sent as the only query parameter, named exchange, to
            // Urls.URL_TRADE_ISTRADE.
            IParams params = GParamsBuilder.get()
                    .url(Urls.URL_TRADE_ISTRADE)
                    .addParam("exchange", exChange)
                    .build();
            HttpUtils.getInstance().request(params, IsTradeResponse.class, new EasyResponseListener<IsTradeResponse>() {
                @Override
                public void onSuccess2(@NonNull IsTradeResponse response) {
                    super.onSuccess2(response);
                    // The reply's status is passed on to the caller as it is.
                    dao.success(0,response.getStatus());
                }

                @Override
                public void onFailed(@Nullable IsTradeResponse response) {
                    super.onFailed(response);
                    // A failed request is still reported through success, with the fixed status
                    // string "2" in place of a server status, so the caller's success handler sees
                    // both outcomes.
                    dao.success(0,"2");
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed and is not passed
            // on to dao.
            e.printStackTrace();
        }
    }

    /**
     * 分时数据
     * @param dao
     * @param url
     * @param map
     */
    public void queryTime_V1_5(final HttpRequestDao dao, String url, Map<String, String> map) {
        GetParams.Builder builder = GParamsBuilder.get().url(url);
        // Every map entry becomes a query parameter unchanged; unlike the K-line query, no key is
        // checked or rewritten.
        for (String key:map.keySet()){
            builder.addParam(key,map.get(key));
        }
        IParams params = builder.build();
        HttpUtils.getInstance().request(params, TimeDataResponse.class, new EasyResponseListener<TimeDataResponse>() {
            @Override
            public void onSuccess2(@NonNull TimeDataResponse response) {
                super.onSuccess2(response);
                // The reply-level volume unit is copied onto every bar of every day.
                int volHandUnit = response.getVolHandUnit();
                // A null or empty data list is reported through fail().
                if (response.getData()!=null && response.getData().size()>0){
                    // Holds one TimeData per day of the reply, in reply order.
                    List<TimeData> mutiList = new ArrayList<>();
                    for (int i=0; i<response.getData().size(); i++){
                        TimeData timeData = new TimeData();
                        DayTimeData dataObject = response.getData().get(i);
                        double lastClosePrice = dataObject.getLastClosePrice();
                        timeData.setLastClosePrice(lastClosePrice);
                        String time = dataObject.getTime();
                        timeData.setTime(time);
                        List<String> dataItems = dataObject.getData();//一天的数据集合
                        for (int j=0; j<dataItems.size(); j++){//具体的每一条数据
                            // split takes a regex, so the pipe must be escaped; a row such as
                            // "d|s|1|2|3|4|5|6|7|8|9" gives 11 fields.
                            String[] itemArray = dataItems.get(j).split("\\|");
                            // Rows with fewer than 11 fields are dropped without notice, and
                            // fields past index 10 are ignored.
                            if (itemArray.length>=11){
                                OHLCEntity ohlc = new OHLCEntity();
                                ohlc.setDate(itemArray[0]);
                                ohlc.setShowKlineDate(itemArray[1]);
                                ohlc.setOpen(Double.parseDouble(itemArray[2]));
                                ohlc.setHigh(Double.parseDouble(itemArray[3]));
                                // In time-share rows field 4 is the close and field 5 the low, the
                                // reverse of the K-line row layout below.
                                ohlc.setClose(Double.parseDouble(itemArray[4]));
                                ohlc.setLow(Double.parseDouble(itemArray[5]));
                                ohlc.setAmount(Double.parseDouble(itemArray[6]));
                                ohlc.setAmountPrice(Double.parseDouble(itemArray[7]));
                                ohlc.setPxChange(Double.parseDouble(itemArray[8]));
                                ohlc.setPxChangeRate(Double.parseDouble(itemArray[9]));
                                ohlc.setPreClose(Double.parseDouble(itemArray[10]));
                                ohlc.setVolHandUnit(volHandUnit);
                                timeData.getDataList().add(ohlc);
                            }
                        }
                        // The day is added even if every one of its rows was dropped, so a
                        // TimeData may hold an empty list.
                        mutiList.add(timeData);
                    }
                    dao.success(0,mutiList);
                }else {
                    dao.fail(0,null);
                }
            }

            @Override
            public void onFailed(@Nullable TimeDataResponse response) {
                super.onFailed(response);
                // A failed request and an empty reply both end in fail(0, null), so the caller
                // cannot tell them apart.
                dao.fail(0,null);
            }
        });
    }

    /**
     * k线数据
     * @param dao
     * @param url
     * @param map
     */
    public void queryKLineData_V1_5(final HttpRequestDao dao, String url, Map<String, String> map) {
        GetParams.Builder builder = GParamsBuilder.get().url(url);
        for (String key:map.keySet()){
            // Only the type parameter is checked: its value is parsed as an integer and tested
            // with CYCLEV1_5.isInCodeList, and a value not in that list is sent as "0" instead. A
            // non-numeric type makes Integer.valueOf throw NumberFormatException before any
            // request is sent.
            if ("type".equals(key)){
                if (CYCLEV1_5.isInCodeList(Integer.valueOf(map.get(key)))){
                    builder.addParam(key,map.get(key));
                }else {
                    builder.addParam(key,"0");
                }
            }else {
                builder.addParam(key,map.get(key));
            }
        }
        IParams params = builder.build();
        HttpUtils.getInstance().request(params, KlineDataResponse.class, new EasyResponseListener<KlineDataResponse>() {
            @Override
            public void onSuccess2(@NonNull KlineDataResponse response) {
                super.onSuccess2(response);
                // Bars form one flat list in reply order, not grouped by day as in the time-share
                // query.
                List<OHLCEntity> list = new ArrayList<>();
                int volHandUnit = response.getVolHandUnit();
                List<String> dataArray = response.getData();
                // As with time-share data, an empty or null list is reported through fail().
                if (dataArray!=null && dataArray.size()>0){
                    for (int i=0;i<dataArray.size();i++ ){
                        String[] itemArray = dataArray.get(i).split("\\|");
                        // As in the time-share parse, rows with fewer than 11 fields are skipped.
                        if (itemArray.length>=11){
                            OHLCEntity ohlc = new OHLCEntity();
                            ohlc.setDate(itemArray[0]);
                            ohlc.setShowKlineDate(itemArray[1]);
                            ohlc.setOpen(Double.parseDouble(itemArray[2]));
                            ohlc.setHigh(Double.parseDouble(itemArray[3]));
                            // Here field 4 is the low and field 5 the close.
                            ohlc.setLow(Double.parseDouble(itemArray[4]));
                            ohlc.setClose(Double.parseDouble(itemArray[5]));
                            ohlc.setAmount(Double.parseDouble(itemArray[6]));
                            ohlc.setAmountPrice(Double.parseDouble(itemArray[7]));
                            ohlc.setPxChange(Double.parseDouble(itemArray[8]));
                            ohlc.setPxChangeRate(Double.parseDouble(itemArray[9]));
                            ohlc.setPreClose(Double.parseDouble(itemArray[10]));
                            ohlc.setVolHandUnit(volHandUnit);
                            list.add(ohlc);
                        }
                    }
                    dao.success(0,list);
                }else {
                    dao.fail(0,null);
                }
            }

            @Override
            public void onFailed(@Nullable KlineDataResponse response) {
                super.onFailed(response);
                dao.fail(0,null);
            }
        });
    }

    /**
     * item数据
     * @param dao
     * @param url
     * @param map
     */
    public void queryItemData_V1_5(final HttpRequestDao dao, String url, Map<String, String> map) {
        GetParams.Builder builder = GParamsBuilder.get().url(url);
        for (String key:map.keySet()){
            builder.addParam(key,map.get(key));
        }
        IParams params = builder.build();
        // Only onSuccess2 is overridden, so this query never calls dao.fail; failures stop at the
        // EasyResponseListener base.
        HttpUtils.getInstance().request(params, ItemDataResponse.class, new EasyResponseListener<ItemDataResponse>() {
            @Override
            public void onSuccess2(@NonNull ItemDataResponse response) {
                super.onSuccess2(response);
                GjsMarketItem marketItem = new GjsMarketItem();
                // Prices arrive as doubles and are narrowed to float for GjsMarketItem.
                marketItem.setOpenPx((float) response.getOpen());
                marketItem.setHighPx((float) response.getHigh());
                // The last traded price is stored as the close.
                marketItem.setClosePx((float) response.getLast());
                marketItem.setLowPx((float) response.getLow());
                marketItem.setPreClosePx((float) response.getPreClose());
                // previousSettle is a string: when it is null or empty, the previous close is used
                // as the last settlement price instead, and a non-numeric string makes
                // Float.valueOf throw.
                if (!TextUtils.isEmpty(response.getPreviousSettle())){
                    marketItem.setLastSettle(Float.valueOf(response.getPreviousSettle()));
                }else {
                    marketItem.setLastSettle((float) response.getPreClose());
                }
                marketItem.setPxChangeRate((float) response.getRate());
                marketItem.setPxChange((float) response.getChange());
                // Volume is parsed as a float and truncated toward zero, so "1234.7" becomes 1234;
                // an empty value leaves the business amount unset.
                if (!TextUtils.isEmpty(response.getVol())){
                    marketItem.setBusinessAmount(Float.valueOf(response.getVol()).intValue());
                }
                // Turnover is set only when the reply has a value for it.
                if (!TextUtils.isEmpty(response.getTurnover())){
                    marketItem.setBusinessBalance(Float.valueOf(response.getTurnover()));
                }
                dao.success(0,marketItem);
            }
        });
    }
}
