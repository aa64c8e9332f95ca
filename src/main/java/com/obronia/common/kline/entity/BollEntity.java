/*
 * Computes Bollinger bands from bar closes into the shared static bolls list, and the value range
 * of those bands over a visible window. getBollList must run first: it rebuilds bolls so that
 * index i matches bar i, with zero placeholders for the first MA_N - 1 bars that lack a full
 * window. getMaxMin then widens a range passed in by the caller with the middle, upper and lower
 * values of the indices in view, and leaves the result in the static max and min.
 */
package com.obronia.common.kline.entity;

import java.util.ArrayList;
import java.util.List;

public class BollEntity {
    /*
     * MA_N 表示MA计算所要求的天数
     * OFFSET 表示BOLL平均线与上下线的标准差差距
     * */
    public static int MA_N=26;
    public static int OFFSET=2;
    /**
     * Shared by every caller. Each getBollList call with non-empty data replaces its contents,
     * while null or empty data leaves the previous bands in place.
     */
    public static List<Boll> bolls=new ArrayList<Boll>();
    public static float max;
    public static float min;

    //获得Boll值
    public static void getBollList(List<OHLCEntity> OHLCData){

        if(OHLCData!=null && OHLCData.size()>0){
            bolls.clear();

            // The padding keeps bolls aligned with the bars: with MA_N = 26, indices 0 to 24 are
            // zeros. If there are fewer than 25 bars, bolls ends up longer than the bar list.
            for (int x = 0; x < MA_N - 1; x++) {
                Boll oneBoll = new Boll(0, 0, 0);
                bolls.add(oneBoll);
            }
            for (int i = MA_N - 1; i < OHLCData.size(); i++) {
                Boll oneBoll = new Boll();
                float boll = calculateBoll(OHLCData, i);
                // The upper and lower bands are the mean plus and minus twice the standard
                // deviation of the same MA_N closes.
                float uboll = boll + STD(OHLCData, i) * 2;
                float lboll = boll - STD(OHLCData, i) * 2;
                oneBoll.setBoll(boll);
                oneBoll.setUboll(uboll);
                oneBoll.setLboll(lboll);
                bolls.add(oneBoll);
            }
        }

    }
    //计算Boll
    private static float calculateBoll(List<OHLCEntity> payloads,int index){
        float sumPrice=0;
        // The window runs from index back to index - MA_N + 1 inclusive, so index 25 averages
        // closes 0 to 25.
        for (int i = index; i >= index - MA_N + 1; i--) {
            sumPrice +=payloads.get(i).getClose();
        }
        return sumPrice / MA_N;
    }
    //计算前MA_N天收盘价的标准差
    private static float STD(List<OHLCEntity> payloads,int index){

        float sumPrice=0;
        //计算N天平均线
        for (int i = index; i >= index - MA_N + 1; i--) {
            sumPrice += payloads.get(i).getClose();
        }
        float ma = sumPrice / MA_N;
        float std=0;
        //计算后面的标准差
        for (int i=index;i>=index-MA_N+1;i--){
            std+=(payloads.get(i).getClose()-ma)*(payloads.get(i).getClose()-ma);
        }
        // Divides by MA_N, giving the population standard deviation: closes 1, 2, 3 with MA_N = 3
        // give mean 2 and sqrt(2/3) ≈ 0.816.
        std=(float)Math.sqrt(std/MA_N);
        return std;
    }

    //得到最大值和最小值
    public static void getMaxMin(float mCurrentMax, float mCurrentMin, int start, int end){
        max = mCurrentMax;
        min = mCurrentMin;
        // Starting at MA_N - 1 skips the zero placeholders so they cannot pull min down to 0. end
        // is exclusive and must not exceed bolls.size().
        for (int i=Math.max(start, MA_N - 1); i<end; i++) {
            Boll boll = bolls.get(i);
            if (boll.getBoll()>max) {
                max = boll.getBoll();
            }
            if (boll.getBoll()<min) {
                min = boll.getBoll();
            }
            if (boll.getUboll()>max) {
                max = boll.getUboll();
            }
            if (boll.getUboll()<min) {
                min = boll.getUboll();
            }
            if (boll.getLboll()>max) {
                max = boll.getLboll();
            }
            if (boll.getLboll()<min) {
                min = boll.getLboll();
            }
        }
    }
}
