/*
 * Opens the bank-rate, long/short direction and ETF holding screens under Robolectric and compares
 * them with what Backend serves. Each test waits until a list reaches a set number of rows, read
 * through Rows.of, then checks the row texts. The direction test also checks text colours. The ETF
 * test also draws its chart onto a bitmap canvas and reads the texts that ShadowCanvas recorded.
 */
package com.obronia.gjs.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.live.ui.BankRateActivity;
import com.obronia.gjs.live.ui.DYFActivity;
import com.obronia.gjs.live.ui.ETFActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market data screens of the discover tab, each showing what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MarketDataTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void bankRatesAndLongShortDirectionsShow() throws Exception {
        Activity rates = Robolectric.buildActivity(BankRateActivity.class).setup().get();
        ListView rateList = rates.findViewById(R.id.bank_rate_listview);
        Backend.await(() -> Rows.of(rateList).size() == 12);
        // The first of the twelve rows joins bank, rate and date.
        assertEquals("美联储 1.00% 2017-06-14", Rows.of(rateList).get(0));

        Activity dyf = Robolectric.buildActivity(DYFActivity.class).setup().get();
        ListView days = dyf.findViewById(R.id.dyf_listview);
        Backend.await(() -> Rows.of(days).size() == 12);
        // The first row carries today's date, formatted at test time in the default locale and
        // time zone.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        assertEquals(today + " 黄金 看多 白银 看空", Rows.of(days).get(0));
        // long in red and short in green, as the labels say
        View row = days.getAdapter().getView(days.getHeaderViewsCount(), null, days);
        // Colours are compared as full ARGB ints, opaque alpha included.
        assertEquals(0xFFFF5949, ((TextView) row.findViewById(R.id.dyf_position_gold)).getCurrentTextColor());
        assertEquals(0xFF56C156, ((TextView) row.findViewById(R.id.dyf_position_silver)).getCurrentTextColor());
    }

    @Test
    public void etfHoldingsShowWithTheirChart() throws Exception {
        Activity etf = Robolectric.buildActivity(ETFActivity.class).setup().get();
        ListView list = etf.findViewById(R.id.etf_listview);
        // the newest 32 days, newest first, with the day's change
        Backend.await(() -> Rows.of(list).size() == 32);
        List<String> rows = Rows.of(list);
        assertTrue(rows.get(0).startsWith("2017-04-09"));
        assertTrue(rows.get(0).endsWith("854.26吨 -2.96吨"));
        // the chart runs over the same days, oldest first, a date every eight days
        assertEquals(Arrays.asList(date(rows.get(23)), date(rows.get(15)), date(rows.get(7))), chartLabels(etf));

        etf.findViewById(R.id.etf_select_silver).performClick();
        // The row count would already be 32 for gold, so the wait also needs a figure from the
        // silver data.
        Backend.await(() -> Rows.of(list).size() == 32 && Rows.of(list).get(0).contains("10959.60吨"));
    }

    private static String date(String row) {
        // The first ten characters, the yyyy-MM-dd date that starts each row.
        return row.substring(0, 10);
    }

    /** The texts the chart draws. */
    private static List<String> chartLabels(Activity etf) {
        View chart = ((ViewGroup) etf.findViewById(R.id.etf_chart_layout)).getChildAt(0);
        // The bitmap takes the chart's laid-out size, so the chart must already have a non-zero
        // width and height, or createBitmap throws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // The texts come back in the order they were drawn.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        return texts;
    }
}
