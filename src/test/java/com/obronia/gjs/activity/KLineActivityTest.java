/*
 * Opens the product chart screen with a market item, the list it came from and a position. It
 * checks the time-share chart, each K-line period, the indicators, live updates, the previous and
 * next arrows, a refused product, a late answer and the landscape view against what the Backend
 * serves. The charts' data are read from their private fields by reflection. hq fetches the same
 * server answers directly, so the charts are compared bar by bar with the server rather than
 * against fixed numbers. Every test opens its screen through open, which starts the Backend and
 * settles pending requests first. tearDown takes the last controller through pause, stop and
 * destroy.
 */
package com.obronia.gjs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obronia.common.kline.entity.KDJEntity;
import com.obronia.common.kline.entity.MACDEntity;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.fragment.LandTimesFragment;
import com.obronia.common.kline.view.KLineChart;
import com.obronia.common.kline.view.TimesChart;
import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.entity.BuySellEntity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.Urls;
import com.obronia.socket.hq.HQSocketController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chart screen of a product, as the market list, the home hot goods and the trade page open
 * it, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class KLineActivityTest {
    /**
     * The gold symbol with its exchange suffix; hq asks about it unless a symbol is given.
     */
    private static final String GOLD = "Au(T+D).SJS";
    /**
     * Holds the screen's lifecycle for tearDown; it is null when a test fails before it opens a
     * screen.
     */
    private ActivityController<KLineActivity> controller;

    @After
    public void tearDown() {
        // A test that never reached open leaves nothing to destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheServersTimeShareAndTheKLineOfEachPeriod() throws Exception {
        KLineActivity screen = open(0, item("Au(T+D)", "SJS", "黄金延期"));
        TimesChart times = screen.findViewById(R.id.kline_times_chart);
        // ohlcList stays null until the first time-share answer is applied, so null means the
        // chart is still loading.
        Backend.await(() -> points(times) != null);
        // Five days of time-share, oldest first: the last entry is today, and the first is where
        // the five-day view begins.
        JsonArray days = hq(Urls.URL_GETTIMETREND, "daynum", "5").getAsJsonArray("data");
        JsonObject today = days.get(days.size() - 1).getAsJsonObject();
        assertSameBar(today.getAsJsonArray("data").get(0).getAsString(), points(times).get(0), true);
        // preClosePrice is private to the chart. The tolerance is zero because the chart and the
        // test read the same server number.
        assertEquals(today.get("lastClosePrice").getAsFloat(), (float) ReflectionHelpers.getField(times, "preClosePrice"), 0);
        Backend.await(() -> ((TextView) screen.findViewById(R.id.kline_pre_close)).length() > 0);
        JsonObject quote = hq(Urls.URL_TICKER_QUERY).getAsJsonObject("data");
        // The previous close is shown to two decimals through the screen's format string, so for
        // example 400.5 shows as 400.50.
        assertEquals(screen.getString(R.string.kline_pre_close, String.format("%.2f", quote.get("preClose").getAsDouble())),
                ((TextView) screen.findViewById(R.id.kline_pre_close)).getText().toString());

        screen.findViewById(R.id.kline_tab_five_days).performClick();
        // The chart's daynum turns to 5 once the five-day data is applied, and its first point is
        // then the first row of the oldest day.
        Backend.await(() -> (int) ReflectionHelpers.getField(times, "daynum") == 5);
        assertSameBar(days.get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsString(), points(times).get(0), true);

        KLineChart kLine = screen.findViewById(R.id.kline_chart);
        for (int tab : new int[]{R.id.kline_tab_1min, R.id.kline_tab_5min, R.id.kline_tab_15min, R.id.kline_tab_30min,
                R.id.kline_tab_60min, R.id.kline_tab_4hour, R.id.kline_tab_day, R.id.kline_tab_week, R.id.kline_tab_month}) {
            List<OHLCEntity> before = bars(kLine);
            screen.findViewById(tab).performClick();
            // Each tab's tag holds the period type as a string. The same value goes into the
            // request's type and is what the chart's mark key must equal.
            String type = (String) screen.findViewById(tab).getTag();
            // Requiring both a new list object and the matching mark key ensures the bars belong
            // to this tab, not to the previous tab that is still shown.
            Backend.await(() -> bars(kLine) != before && kLine.getMarkKey() == Integer.parseInt(type));
            assertEquals(View.VISIBLE, kLine.getVisibility());
            assertEquals(200, bars(kLine).size());
            // The last complete bar, against the server's bar of the same start.
            OHLCEntity bar = bars(kLine).get(198);
            Map<String, String> rows = new HashMap<>();
            for (com.google.gson.JsonElement row : hq(Urls.URL_GETKLINE, "type", type, "limit", "200").getAsJsonArray("data")) {
                // Keys each server row by its date field, so the bar is matched by its start time
                // even if the server's list has moved on by a bar since the screen loaded.
                rows.put(row.getAsString().split("\\|")[0], row.getAsString());
            }
            assertSameBar(rows.get(bar.getDate()), bar, false);
        }

        // The lower indicators of the day K-line come out of its 200 bars when it draws.
        screen.findViewById(R.id.kline_tab_day).performClick();
        screen.findViewById(R.id.kline_target_macd).performClick();
        // The indicator lists are static and are filled while the chart draws, so the decor view
        // is drawn onto a bitmap before their sizes are read. Afterwards each of the 200 bars has
        // a value.
        draw(screen);
        assertEquals(200, MACDEntity.DIFList.size());
        // Checks that the newest bar's value was actually computed rather than left at zero.
        assertTrue(MACDEntity.DIFList.get(199) != 0);
        screen.findViewById(R.id.kline_target_kdj).performClick();
        draw(screen);
        assertEquals(200, KDJEntity.K_data.size());
        assertTrue(KDJEntity.K_data.get(199) > 0);
    }

    @Test
    public void theChartTakesTheNewestQuoteAsItArrives() throws Exception {
        KLineActivity screen = open(0, item("Au(T+D)", "SJS", "黄金延期"));
        TimesChart times = screen.findViewById(R.id.kline_times_chart);
        Backend.await(() -> points(times) != null);
        OHLCEntity lastMinute = points(times).get(points(times).size() - 1);
        // Waits, with no click, for a new object at the end of the list, brought by a live quote.
        // Its date may equal the last one or come after it, never before.
        Backend.await(() -> points(times).get(points(times).size() - 1) != lastMinute);
        OHLCEntity newest = points(times).get(points(times).size() - 1);
        assertTrue(Long.parseLong(newest.getDate()) >= Long.parseLong(lastMinute.getDate()));

        screen.findViewById(R.id.kline_tab_5min).performClick();
        KLineChart kLine = screen.findViewById(R.id.kline_chart);
        Backend.await(() -> bars(kLine) != null);
        List<OHLCEntity> loaded = bars(kLine);
        // A live update replaces the list. The last bar becomes a new object, and the count does
        // not fall below the 200 loaded.
        Backend.await(() -> bars(kLine) != loaded);
        assertNotSame(loaded.get(loaded.size() - 1), bars(kLine).get(bars(kLine).size() - 1));
        assertTrue(bars(kLine).size() >= 200);
    }

    @Test
    public void theArrowsStepThroughTheListItWasOpenedFrom() throws Exception {
        KLineActivity screen = open(0, item("Au(T+D)", "SJS", "黄金延期"), item("Ag(T+D)", "SJS", "白银延期"),
                item("mAu(T+D)", "SJS", "迷你黄金延期"));
        TimesChart times = screen.findViewById(R.id.kline_times_chart);
        Backend.await(() -> points(times) != null);
        List<OHLCEntity> gold = points(times);
        screen.findViewById(R.id.kline_prev).performClick();
        // The previous arrow at position 0 wraps to the last item, here the third. The two next
        // presses then go from third to first to second.
        assertEquals("迷你黄金延期 mAu(T+D)", ((TextView) screen.findViewById(R.id.kline_title)).getText().toString());
        Backend.await(() -> points(times) != gold);
        // A leading symbol pair makes hq ask about that product instead of gold.
        String firstRow = hq(Urls.URL_GETTIMETREND, "symbol", "mAu(T+D).SJS", "daynum", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsString();
        assertSameBar(firstRow, points(times).get(0), true);
        screen.findViewById(R.id.kline_next).performClick();
        screen.findViewById(R.id.kline_next).performClick();
        assertEquals("白银延期 Ag(T+D)", ((TextView) screen.findViewById(R.id.kline_title)).getText().toString());
    }

    @Test
    public void aProductTheServerRefusesLeavesTheChartsEmpty() throws Exception {
        KLineActivity screen = open(0, item("Xx", "SJS", "无此商品"));
        View loading = screen.findViewById(R.id.kline_loading);
        // The loading view hides once the refusal has been handled, and the chart is left without
        // data.
        Backend.await(() -> loading.getVisibility() == View.GONE);
        assertNull(points((TimesChart) screen.findViewById(R.id.kline_times_chart)));
        screen.findViewById(R.id.kline_tab_day).performClick();
        // The loading view shows as soon as the tab is clicked, before any answer comes in.
        assertEquals(View.VISIBLE, loading.getVisibility());
        Backend.await(() -> loading.getVisibility() == View.GONE);
        assertNull(bars((KLineChart) screen.findViewById(R.id.kline_chart)));
    }

    @Test
    public void anAnswerForAPeriodLeftBeforeItCameIsOnlyKept() throws Exception {
        KLineActivity screen = open(0, item("Au(T+D)", "SJS", "黄金延期"));
        KLineChart kLine = screen.findViewById(R.id.kline_chart);
        int day = Integer.parseInt((String) screen.findViewById(R.id.kline_tab_day).getTag());
        screen.findViewById(R.id.kline_tab_day).performClick();
        Backend.await(() -> bars(kLine) != null && kLine.getMarkKey() == day);
        String lastDay = bars(kLine).get(198).getDate();
        // the 1-minute bars are asked for, and the day tab is back before they come
        screen.findViewById(R.id.kline_tab_1min).performClick();
        screen.findViewById(R.id.kline_tab_day).performClick();
        // settle lets the 1-minute answer arrive. The chart must keep the day bars and the day
        // mark key, and must not leave the loading view showing.
        Backend.settle();
        assertEquals(day, kLine.getMarkKey());
        assertEquals(lastDay, bars(kLine).get(198).getDate());
        assertEquals(View.GONE, screen.findViewById(R.id.kline_loading).getVisibility());
    }

    @Test
    public void landscapeShowsTheDaysTimeShareWithTheOrderBookFromTheSocket() throws Exception {
        Backend.start();
        // The connectivity shadow reports a connected Wi-Fi network before the socket starts, so
        // any connectivity check sees the device as online.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HQSocketController socket = HQSocketController.getInstance();
        socket.init(RuntimeEnvironment.getApplication());
        try {
            // The socket's client is private, so its isOpen is called by reflection until it
            // returns true. A reflection failure ends the test instead of being retried.
            Backend.await(() -> {
                Object client = ReflectionHelpers.getField(socket, "hqSocketClient");
                try {
                    return client != null && (boolean) client.getClass().getMethod("isOpen").invoke(client);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            KLineActivity screen = open(0, item("Au(T+D)", "SJS", "黄金延期"));
            // the app drops a request to an address it is still asking: the upright chart's load ends first
            Backend.settle();
            screen.findViewById(R.id.kline_land).performClick();
            // Runs the main looper's queued tasks so the fragment transaction completes before the
            // fragment is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            LandTimesFragment land = (LandTimesFragment) screen.getSupportFragmentManager().findFragmentById(R.id.kline_land_container);
            TimesChart chart = land.getView().findViewById(R.id.land_times_chart);
            ListView book = land.getView().findViewById(R.id.land_buysell_list);
            // Ten rows make up the book: five asks above five bids.
            Backend.await(() -> points(chart) != null && book.getAdapter().getCount() == 10);
            assertEquals(1, (int) ReflectionHelpers.getField(chart, "daynum"));
            JsonArray today = hq(Urls.URL_GETTIMETREND, "daynum", "1").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("data");
            assertSameBar(today.get(0).getAsString(), points(chart).get(0), true);
            // Row 4 is the best ask and row 5 the best bid, on either side of the middle. The
            // spread between them is expected to be 0.02.
            BuySellEntity ask1 = (BuySellEntity) book.getAdapter().getItem(4), bid1 = (BuySellEntity) book.getAdapter().getItem(5);
            assertEquals(Arrays.asList("卖5", "卖1", "买1"), Arrays.asList(((BuySellEntity) book.getAdapter().getItem(0)).buySell, ask1.buySell, bid1.buySell));
            assertEquals(0.02, Double.parseDouble(ask1.price) - Double.parseDouble(bid1.price), 1e-6);

            screen.onBackPressed();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Back removes the landscape fragment and hides its container instead of leaving the
            // screen.
            assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.kline_land_container));
            assertEquals(View.GONE, screen.findViewById(R.id.kline_land_container).getVisibility());
        } finally {
            // Disconnecting in finally keeps the singleton's connection from outliving this test,
            // even when an assertion fails.
            socket.disConnect();
        }
    }

    private KLineActivity open(int position, GjsMarketItem... items) throws Exception {
        Backend.start();
        // answers to an earlier screen's chart requests would land in the charts' shared cache
        Backend.settle();
        Bundle extras = new Bundle();
        extras.putSerializable("marketItem", items[position]);
        extras.putSerializable("list", new ArrayList<>(Arrays.asList(items)));
        // The item, the whole list and the position are the extras the title and the arrows rely
        // on.
        extras.putInt("position", position);
        controller = Robolectric.buildActivity(KLineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class).putExtras(extras)).setup();
        return controller.get();
    }

    private static GjsMarketItem item(String prodCode, String exchange, String name) {
        GjsMarketItem item = new GjsMarketItem();
        item.setProdCode(prodCode);
        item.setExchange(exchange);
        item.setProdName(name);
        return item;
    }

    @SuppressWarnings("unchecked")
    private static List<OHLCEntity> points(TimesChart chart) {
        // Returns the field's current object, so the tests can spot a replaced list by comparing
        // identity.
        return (List<OHLCEntity>) ReflectionHelpers.getField(chart, "ohlcList");
    }

    @SuppressWarnings("unchecked")
    private static List<OHLCEntity> bars(KLineChart chart) {
        return (List<OHLCEntity>) ReflectionHelpers.getField(chart, "mOHLCData");
    }

    private static void draw(KLineActivity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A row of the server: "date|shown|open|high|close|low|..." for the time-share,
     * "date|shown|open|high|low|close|..." for the K-line.
     */
    private static void assertSameBar(String row, OHLCEntity bar, boolean timeShare) {
        // Both layouts keep date, open, high and amount in the same places; only close and low
        // swap between fields 4 and 5. For example, a K-line row "...|400|402|399|401|12" gives
        // low 399 and close 401.
        String[] f = row.split("\\|");
        assertEquals(f[0], bar.getDate());
        assertEquals(Double.parseDouble(f[2]), bar.getOpen(), 0);
        assertEquals(Double.parseDouble(f[3]), bar.getHigh(), 0);
        assertEquals(Double.parseDouble(f[timeShare ? 4 : 5]), bar.getClose(), 0);
        assertEquals(Double.parseDouble(f[timeShare ? 5 : 4]), bar.getLow(), 0);
        assertEquals(Double.parseDouble(f[6]), bar.getAmount(), 0);
    }

    /** The server's answer to a quote path for gold, or the symbol given. */
    private static JsonObject hq(String url, String... params) throws Exception {
        // Starts with the gold symbol. A leading "symbol" pair replaces it, and the remaining
        // params, which must come in name-value pairs, are appended with their values encoded.
        StringBuilder query = new StringBuilder(url).append("?symbol=").append(URLEncoder.encode(GOLD, "UTF-8"));
        int i = 0;
        if (params.length > 0 && params[0].equals("symbol")) {
            query = new StringBuilder(url).append("?symbol=").append(URLEncoder.encode(params[1], "UTF-8"));
            i = 2;
        }
        for (; i < params.length; i += 2) {
            query.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (Reader in = new InputStreamReader(new URL(query.toString()).openStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
