/*
 * Polls market data for one product code every 5000 ms on the UI handler and hands each result to
 * a MarketInfoListener. start posts a runnable that requests the ticker on every cycle. Each cycle
 * also fetches either the full time-share series, until one succeeds for the current code, or just
 * the latest candle. stop removes the pending runnable. Every response is dropped unless the code
 * captured when the request was sent still equals prodCode, so a product switch during a request
 * never delivers the old product's data.
 */
package com.obronia.gjs.trade.model;

import android.text.TextUtils;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.gjs.app.APPConfig;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.trade.bean.LastKlineResponse;
import com.obronia.gjs.trade.bean.MarketInfoResponse;
import com.obronia.gjs.view.OneTimesData;

/**
 * 盘面数据
 */

public class MarketInfoProvider {

    private MarketInfoListener listener;

    //商品代码
    private String prodCode;

    /**
     * True until a time-share response succeeds for the current code; start and setProdCode set it
     * again so the next cycle loads the whole series instead of one candle.
     */
    private boolean needQueryAllKline = true;

    public MarketInfoProvider(MarketInfoListener listener) {
        this.listener = listener;
    }

    public void start() {
        needQueryAllKline = true;
        // Pair each start with stop: the runnable reposts itself, so each extra post adds another
        // 5000 ms polling chain.
        APPConfig.getInstance().getUiHandler().post(queryMarketRunnable);
    }

    public void stop() {
        // Removes pending posts of the runnable and so ends the loop; a request already sent can
        // still call back afterwards.
        APPConfig.getInstance().getUiHandler().removeCallbacks(queryMarketRunnable);
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
        // Callbacks still in flight for the previous code are discarded by their code check, and
        // the next cycle loads the full series for the new one.
        needQueryAllKline = true;
    }

    private Runnable queryMarketRunnable = new Runnable() {
        @Override
        public void run() {
            // With no listener the requests are skipped, but polling still continues.
            if (listener != null) {
                queryMarketInfo();
                if (needQueryAllKline) {
                    queryTimeLineInfo();
                } else {
                    queryLastKLineInfo();
                }
            }
            // Rescheduled on every run, so only stop ends the loop.
            APPConfig.getInstance().getUiHandler().postDelayed(this, 5000);
        }
    };


    /**
     * 查询盘面数据
     */
    private void queryMarketInfo() {
        // Captured at send time so the callback can compare it with prodCode and ignore answers
        // for a product that was switched away from meanwhile.
        final String code = prodCode;
        IParams params = GParamsBuilder.get().url(Urls.URL_TICKER)
                .addParam("symbol", prodCode + ".SJS")
                .build();
        HttpUtils.getInstance().request(params, MarketInfoResponse.class, new SimpleResponseListener<MarketInfoResponse>() {

            @Override
            public void onSuccess(MarketInfoResponse response) {
                super.onSuccess(response);
                // Only successful answers are forwarded; failures are silent and the next cycle
                // simply asks again.
                if (TextUtils.equals(code, prodCode) && response != null && response.isSuccess()) {
                    listener.onMarketInfoObtained(response.getData());
                }
            }
        });
    }

    /**
     * 分时数据
     */
    private void queryTimeLineInfo() {
        final String code = prodCode;
        IParams params = GParamsBuilder.get().url(Urls.URL_GETTIMETREND)
                .addParam("symbol", prodCode + ".SJS")
                .addParam("daynum", "1")
                .build();
        HttpUtils.getInstance().request(params, OneTimesData.class, new SimpleResponseListener<OneTimesData>() {

            @Override
            public void onSuccess(OneTimesData response) {
                super.onSuccess(response);
                if (!TextUtils.equals(code, prodCode)) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    // Cleared only on success for the current code, so a failed or stale answer
                    // makes the next cycle request the full series again.
                    needQueryAllKline = false;
                    TimeData timeData = new TimeData();
                    // Only the first entry of the data list is read; an empty list still delivers
                    // a TimeData with no points.
                    if (response.getData() != null && response.getData().size() > 0) {
                        double lastClosePrice = response.getData().get(0).getLastClosePrice();
                        timeData.setLastClosePrice(lastClosePrice);

                        String time = response.getData().get(0).getTime();
                        timeData.setTime(time);

                        for (int j = 0; j < response.getData().get(0).getData().size(); j++) {
                            // Each point is a pipe-separated string of at least 11 fields: date,
                            // display date, open, high, close, low, amount, amount price, change,
                            // change rate and previous close. A shorter item throws
                            // ArrayIndexOutOfBoundsException, and a non-numeric field throws
                            // NumberFormatException.
                            String[] itemArray = response.getData().get(0).getData().get(j).split("\\|");
                            OHLCEntity ohlcEntity = new OHLCEntity();
                            ohlcEntity.setDate(itemArray[0]);
                            ohlcEntity.setShowKlineDate(itemArray[1]);
                            ohlcEntity.setOpen(Double.parseDouble(itemArray[2]));
                            ohlcEntity.setHigh(Double.parseDouble(itemArray[3]));
                            ohlcEntity.setClose(Double.parseDouble(itemArray[4]));
                            ohlcEntity.setLow(Double.parseDouble(itemArray[5]));
                            ohlcEntity.setAmount(Double.parseDouble(itemArray[6]));
                            ohlcEntity.setAmountPrice(Double.parseDouble(itemArray[7]));
                            ohlcEntity.setPxChange(Double.parseDouble(itemArray[8]));
                            ohlcEntity.setPxChangeRate(Double.parseDouble(itemArray[9]));
                            ohlcEntity.setPreClose(Double.parseDouble(itemArray[10]));
                            timeData.getDataList().add(ohlcEntity);
                        }
                    }
                    // Delivered even when the data list was empty, with only default values set.
                    listener.onTimeLineInfoObtained(timeData);
                }
            }
        });
    }


    /**
     * 当前K线数据
     */
    private void queryLastKLineInfo() {
        final String code = prodCode;
        // limit 1 requests a single candle, which arrives as the list passed to
        // onLastLineInfoObtained.
        IParams params = GParamsBuilder.get().url(Urls.URL_GETKLINE)
                .addParam("limit", "1")
                .addParam("type", 0)
                .addParam("symbol", prodCode + ".SJS")
                .build();
        HttpUtils.getInstance().request(params, LastKlineResponse.class, new SimpleResponseListener<LastKlineResponse>() {

            @Override
            public void onSuccess(LastKlineResponse response) {
                super.onSuccess(response);
                if (TextUtils.equals(code, prodCode) && response != null && response.isSuccess()) {
                    listener.onLastLineInfoObtained(response.getRealInfoList());
                }
            }
        });
    }
}
