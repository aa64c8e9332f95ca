/*
 * Computes KDJ series and the vertical range of MACD series. getKDJ pads the K, D and J lists with
 * leading zeros, then fills them in order: K through calculateK, which averages RSV readings; D by
 * averaging recent K values in calculateD; and J from K and D. The window sizes are public mutable
 * statics read on each call. getMax and getMin scan three parallel lists over a half-open index
 * range.
 */
package com.obronia.common.utils;

import com.obronia.common.kline.entity.OHLCEntity;

import java.util.ArrayList;
import java.util.List;

public class CalculateUtils {

    /**
     * KDJ计算最近N个交易日的最高价和最低价，默认N为9
     */
    public static int KDJ_N = 9;
    /**
     * K值取最近KDJ_M1个RSV的平均值
     */
    public static int KDJ_M1 = 3;
    /**
     * D值取最近KDJ_M2个K值的平均值
     */
    public static int KDJ_M2 = 3;

    /**
     * 得到每一天的 K，D，J 值
     *
     * @param OHLCData 数据
     * @return 依次为K、D、J三个列表
     */
    public static List<List<Float>> getKDJ(List<OHLCEntity> OHLCData) {
        // Always returns three lists in K, D, J order. For null or empty input all three are
        // empty.
        List<List<Float>> KDJ_data = new ArrayList<>();
        List<Float> K_data = new ArrayList<>();// 用于存放每天K值的队列
        List<Float> D_data = new ArrayList<>();// 用于存放每天D值的队列
        List<Float> J_data = new ArrayList<>();// 用于存放每天J值的队列
        if (OHLCData != null && OHLCData.size() > 0) {
            // 数据不足时K、D、J以0占位
            for (int i = 0; i < KDJ_N + 1; i++) {
                K_data.add(0F);
            }

            // With the defaults, K gets 10 zeros (9+1), and D and J get 12 (9+3+3-3). These are
            // the first indices each is computed at, so list index i lines up with candle i.
            for (int i = 0; i < KDJ_N + KDJ_M1 + KDJ_M2 - 3; i++) {
                D_data.add(0F);
            }

            for (int i = 0; i < KDJ_N + KDJ_M1 + KDJ_M2 - 3; i++) {
                J_data.add(0F);
            }
            // 计算每日的：K
            for (int i = 0, len = OHLCData.size(); i < len; i++) {
                // 数据足够后才进行统计
                if (i >= KDJ_N + KDJ_M1 - 2) {
                    // With the defaults the start index is 10 (9+3-2). This is the first x for
                    // which calculateK's earliest window, 9 candles ending at x-2, begins at index
                    // 0 rather than below it.
                    float K = calculateK(OHLCData, i, KDJ_N);
                    K_data.add(K);
                }
            }
            // 计算每日的：D
            for (int i = 0, len = OHLCData.size(); i < len; i++) {
                // 数据足够后才进行统计
                if (i >= KDJ_N + KDJ_M1 + KDJ_M2 - 3) {
                    // With M2 = 3 this reads K_data at i-2..i. It relies on the K padding to make
                    // the K list index equal the candle index.
                    float D = calculateD(i, KDJ_M2, K_data);
                    D_data.add(D);
                }
            }
            // 计算每日的：J
            for (int i = 0, len = OHLCData.size(); i < len; i++) {
                // 数据足够后才进行统计
                if (i >= KDJ_N + KDJ_M1 + KDJ_M2 - 3) {
                    // J = 3K - 2D; for example, K = 60 and D = 50 give J = 80.
                    float J = 3 * K_data.get(i) - 2 * D_data.get(i);
                    J_data.add(J);
                }
            }
        }

        KDJ_data.add(K_data);
        KDJ_data.add(D_data);
        KDJ_data.add(J_data);

        return KDJ_data;
    }

    /**
     * D值为截至第x天最近i个K值的平均值
     *
     * @param x      当前下标
     * @param i      求平均的个数
     * @param k_data K值列表
     * @return D值
     */
    private static float calculateD(int x, int i, List<Float> k_data) {

        float d = 0;

        float temp = 0;


        // Sums the i values at indices x down to x-i+1. With x = 12 and i = 3, that is K at 10, 11
        // and 12, divided by 3.
        for (int j = x; j >= x - i + 1; j--) {
            temp += k_data.get(j);
        }

        d = temp / i;

        return d;

    }


    /**
     * K值为截至第x天最近KDJ_M1个RSV的平均值，每个RSV基于最近i日的最高价和最低价
     *
     * @param payloads 数据
     * @param x        当前下标
     * @param i        统计最高最低价的天数
     * @return K值
     */
    private static float calculateK(List<OHLCEntity> payloads, int x, int i) {

        double rsn = 0;

        // Pass k takes the i candles ending at x-k and finds the highest high and lowest low. It
        // then adds the RSV of candle x-k's close. With x = 10, i = 9 and M1 = 3, the windows are
        // 2..10, 1..9 and 0..8.
        for (int k = 0; k < KDJ_M1; k++) {
            double Min = 0;
            double Max = 0;

            for (int j = (x - k); j >= (x - k - i) + 1; j--) {
                double newHigh = payloads.get(j).getHigh();

                // The newest candle of the window seeds Max, so no sentinel value is needed.
                if (j == (x - k)) {
                    Max = newHigh;
                } else if (Max < newHigh) {
                    Max = newHigh;
                }

            }

            for (int j = (x - k); j >= (x - k - i) + 1; j--) {

                double newLow = payloads.get(j).getLow();

                if (j == (x - k)) {
                    Min = newLow;
                } else if (Min > newLow) {
                    Min = newLow;
                }

            }

            double cloPri = payloads.get((x - k)).getClose();


            rsn += RSV(cloPri, Max, Min);


        }

        rsn = (rsn / KDJ_M1);

        return (float) rsn;

    }

    /**
     * RSV=(close-min)/(max-min)*100，max为最近N日最高价，min为最近N日最低价，close为当日收盘价；
     * 最高价等于最低价时max加1以避免除零
     */
    private static double RSV(double close, double max, double min) {
        // A flat window makes the range 1 instead of 0, so RSV becomes 100*(close-min). For
        // example, high = low = close gives 0.
        double hLDiff = max - min;
        if (hLDiff == 0)
            max = max + 1;
        hLDiff = max - min;
        return (100 * (close - min)) / hLDiff;
    }

    /**
     * 求出MACD最大值
     *
     * @param diflist     指定参数的dif
     * @param dealist     指定参数的dea
     * @param macdlist    指定参数的macd
     * @param PointShownL 起始下标（含）
     * @param PointShownR 结束下标（不含）
     * @return 最大值
     */
    public static float getMax(List<Float> diflist, List<Float> dealist,
                               List<Float> macdlist, int PointShownL, int PointShownR) {
        float max = 0;

        try {
            // max is seeded from dif only at index 0. If PointShownL is above 0, max starts from
            // 0, so the result is never below 0. An index past a list's end throws inside the try,
            // and the maximum found so far is returned.
            for (int i = PointShownL; i < PointShownR; i++) {
                float dif = diflist.get(i);
                if (i == 0) {
                    max = dif;
                } else if (dif > max) {
                    max = dif;
                }
            }

            for (int i = PointShownL; i < PointShownR; i++) {
                float dea = dealist.get(i);
                if (dea > max) {
                    max = dea;
                }
            }


            for (int i = PointShownL; i < PointShownR; i++) {
                float macd = macdlist.get(i);
                if (macd > max) {
                    max = macd;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return max;
    }

    /**
     * 求出MACD最小值
     *
     * @param diflist     指定参数的dif
     * @param dealist     指定参数的dea
     * @param macdlist    指定参数的macd
     * @param PointShownL 起始下标（含）
     * @param PointShownR 结束下标（不含）
     * @return 最小值
     */
    public static float getMin(List<Float> diflist, List<Float> dealist,
                               List<Float> macdlist, int PointShownL, int PointShownR) {
        float min = 0;
        try {
            // Mirrors getMax: the seed is taken only at index 0, so a range starting above 0 never
            // yields a result above 0.
            for (int i = PointShownL; i < PointShownR; i++) {
                float dif = diflist.get(i);
                if (i == 0) {
                    min = dif;
                } else if (dif < min) {
                    min = dif;
                }
            }

            for (int i = PointShownL; i < PointShownR; i++) {
                float dea = dealist.get(i);
                if (dea < min) {
                    min = dea;
                }
            }


            for (int i = PointShownL; i < PointShownR; i++) {
                float macd = macdlist.get(i);
                if (macd < min) {
                    min = macd;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return min;
    }
}
