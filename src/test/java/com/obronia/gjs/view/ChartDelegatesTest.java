/*
 * Tests three chart screens against the stub backend that Backend.start brings up. Each test
 * fetches the same data the screen uses through HttpUtils and compares it with the points held by
 * the screen's GraphicalView. Those points are read by reflection on the chart's mChart, through
 * its mDataset and mRenderer fields. The draw helper then lays the chart out and renders it onto a
 * bitmap, so the drawing code runs against the data as loaded.
 */
package com.obronia.gjs.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.GetParams;
import com.obronia.baselib.network.params.IParams;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.live.bean.EtfData;
import com.obronia.gjs.live.bean.LiveRoomInfo;
import com.obronia.gjs.live.ui.ETFActivity;
import com.obronia.gjs.live.ui.LiveRoomActivity;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.LastKlineResponse;
import com.obronia.gjs.trade.bean.TradeOpenChartInfo;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The line charts of the trade page, the live room and the ETF screen, drawn with the chart
 * replacement from the server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartDelegatesTest {

    @Test
    public void theTradePagesChartDrawsTheDayAndThenItsNewestMinute() throws Exception {
        Backend.start();
        // A bare activity is only a context for the adapter's row views and the started intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeOpenChartInfo info = new TradeOpenChartInfo();
        GoodsEntity gold = new GoodsEntity();
        gold.setProdCode("Au(T+D)");
        gold.setProdName("黄金延期");
        gold.setExchange("SJS");
        info.setGoods(gold);
        CommonAdapter<TradeOpenChartInfo> adapter = new CommonAdapter<>(Collections.singletonList(info));
        FrameLayout parent = new FrameLayout(activity);
        // Passing null makes the adapter build the row; later calls hand the same row back, so the
        // same chart view is updated in place instead of replaced.
        View row = adapter.getView(0, null, parent);

        // As the trade page asks for them: one day of minutes, then the newest minute.
        OneTimesData[] day = new OneTimesData[1];
        get(GParamsBuilder.get().url(Urls.URL_GETTIMETREND).addParam("symbol", "Au(T+D).SJS").addParam("daynum", "1"),
                OneTimesData.class, r -> day[0] = r);
        // Each response goes into a one-slot array so the lambda can store it, and the test waits
        // here until onSuccess has filled it.
        Backend.await(() -> day[0] != null);
        TimeData timeData = day[0].getTimeData();
        info.setTimeData(timeData);
        adapter.getView(0, row, parent);
        // The chart is the first child of the trade_open_chart container.
        GraphicalView chart = (GraphicalView) ((ViewGroup) row.findViewById(R.id.trade_open_chart)).getChildAt(0);
        XYSeries line = series(chart);
        List<OHLCEntity> minutes = timeData.getDataList();
        // The line holds the newest n minutes, at most 360; with 400 minutes and n = 360, point 0
        // is minute index 40 and point 359 is the last minute.
        int n = line.getItemCount();
        assertTrue(n > 0 && n <= 360);
        assertEquals(minutes.get(minutes.size() - n).getClose(), line.getY(0), 0);
        assertEquals(minutes.get(minutes.size() - 1).getClose(), line.getY(n - 1), 0);
        // The inner chart keeps the latest close in lastPrice, separate from the series.
        assertEquals(minutes.get(minutes.size() - 1).getClose(), (double) ReflectionHelpers.getField(ReflectionHelpers.getField(chart, "mChart"), "lastPrice"), 0);

        LastKlineResponse[] last = new LastKlineResponse[1];
        get(GParamsBuilder.get().url(Urls.URL_GETKLINE).addParam("limit", "1").addParam("type", 0).addParam("symbol", "Au(T+D).SJS"),
                LastKlineResponse.class, r -> last[0] = r);
        Backend.await(() -> last[0] != null);
        OHLCEntity newest = last[0].getRealInfoList().get(0);
        info.setLastLineInfo(last[0].getRealInfoList());
        adapter.getView(0, row, parent);
        // The same minute is replaced, a new one added; past 360 points the line keeps its last 301.
        int expected = newest.getShowKlineDate().equals(minutes.get(minutes.size() - 1).getShowKlineDate()) ? n : n + 1;
        // With n = 360 and a newest bar of a new minute, expected is 361, which is over 360, so
        // the line must shrink to 301 points.
        assertEquals(expected > 360 ? 301 : expected, series(chart).getItemCount());
        assertEquals(newest.getClose(), series(chart).getY(series(chart).getItemCount() - 1), 0);
        // Drawing after the update checks that the changed series still renders.
        draw(chart);

        // A tap on the chart opens the product's chart screen.
        row.findViewById(R.id.trade_open_chart).performClick();
        // The click starts the screen through the application, which records the intent for
        // getNextStartedActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KLineActivity.class.getName(), started.getComponent().getClassName());
        // The product travels as a serialized GjsMarketItem under the marketItem extra.
        assertEquals("Au(T+D)", ((GjsMarketItem) started.getSerializableExtra("marketItem")).getProdCode());
    }

    @Test
    public void theLiveRoomsChartDrawsTheDayAroundItsPreviousClose() throws Exception {
        Backend.start();
        // Set before the activity is built, so whatever the screen reads during setup sees this
        // token.
        UserAccountData.mToken = "kept-token-10001";
        LiveRoomInfo room = new LiveRoomInfo();
        room.setId(1);
        room.setRoomId(1);
        room.setName("金市早知道");
        room.setAnchorList(new ArrayList<>());
        GoodsEntity gold = new GoodsEntity();
        gold.setProdCode("Au(T+D)");
        gold.setProdName("黄金延期");
        gold.setExchange("SJS");
        room.setGoodsList(Collections.singletonList(gold));
        // The room, with one product in its goods list, reaches the screen through the
        // params_room_info extra.
        LiveRoomActivity screen = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("params_room_info", room)).setup().get();
        GraphicalView chart = (GraphicalView) ((ViewGroup) screen.findViewById(R.id.live_room_chart_layout)).getChildAt(0);
        // The screen issues its own request; the test waits until that has filled the chart before
        // fetching the same day itself.
        Backend.await(() -> series(chart).getItemCount() > 0);

        OneTimesData[] day = new OneTimesData[1];
        get(GParamsBuilder.get().url(Urls.URL_GETTIMETREND).addParam("symbol", "Au(T+D).SJS").addParam("daynum", "1"),
                OneTimesData.class, r -> day[0] = r);
        Backend.await(() -> day[0] != null);
        XYMultipleSeriesRenderer renderer = renderer(chart);
        // The y axis is centred on the previous close: with min 280 and max 290 the midpoint 285
        // must equal getLastClosePrice within 0.01.
        assertEquals(day[0].getTimeData().getLastClosePrice(), (renderer.getYAxisMin() + renderer.getYAxisMax()) / 2, 0.01);
        XYSeries line = series(chart);
        assertTrue(line.getItemCount() <= 360);
        for (int i = 0; i < line.getItemCount(); i++) {
            // Every point must fall inside the axis range, with 1e-3 of slack for rounding in the
            // computed bounds.
            assertTrue(line.getY(i) >= renderer.getYAxisMin() - 1e-3 && line.getY(i) <= renderer.getYAxisMax() + 1e-3);
        }
        draw(chart);
    }

    @Test
    public void theEtfChartDrawsTheHoldingsOfTheChosenMetalOldestFirst() throws Exception {
        Backend.start();
        ETFActivity screen = Robolectric.buildActivity(ETFActivity.class).setup().get();
        GraphicalView chart = (GraphicalView) ((ViewGroup) screen.findViewById(R.id.etf_chart_layout)).getChildAt(0);
        ListView list = screen.findViewById(R.id.etf_listview);
        // 32 points mark the screen's first load as done; the list must then hold the same 32
        // rows.
        Backend.await(() -> series(chart).getItemCount() == 32);
        assertHoldings(chart, list);

        // The newest gold value is kept so the wait after the switch ends only once point 31 holds
        // the other metal's data.
        double gold = series(chart).getY(31);
        screen.findViewById(R.id.etf_select_silver).performClick();
        Backend.await(() -> series(chart).getY(31) != gold);
        assertHoldings(chart, list);
        draw(chart);
    }

    /** The list shows the newest day first; the chart runs from the oldest at x 1. */
    private static void assertHoldings(GraphicalView chart, ListView list) {
        // The list carries header views, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter counts only the data rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        XYSeries line = series(chart);
        assertEquals(rows.getCount(), line.getItemCount());
        for (int i = 0; i < line.getItemCount(); i++) {
            // Reversed index: with 32 rows, point 0 matches row 31 (the oldest) and point 31
            // matches row 0 (the newest).
            EtfData item = (EtfData) rows.getItem(line.getItemCount() - 1 - i);
            assertEquals(Double.parseDouble(item.getNetHoldTon()), line.getY(i), 0);
        }
    }

    @SuppressWarnings("rawtypes")
    private static <T> void get(GetParams.Builder params, Class<T> type, Consumer<T> answer) {
        // The raw cast to IParams is what the rawtypes suppression covers; answer runs only from
        // onSuccess, so a failed request never fills the slot.
        HttpUtils.getInstance().request((IParams) params.build(), type, new SimpleResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                answer.accept(response);
            }
        });
    }

    private static XYSeries series(GraphicalView chart) {
        // Only the first series of the dataset is read; the assertions treat it as the price line.
        return ((XYMultipleSeriesDataset) ReflectionHelpers.getField(ReflectionHelpers.getField(chart, "mChart"), "mDataset")).getSeriesAt(0);
    }

    private static XYMultipleSeriesRenderer renderer(GraphicalView chart) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(chart, "mChart"), "mRenderer");
    }

    private static void draw(View chart) {
        // Exact 320 by 160 specs give the chart a real size, since the view is not attached to a
        // window that would lay it out.
        chart.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 320, 160);
        chart.draw(new Canvas(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888)));
    }
}
