/*
 * Caches K-line series by period key and the newest day of time-share records, draws them onto
 * chart views, and keeps them current by polling. A show call fetches through MarketDao when its
 * cache is empty and fills the cache, or else redraws from the cache without a request. After a
 * fetch for the data on screen, a task polls every five seconds and merges the newest records into
 * the same cache. Both caches are LinkedHashMaps keyed by record date, so a merge replaces a known
 * record in place and appends a new one. Both polling kinds share one Timer, and init must run
 * before any other call.
 */
package com.obronia.common.kline;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.obronia.gjs.dao.HttpRequestDao;
import com.obronia.common.kline.dao.MarketDao;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.common.kline.view.KLineChart;
import com.obronia.common.utils.KlineConstants;
import com.obronia.common.kline.view.TimesChart;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.model.ProductProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LineDataApp {

    /**
     * Inner maps keep first-insertion order by date, and that order is the order handed to the
     * chart.
     */
    private HashMap<Integer, LinkedHashMap<String, OHLCEntity>> map = null;
    /**
     * Empty means no time-share load has filled it since init or clearData, which is what makes
     * showMutiTimeChart hit the network.
     */
    private LinkedHashMap<String, OHLCEntity> timeMap = null;
    private MarketDao marketDao;
    /**
     * Cancelled and replaced before each new schedule because a cancelled Timer cannot schedule
     * again; this also stops the previous polling task.
     */
    private Timer timer;
    private Context mContext;
    public static int isKlineInit;
    /**
     * Day count the time-share poll passes to the chart on each redraw, in place of the daynum
     * argument of showMutiTimeChart.
     */
    public int mutiNum;

    /**
     * One TimeData per day from the last time-share load; only the last element is kept in step
     * with timeMap.
     */
    private List<TimeData> mutiList = null;

    /**
     * Time-share polls redraw the chart only while this is 0; they merge into timeMap either way.
     */
    public int isTimeChart = 0;
    public GjsMarketItem marketItem;
    public int chooseTarget = KlineConstants.TARGET_VOL;
    public int mainTarget = KlineConstants.TARGET_MA;
    /**
     * Fetch and poll callbacks compare their own key with this, so a late reply for a period no
     * longer on screen only updates the cache.
     */
    public int markKey; //当前显示的K线周期key

    private LineDataApp() {
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures a single instance across threads.
     */
    private static class InstanceHolder {
        private static final LineDataApp _instance = new LineDataApp();
    }

    public static LineDataApp getInstance() {
        return InstanceHolder._instance;
    }

    /**
     * Must be called before any other method, since map, marketDao, timer and timeMap stay null
     * until then.
     */
    public void init(Context ctx) {
        map = new HashMap<Integer, LinkedHashMap<String, OHLCEntity>>();
        marketDao = new MarketDao(ctx);
        timer = new Timer();
        timeMap = new LinkedHashMap<>();
        mContext = ctx;
    }

    public MyKlineTimer myKlineTimer;
    private MyTimeTaskS myTimeTasks;

    public void showMutiTimeChart(final TimesChart timesChart,
                                  final GjsMarketItem marketItem, final int daynum, final ImageView loadingImg) {
        TimeData data;
        // The rebuild branch below sends no request and relies on mutiList having been set by the
        // load that filled timeMap.
        if (timeMap.size() == 0) {
            showProgressBar(loadingImg);
            Map<String, String> params = new HashMap<String, String>();
            params.put("symbol", marketItem.getProdCode() + "." + marketItem.getExchange());
            params.put("daynum", "5");
            marketDao.queryTime_V1_5(new HttpRequestDao() {
                @Override
                public void success(int status, Object o) {
                    hideProgressBar(loadingImg);
                    mutiList = (List<TimeData>) o;
                    // For each exchange the quantum lengths add up to the total time:
                    // 0+2+2+2.5+2.5+2 = 11, 0+7+7+7 = 21 and 0+8+8+8 = 24.
                    if (marketItem.getExchange().equals("SJS")) {
                        timesChart.setQuantums(new String[]{" 20:00", "22:00", "0:00", "2:30/9:00", "11:30/13:30", "15:30 "});
                        timesChart.setTotalTime(11);
                        timesChart.setQuantumLength(new float[]{0f, 2f, 2f, 2.5f, 2.5f, 2f});
                    } else if (marketItem.getExchange().equals("NJS")) {
                        timesChart.setQuantums(new String[]{" 9:00", "16:00", "23:00", "6:00 "});
                        timesChart.setTotalTime(21);
                        timesChart.setQuantumLength(new float[]{0f, 7f, 7f, 7f});
                    } else {
                        timesChart.setQuantums(new String[]{" 6:00", "14:00", "22:00", "5:59 "});
                        timesChart.setTotalTime(24);
                        timesChart.setQuantumLength(new float[]{0f, 8f, 8f, 8f});
                    }
                    timesChart.setDaynum(daynum);
                    timesChart.setTimeDataList(mutiList);
                    timesChart.setExChange(marketItem.getExchange());
                    timesChart.postInvalidateDelayed(1000);
                    // Only the last day seeds timeMap, because polling merges new records into
                    // that day alone.
                    TimeData data = mutiList.get(mutiList.size() - 1);
                    List<OHLCEntity> timeDataList = data.getDataList();
                    for (int i = 0; i < timeDataList.size(); i++) {
                        timeMap.put(timeDataList.get(i).getDate(), timeDataList.get(i));
                    }
                    // The poll asks the K-line URL for one record of type 0, so each reply carries
                    // only the newest record.
                    Map<String, String> params = new HashMap<String, String>();
                    String prodCode = marketItem.getProdCode();
                    params.put("limit", "1");
                    params.put("type", String.valueOf(0));
                    params.put("symbol", prodCode + "." + marketItem.getExchange());
                    getTimeLastDatas(timesChart, marketItem, params);
                }

                @Override
                public void fail(int status, Object... o) {
                    hideProgressBar(loadingImg);
                    // Clearing both lists makes the chart draw empty instead of keeping an older
                    // series.
                    timesChart.setOhlcList(null);
                    timesChart.setTimeDataList(null);
                    timesChart.postInvalidate();
                }
            }, Urls.URL_GETTIMETREND, params);
        } else {
            // Copies timeMap back into the last day in insertion order, so records merged by
            // polling since the load are shown.
            data = mutiList.get(mutiList.size() - 1);
            data.getDataList().clear();
            for (Map.Entry<String, OHLCEntity> e : timeMap.entrySet()) {
                data.getDataList().add(e.getValue());
            }
            if (timesChart != null) {
                timesChart.setDaynum(daynum);
                timesChart.setTimeDataList(mutiList);
                timesChart.setExChange(marketItem.getExchange());
                timesChart.postInvalidate();
            }
        }
    }

    public void showKlineChart(final int key, final KLineChart kLineChart, final Map<String, String> params, final int maOrBoll, int macd, final ImageView loadingImg) {
        if (map.get(key) == null) {
            showProgressBar(loadingImg);
            marketDao.queryKLineData_V1_5(new HttpRequestDao() {
                @Override
                public void success(int status, Object o) {
                    List<OHLCEntity> list = (List<OHLCEntity>) o;
                    // The chart's view window is reset so that a freshly loaded series starts at
                    // its default position. A series for a period no longer shown is only cached.
                    if (key == markKey) {
                        kLineChart.setMarkKey(markKey);
                        kLineChart.setOHLCData(list);
                        kLineChart.resetmDataStartIndex();
                        kLineChart.resetmShowDataNum();
                        kLineChart.postInvalidate();
                    }
                    // The series is cached even when its key is no longer current, so switching
                    // back later draws it without a request.
                    LinkedHashMap<String, OHLCEntity> mapEntity = new LinkedHashMap<String, OHLCEntity>();
                    for (int i = 0; i < list.size(); i++) {
                        mapEntity.put(list.get(i).getDate(), list.get(i));
                    }
                    map.put(key, mapEntity);
                    hideProgressBar(loadingImg);
                    // Polling starts only for the period on screen, and starting it cancels
                    // whichever poll ran before.
                    if (key == markKey) {
                        getLastData(key, kLineChart, params);
                    }
                }

                @Override
                public void fail(int status, Object... o) {
                    hideProgressBar(loadingImg);
                    if (key == markKey) {
                        kLineChart.setOHLCData(null);
                        kLineChart.postInvalidate();
                    }
                }
            }, Urls.URL_GETKLINE, params);
        } else {     //map中已有该key的K线数据
            // Entries come out in first-insertion order, i.e. the fetched series followed by dates
            // appended by polling.
            HashMap<String, OHLCEntity> mapList = map.get(key);
            List<OHLCEntity> list = new ArrayList<OHLCEntity>();
            for (Map.Entry<String, OHLCEntity> e : mapList.entrySet()) {  //把K线放入到图列表
                list.add(e.getValue());
            }
            kLineChart.setOHLCData(list); //把所有K线数据放进K线图里
            // The view window is reset only when the chart last showed another period, so
            // redrawing the same period keeps its current start index and visible count.
            if (markKey != kLineChart.getMarkKey()) {
                kLineChart.resetmDataStartIndex();
                kLineChart.resetmShowDataNum();
            }
            kLineChart.setMarkKey(markKey); //设置key
            kLineChart.postInvalidate();
        }
    }

    /**
     * Edits the caller's params map in place: dropping number and setting limit to 1 makes each
     * poll fetch only the latest record with the other params unchanged; the first poll runs 5 s
     * after the call, then every 5 s.
     */
    public void getLastData(int key, KLineChart kLineChart, Map<String, String> params) {
        timer.cancel();
        timer = new Timer();
        params.remove("number");
        params.remove("limit");
        params.put("limit", "1");
        myKlineTimer = new MyKlineTimer(key, kLineChart, params);
        timer.schedule(myKlineTimer, 5 * 1000, 5 * 1000);
    }

    /**
     * Replaces any running K-line or time-share poll with this one, first run 5 s after the call
     * and every 5 s after that.
     */
    public void getTimeLastDatas(TimesChart timesChart, GjsMarketItem marketItem, Map<String, String> params) {
        timer.cancel();
        timer = new Timer();
        myTimeTasks = new MyTimeTaskS(timesChart, marketItem.getExchange(), marketItem, params);
        timer.schedule(myTimeTasks, 5 * 1000, 5 * 1000);
    }

    /**
     * Stops both tasks and the timer, then empties both caches so the next show call fetches
     * again; mutiList and markKey keep their values.
     */
    public void clearData() {

        if (myTimeTasks != null) {
            myTimeTasks.cancel();
        }

        if (myKlineTimer != null) {
            myKlineTimer.cancel();
        }

        timer.cancel();
        timer = new Timer();
        timeMap.clear();
        map.clear();
    }

    /**
     * Leaves polling and the caches running; clearData is what stops requests.
     */
    public void destroy() {
        isKlineInit = 0;
        marketItem = null;
    }


    private class MyKlineTimer extends TimerTask {

        private int key;
        private Map<String, String> params;
        private KLineChart kLineChart;

        protected MyKlineTimer(int key, KLineChart kLineChart, Map<String, String> params) {
            this.key = key;
            this.params = params;
            this.kLineChart = kLineChart;
        }

        public void run() {

            marketDao.queryKLineData_V1_5(new HttpRequestDao() {

                @Override
                public void success(int status, Object o) {
                    List<OHLCEntity> list = (List<OHLCEntity>) o;
                    // Merge example: cached dates A, B, C and a reply holding C' and D leave A, B,
                    // C', D, since put on a known date keeps its position and a new date goes to
                    // the end.
                    for (int i = 0; i < list.size(); i++) {
                        OHLCEntity ohlcEntity = list.get(i);
                        // Records without a date are skipped because the date is the merge key.
                        if (ohlcEntity == null) continue;
                        if (ohlcEntity.getDate() == null) continue;
                        // Once clearData has removed this key, replies are dropped rather than
                        // starting a new series from a single record.
                        if (map != null && map.get(key) != null) {
                            LinkedHashMap<String, OHLCEntity> mapKline = map.get(key);
                            mapKline.put(ohlcEntity.getDate(), ohlcEntity);
                        }
                    }
                    // Skips the redraw when the user has moved to another period since this task
                    // was scheduled.
                    if (key == markKey) {
                        LinkedHashMap<String, OHLCEntity> mapList = map.get(key);
                        if (mapList != null && mapList.size() > 0 && mapList.entrySet() != null) {
                            List<OHLCEntity> listData = new ArrayList<OHLCEntity>();
                            for (Iterator<Map.Entry<String, OHLCEntity>> iter = mapList.entrySet().iterator(); iter.hasNext(); ) {
                                Map.Entry<String, OHLCEntity> pairs = iter.next();
                                listData.add(pairs.getValue());
                            }
                            kLineChart.setOHLCData(listData); //把所有K线数据放进K线图里
                            // postInvalidate queues the redraw for the UI thread, so it works
                            // whatever thread this callback runs on.
                            kLineChart.postInvalidate();
                        }
                    }
                }

                @Override
                public void fail(int status, Object... o) {
                }
            }, Urls.URL_GETKLINE, params);
        }

    }

    private class MyTimeTaskS extends TimerTask {

        private TimesChart timesChart;
        private String exChange;
        private GjsMarketItem marketItem;
        Map<String, String> params;

        public MyTimeTaskS(TimesChart timesChart, String exChange, GjsMarketItem marketItem, Map<String, String> params) {
            this.timesChart = timesChart;
            this.exChange = exChange;
            this.marketItem = marketItem;
            this.params = params;
        }

        public void run() {
            marketDao.queryKLineData_V1_5(new HttpRequestDao() {
                @Override
                public void success(int status, Object o) {
                    List<OHLCEntity> ohlcList = (List<OHLCEntity>) o;
                    // Known dates are replaced in place and new ones appended, as in the K-line
                    // poll.
                    for (int i = 0; i < ohlcList.size(); i++) {
                        timeMap.put(ohlcList.get(i).getDate(), ohlcList.get(i));
                    }
                    if (isTimeChart == 0) {
                        // Rebuilding the last day needs mutiList from the initial time-share load.
                        TimeData data = mutiList.get(mutiList.size() - 1);
                        data.getDataList().clear();
                        for (Map.Entry<String, OHLCEntity> e : timeMap.entrySet()) {
                            data.getDataList().add(e.getValue());
                        }
                        //SJS品种tradeType为2时用上日结算价作为昨收价
                        if (marketItem.getExchange().equals("SJS")) {
                            // With no goods record for the product, the previous close is used,
                            // the same as for other exchanges.
                            GoodsEntity goodsEntity = ProductProvider.getInstance().queryGoodsInfo(marketItem.getExchange(), marketItem.getProdCode());
                            if (goodsEntity != null && goodsEntity.getTradeType() == 2) {
                                timesChart.setPreClosePrice(marketItem.getLastSettle());
                            } else {
                                timesChart.setPreClosePrice(marketItem.getPreClosePx());
                            }
                        } else {
                            timesChart.setPreClosePrice(marketItem.getPreClosePx());
                        }
                        timesChart.setExChange(exChange);
                        // Uses mutiNum rather than the daynum originally passed to
                        // showMutiTimeChart.
                        timesChart.setDaynum(mutiNum);
                        timesChart.setTimeDataList(mutiList);
                        timesChart.postInvalidate();
                    }
                }

                @Override
                public void fail(int status, Object... o) {
                }
            }, Urls.URL_GETKLINE, params);
        }

    }


    /**
     * Shows the image and runs the loading animation with a linear interpolator so it moves at a
     * constant rate; each network load pairs it with hideProgressBar in both success and fail.
     */
    private void showProgressBar(final ImageView loadingImg) {
        loadingImg.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, com.obronia.hj.R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingImg.setAnimation(operatingAnim);
        loadingImg.startAnimation(operatingAnim);
    }

    private void hideProgressBar(final ImageView loadingImg) {
        // The animation is cleared before hiding so it does not keep running on a view that is
        // gone.
        loadingImg.clearAnimation();
        loadingImg.setVisibility(View.GONE);
    }


}
