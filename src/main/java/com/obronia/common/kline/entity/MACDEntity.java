/*
 * Computes the MACD indicator's DIF, DEA and histogram values into three static lists that line up
 * with the bars, and their joint range over a visible window. getMACD recreates the lists on each
 * call and fills leading zeros where a full window is missing. It computes DIF from closes, DEA
 * from DIF and the histogram from both; getMACDMaxMin must run after it. Each EMA is rebuilt from
 * only the last n values each time, not carried forward from bar to bar.
 */
package com.obronia.common.kline.entity;

import java.util.ArrayList;
import java.util.List;

public class MACDEntity {
    /*
    * MACD_N1 12天的指数移动平均线
    * MACD_N2 26天的指数移动平均线
    * MACD_N 9天的DEA平均线
    * */
    public static int MACD_N1=12;
    public static int MACD_N2=26;
    public static int MACD_N=9;
    //最大值
    public static float max=0;
    //最小值
    public static float min=0;

    public static List<Float> DIFList;
    public static List<Float> DEAList;
    public static List<Float> MACDList;


    /*
    MACD的计算：
     MACD=EMA（DIF,M）
     DIF=EMAS-EMAL
     EMAS=EMA（CLOSE,N1）
     EMAL=EMA（CLOSE,N2）
     一般M=9 N1=12 N2=26，
     EMA（C，N）=2×C+(N-1)×EMA（昨日）
                N+1
    */
    public static void getMACD(List<OHLCEntity> OHLCData){
        DIFList=new ArrayList<Float>();
        DEAList=new ArrayList<Float>();
        MACDList=new ArrayList<Float>();


        if(OHLCData!=null && OHLCData.size()>0){
            //先往list中填充N2-1个0
            for (int x = 0; x < MACD_N2 - 1; x++) {
                DIFList.add(0f);
            }
            //定义DIF
            for (int i = 0; i < OHLCData.size(); i++) {

                //从N日之后开始计算DIF
                if (i >= MACD_N2 - 1) {
                    float EMAS = calculateEMA(OHLCData, MACD_N1, i);
                    float EMAL = calculateEMA(OHLCData, MACD_N2, i);
                    DIFList.add(EMAS - EMAL);
                }
            }

            // 33 zeros for DEA: the first DEA, at index 33, reads DIF 25 to 33, the first nine
            // computed DIF values.
            for (int x = 0; x < MACD_N + MACD_N2 - 2; x++) {
                DEAList.add(0f);
            }
            //定义DEA
            for (int i = 0; i < DIFList.size(); i++) {

                //从N日之后开始计算DEA
                if (i >= MACD_N + MACD_N2 - 2) {
                    float dea = calculateDEA(DIFList, MACD_N, i);
                    DEAList.add(dea);
                }
            }

            for (int x = 0; x < MACD_N + MACD_N2 - 2; x++) {
                MACDList.add(0f);
            }
            for (int i = 0; i < DIFList.size(); i++) {
                //从N日之后开始计算
                if (i >= MACD_N + MACD_N2 - 2) {
                    // The histogram is twice the gap between DIF and DEA: DIF 0.5 and DEA 0.3 give
                    // 0.4.
                    float macd = (DIFList.get(i) - DEAList.get(i)) * 2;
                    MACDList.add(macd);
                }
            }

        }
    }
    private static float calculateEMA(List<OHLCEntity> payloads,int n,int index){
        double emaToday;
        double emaYestoday=0;
        for (int i=1;i<=n;i++){
            try{
                // Step i gives the new close a weight of 2 and the running value a weight of i -
                // 1, then divides by i + 1. Closes 10 then 20 with n = 2 give 10, then (40 + 10) /
                // 3 ≈ 16.67.
                emaToday=(2*payloads.get(index-n+i).getClose()+(i-1)*emaYestoday)/(i+1);
                emaYestoday=emaToday;
            }catch (Exception e){
                e.printStackTrace();
                return (float)emaYestoday;
            }
        }
        return (float)emaYestoday;
    }
    private static float calculateDEA(List<Float> DIFList,int n,int index){
        double emaToday;
        double emaYestoday=0;
        for (int i=1;i<=n;i++){
            try{
                emaToday=(2*DIFList.get(index-n+i)+(i-1)*emaYestoday)/(i+1);
                emaYestoday=emaToday;
            }catch (Exception e){
                e.printStackTrace();
                return (float)emaYestoday;
            }
        }
        return (float)emaYestoday;
    }

    public static void getMACDMaxMin(int start, int end){
        // Both bounds start at 0, so the range always includes zero. end is exclusive.
        min=0;
        max=0;
        for(int i=start;i<end;i++){
            if(DIFList.get(i)>max){
                max = DIFList.get(i);
            }
            if(DIFList.get(i)<min){
                min = DIFList.get(i);
            }
            if(DEAList.get(i)>max){
                max = DEAList.get(i);
            }
            if(DEAList.get(i)<min){
                min = DEAList.get(i);
            }
            if(MACDList.get(i)>max){
                max = MACDList.get(i);
            }
            if(MACDList.get(i)<min){
                min = MACDList.get(i);
            }
        }
    }
}
