/*
 * Computes relative strength index lines for 6, 12 and 24 bars into three static lists with one
 * value per bar, and their joint range over a visible window. getRSI clears and refills the lists
 * on each call and stores 0 until a bar has n earlier bars behind it. Each value compares the
 * summed rises with the summed absolute moves over the last n close-to-close changes.
 */
package com.obronia.common.kline.entity;

import java.util.ArrayList;
import java.util.List;

public class RSIEntity {
    //RSI天数的设定
    public static int RSI_N1=6;
    public static int RSI_N2=12;
    public static int RSI_N3=24;

    public static List<Float> rsiList1 = new ArrayList<Float>();
    public static List<Float> rsiList2 = new ArrayList<Float>();
    public static List<Float> rsiList3 = new ArrayList<Float>();
    public static float max;
    public static float min;

    public static void getRSI(List<OHLCEntity> OHLCData){
        rsiList1.clear();
        rsiList2.clear();
        rsiList3.clear();

        if(OHLCData!=null && OHLCData.size()>0){
            for (int i=0;i<OHLCData.size();i++){

                // i >= n means there are n earlier bars, so the oldest pair in the window, bars
                // index - n and index - n + 1, exists.
                if (i >= RSI_N1){
                    float rsi1 = calculateRSI(OHLCData, i, RSI_N1);
                    rsiList1.add(rsi1);
                }else {
                    rsiList1.add(0f);
                }
                if (i >= RSI_N2){
                    float rsi2 = calculateRSI(OHLCData, i, RSI_N2);
                    rsiList2.add(rsi2);
                }else {
                    rsiList2.add(0f);
                }
                if (i >= RSI_N3){
                    float rsi3 = calculateRSI(OHLCData, i, RSI_N3);
                    rsiList3.add(rsi3);
                }else {
                    rsiList3.add(0f);
                }

            }
        }
    }
    private static float calculateRSI(List<OHLCEntity> payloads,int index, int n){
        double rsi1;
        double rsi2 = 0;
        double rsiSum = 0;
        double rsiDifSum = 0;
        double close, lastClose;
        double rsiChange ;

        for (int i=index;i>=index-n+1;i--){
            if (i>0){
                close = payloads.get(i).getClose();
                lastClose = payloads.get(i-1).getClose();
                rsiChange=Max(close, lastClose);
                rsiSum += rsiChange;
                rsiDifSum += Math.abs(close-lastClose);
            }
        }
        // RSI is 100 × rises ÷ total moves: closes 10, 12, 11 give a rise of 2 over moves of 3,
        // about 66.7. A window with no movement divides 0 by 0 and gives NaN.
        rsi1=rsiSum*100;
        rsi2=rsiDifSum;
        return (float)(rsi1/rsi2);
    }

    /**
     * Returns the rise from lastClose to close, or 0 when the price fell.
     */
    private static double Max(double close,double lastClose){
        double change = close-lastClose;
        double rise=0;
        if(change<0){
            rise=0;
        }else{
            rise=close-lastClose;
        }
        return rise;
    }

    //得到最大值和最小值
    public static void getMaxMin(int start, int end){
        // Both bounds start at 0. end is exclusive and must not exceed the list sizes.
        min = 0;
        max = 0;
        for(int i=start;i<end;i++){
            if(rsiList1.get(i)>max){
                max = rsiList1.get(i);
            }
            if(rsiList1.get(i)<min){
                min = rsiList1.get(i);
            }
            if(rsiList2.get(i)>max){
                max = rsiList2.get(i);
            }
            if(rsiList2.get(i)<min){
                min = rsiList2.get(i);
            }
            if(rsiList3.get(i)>max){
                max = rsiList3.get(i);
            }
            if(rsiList3.get(i)<min){
                min = rsiList3.get(i);
            }
        }
    }
}
