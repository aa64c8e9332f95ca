/*
 * Computes the K, D and J lines of the KDJ stochastic indicator into three static lists that line
 * up index for index with the bars, and their joint range over a visible window. getKDJ recreates
 * all three lists on each call and leaves them empty, not null, for null or empty input. K at bar
 * i is the mean of three raw stochastic values (RSV), taken at bars i, i-1 and i-2, each over a
 * 9-bar high-low window. D is the mean of the last three K values and J is 3K - 2D. getMaxMin
 * reads these lists, so it must run after getKDJ.
 */
package com.obronia.common.kline.entity;

import java.util.ArrayList;
import java.util.List;

public class KDJEntity {
    /*
     * K号、D号、J号所要求的天数
     * */
    public static int KDJ_N=9;
    public static int KDJ_M1=3;
    public static int KDJ_M2=3;

    public static ArrayList<Float> K_data;
    public static ArrayList<Float> D_data;
    public static ArrayList<Float> J_data;

    public static float max;
    public static float min;

    public static void getKDJ(List<OHLCEntity> OHLCData){
        K_data=new ArrayList<Float>();
        D_data=new ArrayList<Float>();
        J_data=new ArrayList<Float>();

        if(OHLCData!=null && OHLCData.size()>0){

            // With N = 9 and M1 = 3 this adds 10 zeros, and K is computed from index 10 onward, so
            // K_data.get(i) belongs to bar i. Index 10 is the first at which the oldest window,
            // which ends at bar 8, still starts at bar 0.
            for (int x = 0; x < KDJ_N + KDJ_M1 - 3 + 1; x++) {
                K_data.add(0f);
            }

            // D and J get 12 zeros: the first D, at index 12, averages K at 10, 11 and 12, which
            // are all computed values.
            for (int x = 0; x < KDJ_N + KDJ_M1 + KDJ_M2 - 3; x++) {
                D_data.add(0f);
            }

            for (int x = 0; x < KDJ_N + KDJ_M1 + KDJ_M2 - 3; x++) {
                J_data.add(0f);
            }

            for (int i = 0; i < OHLCData.size(); i++) {

                if (i >= KDJ_N + KDJ_M1 - 2) {
                    float K = calculateK(OHLCData, i, KDJ_N);
                    K_data.add(K);
                }
            }

            for (int i = 0; i < OHLCData.size(); i++) {
                if (i >= KDJ_N + KDJ_M1 + KDJ_M2 - 3) {
                    float D = calculateD(i, KDJ_M1, K_data);
                    D_data.add(D);
                }
            }

            for (int i = 0; i < OHLCData.size(); i++) {
                if (i >= KDJ_N + KDJ_M1 + KDJ_M2 - 3) {
                    // K_data and D_data both line up with the bars, so J reads the same index from
                    // each.
                    float J = 3 * K_data.get(i) - 2 * D_data.get(i);
                    J_data.add(J);
                }
            }
        }
    }
    /**
     * n is the length of the high-low window. K is the plain mean of KDJ_M1 consecutive RSV
     * values, each taken over its own n-bar window ending at index - x.
     */
    private static float calculateK(List<OHLCEntity> payloads,int index,int n){

        double max,min,close;
        double result,rsv;
        double sum=0;
        for(int x=0;x<KDJ_M1;x++) {
            max=0;
            min=0;
            // The first bar of each window seeds max and min, so prices need not be positive.
            for (int i = index-x; i>=index-x-n+1; i--) {
                double value =  payloads.get(i).getHigh();
                if (i==index-x){
                    max=value;
                }else {
                    if(max < value){
                        max=value;
                    }
                }
            }
            for (int i = index-x; i>=index-x-n+1; i--) {
                double value = payloads.get(i).getLow();
                if (i==index-x){
                    min=value;
                }else {
                    if(min > value){
                        min=value;
                    }
                }

            }
            close = payloads.get(index-x).getClose();
            rsv=RSV(close, max, min);
            sum+=rsv;
        }
        result=sum/KDJ_M1;
        return (float)result;
    }
    private static float calculateD(int index,int n,List<Float> K_data){
        float result;
        float sumK=0;
        for (int i = index; i >= index - n + 1; i--) {
            // K indices past the end of K_data are left out of the sum, but n is still the
            // divisor.
            if (i < K_data.size()) {
                sumK+=K_data.get(i);
            }
        }
        result=sumK/n;
        return result;
    }

    private static double RSV(double close,double max,double min){
        double result;
        // A flat window, where max equals min, would divide by zero, so max is raised by 1: high =
        // low = close = 10 gives RSV 100 × 0 / 1 = 0.
        if(max-min==0){
            max=max+1;
        }
        result=100*(close-min)/(max-min);
        return result;
    }

    /**
     * These instance getters return the shared static lists, so every instance sees the same data.
     */
    public ArrayList<Float> getJ_data() {
        return J_data;
    }

    public ArrayList<Float> getD_data() {
        return D_data;
    }

    public ArrayList<Float> getK_data() {
        return K_data;
    }
    //得到最大值和最小值
    public static void getMaxMin(int start, int end){
        // Both bounds start at 0, so the range always contains 0 even when every value is
        // positive. end is exclusive and must not exceed the list sizes.
        max = 0;
        min = 0;
        if (K_data!=null&&D_data!=null&&J_data!=null){

            //寻找K最大值和最小值
            for(int i=start;i<end;i++){
                if(K_data.get(i)>max){
                    max = K_data.get(i);
                }
                if(K_data.get(i)<min){
                    min = K_data.get(i);
                }
            }
            //寻找D最大值和最小值
            for(int i=start;i<end;i++){
                if(D_data.get(i)>max){
                    max = D_data.get(i);
                }
                if(D_data.get(i)<min){
                    min = D_data.get(i);
                }
            }
            //寻找J最大值和最小值
            for(int i=start;i<end;i++){
                if(J_data.get(i)>max){
                    max = J_data.get(i);
                }
                if(J_data.get(i)<min){
                    min = J_data.get(i);
                }
            }
        }
    }
}
