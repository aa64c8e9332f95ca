/*
 * Turns a key-ordered map of candles into chart indicator series: Williams %R, Bollinger bands,
 * RSI, KDJ and MACD. Each public getter first copies the map values into a list in ascending key
 * order. It then fills one output list per line, position-aligned with that candle list, writing 0
 * where the lookback window is not yet full. Private helpers compute one value at one index by
 * scanning a fixed window backwards from it. The static period fields are read on every call, so
 * changing them shifts both window lengths and zero-padding counts, and the getMax/getMin
 * overloads find a vertical range over a slice of the MACD output lists.
 */
package com.obronia.gjs.mymarket.utils;

import com.obronia.gjs.entity.KlinePayload;
import com.obronia.gjs.mymarket.entity.Boll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CalculateUtils {
    // WR参数
    public static int WR_N = 10;

    public static int WR_N1 = 6;

    // RSI参数
    public static int RSI_N1 = 6;
    public static int RSI_N2 = 12;
    public static int RSI_N3 = 24;

    // KDJ参数
    public static int KDJ_N = 9;
    public static int KDJ_M1 = 3;
    public static int KDJ_M2 = 3;

    // MACD参数
    private static int MACD_N1 = 12;
    public static int MACD_N2 = 26;
    public static int MACD_N = 9;
    
    /**
     * 获取威廉WR的相关数据
     *
     * @param OHLCData
     * @return
     */
    public static List<List<Float>> getWR(TreeMap<Long, KlinePayload> OHLCData) {
        List<List<Float>> wr_data = new ArrayList<>();

        List<Float> wrList = new ArrayList<>();
        List<Float> wroneList = new ArrayList<>();

        if (OHLCData != null && OHLCData.size() > 0) {
            List<KlinePayload> payloads = new ArrayList<>();
            for (Map.Entry<Long, KlinePayload> entry : OHLCData.entrySet()) {
                KlinePayload ohlc = entry.getValue();
                payloads.add(ohlc);
            }

            for (int i = 0; i < payloads.size(); i++) {
                // A window of WR_N candles ending at i needs i >= WR_N - 1; with WR_N = 10 the
                // first nine entries are 0 and index 9 is the first real value.
                if (i >= WR_N - 1) {
                    wrList.add(calculateWR(payloads, i, WR_N));
                } else {
                    wrList.add(0f);
                }
            }

            for (int i = 0; i < payloads.size(); i++) {
                if (i >= WR_N1 - 1) {
                    wroneList.add(calculateWR(payloads, i, WR_N1));
                } else {
                    wroneList.add(0f);
                }
            }
        }

        // Callers rely on the order: index 0 is the WR_N series and index 1 the WR_N1 series, and
        // both lists are empty when the input is null or empty.
        wr_data.add(wrList);
        wr_data.add(wroneList);

        return wr_data;
    }

    /*
     * 计算wr
    */
    private static float calculateWR(List<KlinePayload> payloads, int index, int n) {
        // Computes (highest high - close) * 100 / (highest high - lowest low) over the n candles
        // ending at index, so 0 means the close sits at the window high and 100 at the window low;
        // the first candle scanned seeds max and min, so the starting 0 never counts as a price.
        double max = 0, min = 0;

        for (int i = index; i >= index - n + 1; i--) {
            double high = payloads.get(i).getHighPrice();
            if (i == index)
                max = high;
            else if (max < high)
                max = high;
        }
        for (int i = index; i >= index - n + 1; i--) {
            double low = payloads.get(i).getLowPrice();
            if (i == index)
                min = low;
            else if (min > low)
                min = low;
        }

        // A flat window would divide by zero, so max is raised by 1 instead; with every price at
        // 10 this gives (11 - 10) * 100 / 1 = 100.
        if (max == min) {
            max += 1;
        }

        return (float) ((max - payloads.get(index).getClosePrice()) * 100.0 / (max - min));
    }

    /**
     * 计算boll线
     *
     * @param OHLCData
     * @return
     */
    public static List<Boll> getBollList(TreeMap<Long, KlinePayload> OHLCData) {
        List<Boll> bolls = new ArrayList<>();
        
        if (OHLCData != null && OHLCData.size() > 0) {

            // 创建数据ArrayList
            List<KlinePayload> payloads = new ArrayList<>();

            // map转换为ArrayList
            for (Map.Entry<Long, KlinePayload> entry : OHLCData.entrySet()) {
                KlinePayload ohlc = entry.getValue();
                payloads.add(ohlc);
            }

            // The first 19 slots hold zero bands so list index matches candle index; this count is
            // fixed and is added even when there are fewer than 20 candles.
            for (int x = 0; x < 19; x++) {
                Boll oneBoll = new Boll(0f, 0f, 0f);
                bolls.add(oneBoll);
            }

            // 计算数据
            for (int i = 19; i < payloads.size(); i++) {
                Boll oneBoll = new Boll();
                float boll = calculateBoll(payloads, i);
                // The bands are the 20-close mean plus and minus two standard deviations, and STD
                // recomputes that mean on its own.
                float uboll = boll + STD(payloads, i) * 2;
                float lboll = boll - STD(payloads, i) * 2;
                oneBoll.setBoll(boll);
                oneBoll.setUboll(uboll);
                oneBoll.setLboll(lboll);
                bolls.add(oneBoll);
            }
        }
        return bolls;
    }

    private static float calculateBoll(List<KlinePayload> payloads, int index) {
        float sum = 0;
        // Simple average of the 20 closes ending at index, which needs index >= 19.
        for (int i = index; i >= index - 20 + 1; i--) {
            sum += payloads.get(i).getClosePrice();
        }
        return sum / 20;
    }

    /**
     * 标准差
     *
     * @return
     */
    private static float STD(List<KlinePayload> payloads, int index) {
        float sum = 0, std = 0;
        for (int i = index; i >= index - 20 + 1; i--) {
            sum += payloads.get(i).getClosePrice();
        }
        float avg = sum / 20;
        for (int i = index; i >= index - 20 + 1; i--) {
            float f = payloads.get(i).getClosePrice() - avg;
            std += (payloads.get(i).getClosePrice() - avg) * f;
        }
        // Divides by 20, not 19, so this is the population deviation; closes alternating 9 and 11
        // give mean 10, squared deviations summing to 20, and a result of 1.
        return (float) Math.sqrt(std / 20);
    }

    /**
     * 计算RSI的相关数据
     *
     * @param OHLCData
     * @return
     */
    public static List<List<Float>> getRSI(TreeMap<Long, KlinePayload> OHLCData) {

        List<List<Float>> RSI_data = new ArrayList<>();
        List<Float> rsiList1 = new ArrayList<>();
        List<Float> rsiList2 = new ArrayList<>();
        List<Float> rsiList3 = new ArrayList<>();

        if (OHLCData != null && OHLCData.size() > 0) {
            // 创建数据ArrayList
            List<KlinePayload> payloads = new ArrayList<>();
            //map转换为ArrayList
            for (Map.Entry<Long, KlinePayload> entry : OHLCData.entrySet()) {
                KlinePayload ohlc = entry.getValue();
                payloads.add(ohlc);
            }

            // The thresholds use >= N rather than N - 1 because each of the N price changes needs
            // the close before it, so index N is the first with a full window.
            for (int i = 0; i < OHLCData.size(); i++) {
                if (i >= RSI_N1) {
                    float rsi1 = calculateRSI(payloads, i, RSI_N1);
                    rsiList1.add(rsi1);
                } else {
                    rsiList1.add(0f);
                }

                if (i >= RSI_N2) {
                    float rsi2 = calculateRSI(payloads, i, RSI_N2);
                    rsiList2.add(rsi2);
                } else {
                    rsiList2.add(0f);
                }
                if (i >= RSI_N3) {
                    float rsi3 = calculateRSI(payloads, i, RSI_N3);
                    rsiList3.add(rsi3);
                } else {
                    rsiList3.add(0f);
                }
            }
        }

        // Callers rely on the order: the RSI_N1, RSI_N2 and RSI_N3 series, in that order.
        RSI_data.add(rsiList1);
        RSI_data.add(rsiList2);
        RSI_data.add(rsiList3);

        return RSI_data;
    }

    /*
     * 计算RSI
     */
    private static float calculateRSI(List<KlinePayload> payloads, int index, int n) {

        // max sums the upward moves and abs the absolute moves across the n changes ending at
        // index, and the result is their ratio in percent: changes +2, -1, +1 give 100 * 3 / 4 =
        // 75. If every change is 0, both sums are 0 and the double division gives NaN.
        double max = 0, abs = 0;

        for (int i = index; i >= index - n + 1; i--) {

            if (i > 0) {
                double close = payloads.get(i).getClosePrice();
                double lastClose = payloads.get(i - 1).getClosePrice();
                max += Max(close, lastClose);
                abs += Math.abs(close - lastClose);
            }
        }
        return (float) (100.0 * max / abs);
    }

    /**
     * Returns the rise from lastClose to close, or 0 for a fall.
     */
    private static double Max(double close, double lastClose) {
        if (close - lastClose < 0) {
            return 0;
        } else {
            return close - lastClose;
        }
    }

    /**
     * 计算KDJ的相关数据
     *
     * @param OHLCData
     * @return
     */
    public static List<List<Float>> getKDJ(TreeMap<Long, KlinePayload> OHLCData) {

        List<List<Float>> KDJ_data = new ArrayList<>();
        List<Float> K_data = new ArrayList<>();
        List<Float> D_data = new ArrayList<>();
        List<Float> J_data = new ArrayList<>();

        if (OHLCData != null && OHLCData.size() > 0) {

            // 创建数据ArrayList
            List<KlinePayload> payloads = new ArrayList<>();
            // map转换为ArrayList
            for (Map.Entry<Long, KlinePayload> entry : OHLCData.entrySet()) {
                KlinePayload ohlc = entry.getValue();
                payloads.add(ohlc);
            }

            //K线补齐前面
            for (int i = 0; i < KDJ_N + 1; i++) {
                // With the default periods, K gets KDJ_N + 1 = 10 zeros, exactly the indices below
                // the first computed K at KDJ_N + KDJ_M1 - 2 = 10, so K_data stays aligned with
                // payloads; D and J get 12 zeros for the same reason. These counts are fixed and
                // are not capped by the candle count.
                K_data.add(0f);
            }
            for (int i = 0; i < KDJ_N + KDJ_M1 + KDJ_M2 - 3; i++) {
                D_data.add(0f);
            }
            for (int i = 0; i < KDJ_N + KDJ_M1 + KDJ_M2 - 3; i++) {
                J_data.add(0f);
            }

            // 通过for循环计算数据
            for (int i = 0; i < OHLCData.size(); i++) {
                // Starting at 10 lets calculateK reach back KDJ_M1 - 1 extra candles plus a KDJ_N
                // window without a negative index: at i = 10 the oldest candle used is 10 - 2 - 9
                // + 1 = 0.
                if (i >= KDJ_N + KDJ_M1 - 2) {
                    float K = calculateK(payloads, i, KDJ_N);
                    K_data.add(K);
                }
            }

            for (int i = 0; i < OHLCData.size(); i++) {
                if (i >= KDJ_N + KDJ_M1 + KDJ_M2 - 3) {
                    // D averages the last KDJ_M2 values of K_data, so K must be complete first; at
                    // i = 12 it reads K at indices 10, 11 and 12.
                    float D = calculateD(i, KDJ_M2, K_data);
                    D_data.add(D);
                }
            }
            for (int i = 0; i < OHLCData.size(); i++) {
                if (i >= KDJ_N + KDJ_M1 + KDJ_M2 - 3) {
                    // J = 3K - 2D reads both lists by candle index, which relies on the padding
                    // above keeping them aligned.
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
     * D
     */
    private static float calculateD(int index, int n, List<Float> k_data) {

        float sum = 0;
        // Plain mean of k_data over the n entries ending at index.
        for (int i = index; i >= index - n + 1; i--) {
            sum += k_data.get(i);
        }
        return sum / n;
    }

    /**
     * K
     */
    private static float calculateK(List<KlinePayload> payloads, int index, int n) {
        // K is the simple mean of KDJ_M1 RSV values, one for each window of n candles ending at
        // index, index - 1 and so on, rather than a recursive smoothing; each window's high and
        // low are found by scanning back from its last candle.
        double sum = 0;
        for (int x = 0; x < KDJ_M1; x++) {
            double max = 0, min = 0;

            for (int i = index - x; i >= index - x - n + 1; i--) {
                double high = payloads.get(i).getHighPrice();
                if (i == index - x) {
                    max = high;
                } else if (max < high) {
                    max = high;
                }
            }

            for (int i = index - x; i >= index - x - n + 1; i--) {
                double low = payloads.get(i).getLowPrice();
                if (i == index - x) {
                    min = low;
                } else if (min > low) {
                    min = low;
                }
            }
            double close = payloads.get(index - x).getClosePrice();
            sum += RSV(close, max, min);
        }

        return (float) (sum / KDJ_M1);
    }

    /**
     * 计算RSV的值
     */
    private static double RSV(double close, double max, double min) {
        double num;
        // A flat window would divide by zero, so max is raised by 1; with high = low = close = 10
        // this gives 100 * 0 / 1 = 0.
        if (max - min == 0) {
            max = max + 1;
        }
        // Gives where close sits in the window range as a percent: 0 at the low and 100 at the
        // high.
        num = 100.0 * (close - min) / (max - min);

        return num;
    }

    /**
     * 获取MACD的相关数据
     *
     * @param OHLCData
     * @return
     */
    public static List<List<Float>> getMACD(TreeMap<Long, KlinePayload> OHLCData) {

        List<List<Float>> macdList = new ArrayList<>();

        // Any runtime exception is printed, and the lists built so far are not added, so the
        // result can be an empty list.
        try {

            List<Float> DIFList = new ArrayList<>();
            List<Float> DEAList = new ArrayList<>();
            List<Float> MACDList = new ArrayList<>();

            if (OHLCData != null && OHLCData.size() > 0) {

                // 创建数据ArrayList
                List<KlinePayload> payloads = new ArrayList<>();
                // map转换为ArrayList
                for (Map.Entry<Long, KlinePayload> entry : OHLCData.entrySet()) {
                    KlinePayload ohlc = entry.getValue();
                    payloads.add(ohlc);
                }

                // 25 zeros cover the indices below MACD_N2 - 1, the first index where a 26-candle
                // window can start at candle 0; the count is fixed, so fewer than 25 candles still
                // yield 25 zeros.
                for (int i = 0; i < MACD_N2 - 1; i++) {
                    DIFList.add(0f);
                }
                for (int i = 0; i < OHLCData.size(); i++) {
                    if (i >= MACD_N2 - 1) {
                        // DIF is the fast average minus the slow one, both ending at the same
                        // candle.
                        float ema12 = calculateEMA(payloads, MACD_N1, i);
                        float ema26 = calculateEMA(payloads, MACD_N2, i);
                        DIFList.add(ema12 - ema26);
                    }
                }

                // DEA needs MACD_N real DIF values: at the first computed index 9 + 26 - 2 = 33
                // its window covers DIF 25 to 33, and 25 is the first non-padded DIF.
                for (int i = 0; i < MACD_N + MACD_N2 - 2; i++) {
                    DEAList.add(0f);
                }
                for (int i = 0; i < DIFList.size(); i++) {
                    if (i >= MACD_N + MACD_N2 - 2) {
                        float dea = calculateDEA(DIFList, MACD_N, i);
                        DEAList.add(dea);
                    }
                }

                for (int i = 0; i < MACD_N + MACD_N2 - 2; i++) {
                    MACDList.add(0f);
                }
                for (int i = 0; i < DIFList.size(); i++) {
                    if (i >= MACD_N + MACD_N2 - 2) {
                        // The histogram bar is twice DIF minus DEA, read at the same index in both
                        // lists.
                        float macd = 2 * (DIFList.get(i) - DEAList.get(i));
                        MACDList.add(macd);
                    }
                }
            }

            macdList.add(DIFList);
            macdList.add(DEAList);
            macdList.add(MACDList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macdList;
    }

    /**
     * 计算DEA
     */
    private static float calculateDEA(List<Float> dIFList, int n, int index) {

        // Applies the same weighted recurrence as calculateEMA to the n DIF values ending at
        // index.
        double y = 0;
        for (int i = 1; i <= n; i++) {
            int pos = index - n + i;
            try {
                y = (2 * dIFList.get(pos) + (i - 1) * y) / (i + 1);
            } catch (Exception e) {
                // An out-of-range position is printed, and the partial average is returned instead
                // of throwing.
                e.printStackTrace();
                return (float) y;
            }
        }
        return (float) y;
    }

    /**
     * 计算EMA
     */
    private static float calculateEMA(List<KlinePayload> payloads, int n, int index) {
        // The recurrence y = (2x + (i - 1)y) / (i + 1) over the n closes ending at index gives a
        // linearly weighted mean, with weight 1 for the oldest close and n for the newest: closes
        // 1, 2, 3 give (1 + 4 + 9) / 6 ≈ 2.33.
        double y = 0;
        for (int i = 1; i <= n; i++) {
            int pos = index - n + i;
            try {
                double d = payloads.get(pos).getClosePrice();
                y = (2 * payloads.get(index - n + i).getClosePrice() + (i - 1) * y) / (i + 1);
            } catch (Exception e) {
                e.printStackTrace();
                return (float) y;
            }
        }
        return (float) y;
    }

    /**
     * 获取边界值
     *
     * @param diflist
     * @param dealist
     * @param macdlist
     * @param start
     * @param end
     * @return
     */
    public static float getMax(List<Float> diflist, List<Float> dealist, List<Float> macdlist, int start, int end) {
        // Returns the largest DIF, DEA or MACD value in [start, end). max is seeded from a DIF
        // value only when start is 0; otherwise it starts at 0, so the result is then never below
        // 0: all values at -3 with start 5 give 0. An index error is printed and the maximum found
        // so far is returned.
        float max = 0;
        try {
            for (int i = start; i < end; i++) {
                float dif = diflist.get(i);
                if (i == 0) {
                    max = dif;
                } else {
                    if (dif > max) {
                        max = dif;
                    }
                }
            }

            for (int i = start; i < end; i++) {
                float dea = dealist.get(i);
                if (dea > max) {
                    max = dea;
                }
            }
            for (int i = start; i < end; i++) {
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
     * Two-list form of the above for DIF and DEA only, with the same seeding and error rules.
     */
    public static float getMax(List<Float> diflist, List<Float> dealist, int start, int end) {
        float max = 0;
        int i = start;
        try {
            for (; i < end; i++) {
                float dif = diflist.get(i);
                if (i == 0) {
                    max = dif;
                } else {
                    if (dif > max) {
                        max = dif;
                    }
                }
            }

            for (i = start; i < end; i++) {
                float dea = dealist.get(i);
                if (dea > max) {
                    max = dea;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

    public static float getMin(List<Float> diflist, List<Float> dealist, List<Float> macdlist, int start, int end) {
        // Mirrors getMax: the minimum is seeded from DIF only when start is 0 and otherwise from
        // 0, so with all-positive data and start > 0 the result is 0.
        float min = 0;
        try {
            for (int i = start; i < end; i++) {
                float dif = diflist.get(i);
                if (i == 0) {
                    min = dif;
                } else {
                    if (dif < min) {
                        min = dif;
                    }
                }
            }

            for (int i = start; i < end; i++) {
                float dea = dealist.get(i);
                if (dea < min) {
                    min = dea;
                }
            }
            for (int i = start; i < end; i++) {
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

    public static float getMin(List<Float> diflist, List<Float> dealist, int start, int end) {
        // Two-list form for DIF and DEA, with the same seeding and error rules.
        float min = 0;
        int i = start;
        try {
            for (; i < end; i++) {
                float dif = diflist.get(i);
                if (i == 0) {
                    min = dif;
                } else {
                    if (dif < min) {
                        min = dif;
                    }
                }
            }

            for (i = start; i < end; i++) {
                float dea = dealist.get(i);
                if (dea < min) {
                    min = dea;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return min;
    }
}
