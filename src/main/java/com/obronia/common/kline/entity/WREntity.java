/*
 * Computes two oscillator series from a list of OHLC bars. For each bar, the value is how far its
 * close sits below the highest high of a trailing window, as a percentage of that window's
 * high-low range. One series uses a WR_N-bar window (10 by default) and the other a WR_N1-bar
 * window (6). Results are kept in shared static lists, so getWR must run before getMaxMin reads
 * them.
 */
package com.obronia.common.kline.entity;

import java.util.ArrayList;
import java.util.List;

public class WREntity {
	public static int WR_N = 10;
    public static int WR_N1 = 6;
    public static ArrayList<Float> wrList;
    public static ArrayList<Float> wroneList;

    public static float wrMax;
    public static float wrMin;

    /**
     * Each call replaces both lists. On null or empty input, both lists stay empty.
     */
    public static void getWR(List<OHLCEntity> OHLCData) {
        wrList = new ArrayList<Float>();
        wroneList = new ArrayList<Float>();
        if (null != OHLCData && OHLCData.size() > 0) {
            int T = WR_N;
            int size = OHLCData.size();
            for (int i = 0; i < size; i++) {
                // With T = 10, bars 0 to 8 get 0. Bar 9 is the first with a full window, covering
                // bars 0 to 9.
                if (i >= T - 1) {
                    float over = calculateWR(OHLCData, i, T);
                    wrList.add(over);
                } else {
                    wrList.add(0f);
                }
            }


            int T1 = WR_N1;
            for (int j = 0; j < size; j++) {
                if (j >= T1 - 1) {
                    float over = calculateWR(OHLCData, j, T1);
                    wroneList.add(over);
                } else {
                    wroneList.add(0f);
                }
            }
        }

    }

    /**
     * Walks back from index over t bars to find the highest high and the lowest low, then scales
     * the close's distance below that high. Example: high 12, low 8, close 11 gives (12 - 11) *
     * 100 / 4 = 25.
     */
    private static float calculateWR(List<OHLCEntity> payloads, int index, int t) {

        double max = 0.0;
        double min = 0.0;
        for (int i = index; i >= index - t + 1; i--) {
            double high = payloads.get(i).getHigh();
            if (i == index) {
                max = high;
            } else {
                if (max < high) {
                    max = high;
                }
            }

        }

        for (int i = index; i >= index - t + 1; i--) {
            double low = payloads.get(i).getLow();
            if (i == index) {
                min = low;
            } else {
                if (min > low) {
                    min = low;
                }
            }

        }
        // A flat window would divide by zero, so the range is forced to 1.
        if (max == min) {
            max = max + 1.0d;
        }
        return (float) ((max - payloads.get(index).getClose()) * 100 / (max - min));
    }

    /**
     * Scans the half-open range start to end of both lists, which getWR must already have filled
     * past end. Both extremes start at 0, so wrMax never ends below 0 and wrMin never above 0.
     */
    public static void getMaxMin(int start, int end) {

        wrMax = 0;
        wrMin = 0;
        for (int i = start; i < end; i++) {
            if (wrList.get(i) > wrMax) {
                wrMax = wrList.get(i);
            }
            if (wrList.get(i) < wrMin) {
                wrMin = wrList.get(i);
            }
            if (wroneList.get(i) > wrMax) {
                wrMax = wroneList.get(i);
            }
            if (wroneList.get(i) < wrMin) {
                wrMin = wroneList.get(i);
            }
        }
    }
}
