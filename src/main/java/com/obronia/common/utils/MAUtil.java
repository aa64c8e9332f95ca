/*
 * Builds series from candles: a simple moving average of closes, and a running average price that
 * is also written back onto each entity. Both return null for null or empty input.
 */
package com.obronia.common.utils;

import com.obronia.common.kline.entity.OHLCEntity;

import java.util.ArrayList;
import java.util.List;

public class MAUtil {

    /**
     * 初始化MA均线（简单移动平均线） N为参数
     *
     * @param entityList 数据
     * @param days       均线天数，小于2时返回null
     * @return 每天的均线值，数据不足时为0
     */
    public static List<Float> initMA(List<OHLCEntity> entityList, int days) {
        List<Float> MAValues = null;

        if (days >= 2 && entityList != null && entityList.size() != 0) {
            MAValues = new ArrayList<>();
            float sum = 0;
            float ave = 0;

            for (int i = 0; i < entityList.size(); i++) {
                float closeValue = (float) entityList.get(i).getClose();

                // For the first days candles the average stays 0. With days = 5, indices 0 to 4
                // hold 0.
                if (i < days) {
                    sum += closeValue;
                    ave = 0;
                } else {
                    // The running sum adds close i and drops close i-days, so it always holds
                    // exactly days closes. With days = 5, index 5 averages closes 1 to 5.
                    sum += closeValue;
                    sum -= (float) entityList.get(i - days).getClose();
                    ave = sum / days;
                }

                MAValues.add(ave);
            }
        }
        return MAValues;
    }

    /**
     * 初始化均价，并写回每条数据
     *
     * @param entityList 数据
     * @return 每天的累计均价
     */
    public static List<Float> initAveragePrice(List<OHLCEntity> entityList) {
        List<Float> MAValues = null;

        if (entityList != null && entityList.size() != 0) {
            double sumPrice = 0;
            double sumAount = 0;
            MAValues = new ArrayList<>();
            for (int i = 0; i < entityList.size(); i++) {
                OHLCEntity ohlc = entityList.get(i);
                // Each amountPrice is divided by its own volHandUnit before being added. In double
                // arithmetic, the later division gives NaN or infinity while the cumulative amount
                // is 0.
                sumPrice = sumPrice + (ohlc.getAmountPrice() / ohlc.getVolHandUnit());
                sumAount += ohlc.getAmount();

                float average = (float) (sumPrice / sumAount);
                ohlc.setAveragePrice(sumPrice / sumAount);
                MAValues.add(average);

            }
        }
        return MAValues;
    }


}
