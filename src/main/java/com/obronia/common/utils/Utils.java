/*
 * Holds chart-wide settings in statics. The setters clamp indicator periods into fixed ranges and
 * write them into the static fields of the indicator entity classes. The reset methods restore
 * fixed defaults, and resetAll runs every reset. Because the values are static, each change
 * applies to every chart in the process.
 */
package com.obronia.common.utils;

import android.util.DisplayMetrics;

import com.obronia.common.kline.R;
import com.obronia.common.kline.entity.BollEntity;
import com.obronia.common.kline.entity.KDJEntity;
import com.obronia.common.kline.entity.MACDEntity;
import com.obronia.common.kline.entity.MALineEntity;
import com.obronia.common.kline.entity.RSIEntity;
import com.obronia.common.kline.entity.WREntity;

public class Utils {

    /**
     * Multiply degrees by this to get radians; DEG2RAD is the double form.
     */
    public static final float FDEG2RAD = (float) (Math.PI / 180.f);
    public static final double DEG2RAD = (Math.PI / 180.D);
    private static DisplayMetrics mMetrics;
    private static int mMinimumFlingVelocity = 50;
    private static int mMaximumFlingVelocity = 8000;
    /**
     * Both colors default to R.color resource ids.
     */
    public static int lineColor = R.color.color_f9f9f9;
    public static int priceColor = R.color.white;

    /**
     * 设置定义线的颜色
     */
    public static void setLineColor(int color) {
        lineColor = color;
    }

    /**
     * 设置价格线的颜色
     */
    public static void setPriceColor(int color) {
        priceColor = color;
    }

    /**
     * 设置均线参数
     */
    public static void setMAParams(int MA1, int MA2, int MA3) {
        // Each period is clamped to 2..100, so (1, 150, 20) stores 2, 100 and 20.
        MA1 = MA1 < 2 ? 2 : MA1;
        MA1 = MA1 > 100 ? 100 : MA1;

        MA2 = MA2 < 2 ? 2 : MA2;
        MA2 = MA2 > 100 ? 100 : MA2;

        MA3 = MA3 < 2 ? 2 : MA3;
        MA3 = MA3 > 100 ? 100 : MA3;

        MALineEntity.MA1 = MA1;
        MALineEntity.MA2 = MA2;
        MALineEntity.MA3 = MA3;
    }

    /**
     * 设置Boll参数
     */
    public static void setBollParams(int MA, int offset) {
        // The period is clamped to 2..100 and the offset to 1..10.
        MA = MA < 2 ? 2 : MA;
        MA = MA > 100 ? 100 : MA;

        offset = offset < 1 ? 1 : offset;
        offset = offset > 10 ? 10 : offset;

        BollEntity.MA_N = MA;
        BollEntity.OFFSET = offset;
    }

    /**
     * 设置MACD参数
     */
    public static void setMACDParams(int MACD_N1, int MACD_N2, int MACD_N) {
        // MACD_N1 is clamped to 5..60, MACD_N2 to 10..100 and MACD_N to 2..60. For example, (3,
        // 200, 9) stores 5, 100 and 9.
        MACD_N1 = MACD_N1 < 5 ? 5 : MACD_N1;
        MACD_N1 = MACD_N1 > 60 ? 60 : MACD_N1;

        MACD_N2 = MACD_N2 < 10 ? 10 : MACD_N2;
        MACD_N2 = MACD_N2 > 100 ? 100 : MACD_N2;

        MACD_N = MACD_N < 2 ? 2 : MACD_N;
        MACD_N = MACD_N > 60 ? 60 : MACD_N;

        MACDEntity.MACD_N1 = MACD_N1;
        MACDEntity.MACD_N2 = MACD_N2;
        MACDEntity.MACD_N = MACD_N;
    }

    /**
     * 设置KDJ参数
     */
    public static void setKDJParams(int KDJ_N, int KDJ_M1, int KDJ_M2) {
        // KDJ_N is clamped to 2..100, and KDJ_M1 and KDJ_M2 to 2..40. The values go to KDJEntity,
        // not to the separate KDJ statics in CalculateUtils.
        KDJ_N = KDJ_N < 2 ? 2 : KDJ_N;
        KDJ_N = KDJ_N > 100 ? 100 : KDJ_N;

        KDJ_M1 = KDJ_M1 < 2 ? 2 : KDJ_M1;
        KDJ_M1 = KDJ_M1 > 40 ? 40 : KDJ_M1;

        KDJ_M2 = KDJ_M2 < 2 ? 2 : KDJ_M2;
        KDJ_M2 = KDJ_M2 > 40 ? 40 : KDJ_M2;

        KDJEntity.KDJ_N = KDJ_N;
        KDJEntity.KDJ_M1 = KDJ_M1;
        KDJEntity.KDJ_M2 = KDJ_M2;
    }

    /**
     * 设置RSI参数
     */
    public static void setRSIParams(int RSI_N1, int RSI_N2, int RSI_N3) {
        RSI_N1 = RSI_N1 < 2 ? 2 : RSI_N1;
        RSI_N1 = RSI_N1 > 100 ? 100 : RSI_N1;

        RSI_N2 = RSI_N2 < 2 ? 2 : RSI_N2;
        RSI_N2 = RSI_N2 > 100 ? 100 : RSI_N2;

        RSI_N3 = RSI_N3 < 2 ? 2 : RSI_N3;
        RSI_N3 = RSI_N3 > 100 ? 100 : RSI_N3;

        RSIEntity.RSI_N1 = RSI_N1;
        RSIEntity.RSI_N2 = RSI_N2;
        RSIEntity.RSI_N3 = RSI_N3;
    }

    /**
     * 设置WR参数
     */
    public static void setWRParams(int WR_N, int WR_N1) {
        // Both WR periods are clamped to 2..100.
        WR_N = WR_N < 2 ? 2 : WR_N;
        WR_N = WR_N > 100 ? 100 : WR_N;

        WR_N1 = WR_N1 < 2 ? 2 : WR_N1;
        WR_N1 = WR_N1 > 100 ? 100 : WR_N1;

        WREntity.WR_N = WR_N;
        WREntity.WR_N1 = WR_N1;
    }

    public static void resetAll() {
        // The order does not matter, since each reset writes a different class's fields.
        resetMA();
        resetBOLL();
        resetMACD();
        resetKDJ();
        resetRSI();
        resetWR();
    }

    /**
     * 重置均线参数
     */
    public static void resetMA() {
        MALineEntity.MA1 = 5;
        MALineEntity.MA2 = 10;
        MALineEntity.MA3 = 30;
    }

    /**
     * 重置Boll参数
     */
    public static void resetBOLL() {
        BollEntity.MA_N = 26;
        BollEntity.OFFSET = 2;
    }

    /**
     * 重置MACD参数
     */
    public static void resetMACD() {
        MACDEntity.MACD_N1 = 12;
        MACDEntity.MACD_N2 = 26;
        MACDEntity.MACD_N = 9;
    }

    /**
     * 重置KDJ参数
     */
    public static void resetKDJ() {
        KDJEntity.KDJ_N = 9;
        KDJEntity.KDJ_M1 = 3;
        KDJEntity.KDJ_M2 = 3;
    }

    /**
     * 重置RSI参数
     */
    public static void resetRSI() {
        RSIEntity.RSI_N1 = 6;
        RSIEntity.RSI_N2 = 12;
        RSIEntity.RSI_N3 = 24;
    }

    /**
     * 重置WR参数
     */
    public static void resetWR() {
        WREntity.WR_N = 10;
        WREntity.WR_N1 = 6;
    }

}
