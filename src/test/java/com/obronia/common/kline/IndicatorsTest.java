/*
 * Builds a flat series of 34 bars with a single jump on the last one, then checks the library's
 * MA, MACD and KDJ results for the last two bars against closed-form values. MACDEntity and
 * KDJEntity keep their results in static lists, so each calculation has to run before its lists
 * are read.
 */
package com.obronia.common.kline;

import com.obronia.common.kline.entity.KDJEntity;
import com.obronia.common.kline.entity.MACDEntity;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.utils.MAUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The K-line chart's MA, MACD and KDJ against a hand computation on 34 bars: closes of 10 (high
 * 11, low 9) but the last, which closes at 18 (high 19, low 17).
 */
public class IndicatorsTest {

    @Test
    public void maMacdAndKdjOfTheLastBarMatchAHandComputation() {
        List<OHLCEntity> bars = new ArrayList<>();
        for (int i = 0; i < 34; i++) {
            // Only index 33, the last bar, jumps; every bar keeps its high and low one above and
            // one below its close.
            double close = i == 33 ? 18 : 10;
            OHLCEntity bar = new OHLCEntity();
            bar.setOpen(10);
            bar.setClose(close);
            bar.setHigh(close + 1);
            bar.setLow(close - 1);
            bars.add(bar);
        }

        // MA5 = (10 + 10 + 10 + 10 + 18) / 5; before the jump it stays 10.
        List<Float> ma5 = MAUtil.initMA(bars, 5);
        // The averages come back as Float, which is why a tolerance is used instead of exact
        // equality.
        assertEquals(11.6, ma5.get(33), 1e-4);
        assertEquals(10, ma5.get(32), 1e-4);

        // The app's EMA(N) weighs the last N closes 1..N (step i: (2C + (i-1)EMA) / (i+1)), so a
        // jump of 8 on the last close lifts EMA12 by 8*2/13 and EMA26 by 8*2/27; DEA, the same
        // average of the last 9 DIF (all 0 before), is DIF*9/45; the bar is 2*(DIF-DEA).
        MACDEntity.getMACD(bars);
        // With the numbers, 8*(0.153846 - 0.074074) is about 0.6382, so DEA is about 0.1276 and
        // the MACD bar about 1.0211.
        double dif = 8 * (2.0 / 13 - 2.0 / 27);
        assertEquals(34, MACDEntity.DIFList.size());
        assertEquals(dif, MACDEntity.DIFList.get(33), 1e-4);
        // All earlier closes are equal, so both EMAs are 10 and DIF stays 0 up to bar 32.
        assertEquals(0, MACDEntity.DIFList.get(32), 1e-4);
        assertEquals(dif / 5, MACDEntity.DEAList.get(33), 1e-4);
        assertEquals(2 * (dif - dif / 5), MACDEntity.MACDList.get(33), 1e-4);

        // RSV = 100*(close - lowest low of 9)/(highest high of 9 - lowest low): 50 before the
        // jump, 100*(18-9)/(19-9) = 90 on it. K is the mean of the last 3 RSV, D of the last 3 K,
        // J = 3K - 2D.
        KDJEntity.getKDJ(bars);
        // K is 190/3, about 63.33; D is (100 + 63.33)/3, about 54.44; J = 3K - 2D, about 81.11.
        double k = (50 + 50 + 90) / 3.0, d = (50 + 50 + k) / 3;
        assertEquals(34, KDJEntity.K_data.size());
        assertEquals(50, KDJEntity.K_data.get(32), 1e-4);
        assertEquals(k, KDJEntity.K_data.get(33), 1e-4);
        assertEquals(d, KDJEntity.D_data.get(33), 1e-4);
        assertEquals(3 * k - 2 * d, KDJEntity.J_data.get(33), 1e-4);
    }
}
