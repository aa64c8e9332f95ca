/*
 * Walks the chart's settings flow by driving each activity controller by hand. The chart opens on
 * gold's day bars, its setting button starts the settings screen, and that screen's MA row starts
 * the target screen where the three periods are changed and saved. Each screen is built from the
 * intent the previous one started. The previous screen is paused and stopped while the new one
 * covers it, then resumed to check that it reads the new values from static state
 * (MALineEntity.MA1, Utils.lineColor). A last round resets everything and checks that the defaults
 * are back.
 */
package com.obronia.gjs.market;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.common.kline.entity.MALineEntity;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.view.KLineChart;
import com.obronia.common.utils.Utils;
import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.market.ui.MarketSettingActivity;
import com.obronia.gjs.market.ui.MarketTargetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chart screen's settings: an indicator's periods edited and saved, shown on the setting
 * screen and drawn by the chart when the user comes back to it; the day mode and the reset of all.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketSettingsTest {

    @Test
    public void savedMaPeriodsShowOnTheSettingScreenAndTheChartDrawsThem() throws Exception {
        // Started before the chart is built, because the chart's bars are awaited below.
        Backend.start();
        GjsMarketItem gold = new GjsMarketItem();
        gold.setProdCode("Au(T+D)");
        gold.setExchange("SJS");
        gold.setProdName("黄金延期");
        // The intent carries the same item both as marketItem and as a one-element list, the same
        // two extras the market tab's click sends.
        ActivityController<KLineActivity> chart = Robolectric.buildActivity(KLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class).putExtra("marketItem", gold)
                        .putExtra("list", new ArrayList<>(Collections.singletonList(gold)))).setup();
        chart.get().findViewById(R.id.kline_tab_day).performClick();
        KLineChart kLine = chart.get().findViewById(R.id.kline_chart);
        // mOHLCData is read by reflection. It stays null until the chart has its first bars, so a
        // non-null value means the day tab's data has arrived.
        Backend.await(() -> ReflectionHelpers.getField(kLine, "mOHLCData") != null);

        chart.get().findViewById(R.id.kline_setting).performClick();
        // Paused and stopped but not destroyed, so this same chart can be resumed later and must
        // show the new settings without being rebuilt.
        chart.pause().stop();
        ActivityController<MarketSettingActivity> settings =
                Robolectric.buildActivity(MarketSettingActivity.class, MarketScreens.next(chart.get())).setup();
        assertEquals("(5,10,30)", text(settings.get(), R.id.ma_value));
        settings.get().findViewById(R.id.ma_target_layout).performClick();
        settings.pause().stop();
        MarketTargetActivity target = Robolectric.buildActivity(MarketTargetActivity.class,
                MarketScreens.next(settings.get())).setup().get();
        // The second field is not checked. The first and third hold the default periods shown
        // above.
        assertEquals("5", text(target, R.id.market_target_param_ed1));
        assertEquals("30", text(target, R.id.market_target_param_ed3));
        ((EditText) target.findViewById(R.id.market_target_param_ed1)).setText("7");
        ((EditText) target.findViewById(R.id.market_target_param_ed2)).setText("20");
        ((EditText) target.findViewById(R.id.market_target_param_ed3)).setText("60");
        target.findViewById(R.id.market_target_save).performClick();
        // Saving finishes the target screen. The test never destroys it and only checks that it
        // asked to finish.
        assertTrue(target.isFinishing());

        // Resuming the same settings screen must make it show the saved periods in place of the
        // defaults.
        settings.start().resume();
        assertEquals("(7,20,60)", text(settings.get(), R.id.ma_value));
        settings.get().findViewById(R.id.day_mode_box).performClick();
        settings.pause().stop().destroy();

        // Back on the chart: the day mode's lines, and the MA of 7 bars once the chart takes its bars.
        chart.start().resume();
        // Both values are static, so the chart sees them as soon as it resumes. The MA line itself
        // only changes once new bars are drawn, hence the wait below.
        assertEquals(R.color.color_e7e7e7, Utils.lineColor);
        assertEquals(7, MALineEntity.MA1);
        // A zero at index 6 rules out the earlier line with the shorter period, whose values start
        // sooner. A value at index 7 shows the new line has been computed.
        Backend.await(() -> ma(kLine).get(6) == 0 && ma(kLine).get(7) != 0);
        List<OHLCEntity> bars = ReflectionHelpers.getField(kLine, "mOHLCData");
        double sum = 0;
        // Sums the closes of the last seven bars. With 100 bars, that is indexes 93 to 99.
        for (int i = bars.size() - 7; i < bars.size(); i++) sum += bars.get(i).getClose();
        // The last point of the MA line must be the mean of those closes. The 0.01 margin allows
        // for float rounding.
        assertEquals(sum / 7, ma(kLine).get(bars.size() - 1), 0.01);

        // Reset all from the setting screen again.
        chart.get().findViewById(R.id.kline_setting).performClick();
        chart.pause().stop();
        settings = Robolectric.buildActivity(MarketSettingActivity.class, MarketScreens.next(chart.get())).setup();
        // Reset all changes the shown text and the static MA1 at once, without leaving the screen.
        settings.get().findViewById(R.id.reset_all_params).performClick();
        assertEquals("(5,10,30)", text(settings.get(), R.id.ma_value));
        assertEquals(5, MALineEntity.MA1);
        settings.pause().stop().destroy();
        // The chart is brought back through resume only so that its lifecycle can end with
        // destroy.
        chart.start().resume().pause().stop().destroy();
    }

    private static String text(android.app.Activity screen, int id) {
        // EditText is a TextView, so this also reads the target screen's input fields.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The chart's first MA line. */
    private static List<Float> ma(KLineChart kLine) {
        // MALineData is read by reflection. Index 0 is the line the test checks against the period
        // saved in the first field.
        List<MALineEntity> lines = ReflectionHelpers.getField(kLine, "MALineData");
        return lines.get(0).getLineData();
    }
}
