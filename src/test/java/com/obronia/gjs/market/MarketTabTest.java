/*
 * Each test builds the market tab through MarketScreens.marketTab and waits by advancing the main
 * looper, because the lists fill from the backend and the quote socket over time. The first test
 * checks the self-selected page's order, a price that moves in place, a row's full name, and that
 * a click starts the chart with the whole list. The second turns to an exchange page through the
 * indicator, waits for a tick and pulls to refresh. The third checks the reference page's four
 * products and the first one's price. Rows are compared by identity, so a refresh that replaces
 * the row objects can be told apart from a tick.
 */
package com.obronia.gjs.market;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.activity.KLineActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.market.bean.MarketDataBase;
import com.obronia.gjs.utils.MiscUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static com.obronia.gjs.market.MarketScreens.await;
import static com.obronia.gjs.market.MarketScreens.codes;
import static com.obronia.gjs.market.MarketScreens.page;
import static com.obronia.gjs.market.MarketScreens.rowView;
import static com.obronia.gjs.market.MarketScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * The market tab: the self-selected and exchange lists with their prices, the quote stream, pull
 * to refresh and the way to the chart.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    @After
    public void tearDown() {
        // MarketScreens keeps one static screen, so each test has to close it before the next test
        // builds its own.
        MarketScreens.close();
    }

    @Test
    public void theSelfListFollowsTheQuoteStreamAndATapOpensTheChart() throws Exception {
        MainActivity main = MarketScreens.marketTab().get();
        ListView own = page(main, 0);
        // The check covers the order of the products as well as which ones appear.
        await(() -> codes(own).equals(List.of("mAu(T+D).SJS", "AG.NJS")));

        MarketDataBase ticked = awaitTick(own);
        // The price text is compared with lastPx rounded to two places. This only holds once the
        // row's view has been redrawn with the new tick.
        await(() -> rowView(own, ticked) != null && MiscUtil.roundFormat(ticked.lastPx(), 2)
                .equals(((TextView) rowView(own, ticked).findViewById(R.id.info_price)).getText().toString()));

        MarketDataBase gold = rows(own).get(0);
        // A row only has a view once it is laid out, so the view is awaited before it is read or
        // clicked.
        await(() -> rowView(own, gold) != null);
        assertEquals("上海黄金交易所迷你黄金延期", ((TextView) rowView(own, gold).findViewById(R.id.info_name)).getText().toString());
        rowView(own, gold).performClick();
        Intent chart = MarketScreens.next(main);
        assertEquals(KLineActivity.class.getName(), chart.getComponent().getClassName());
        // The list extra carries every row of the page, two here, not just the one that was
        // clicked.
        assertEquals(2, ((List<?>) chart.getSerializableExtra("list")).size());
        assertEquals("mAu(T+D)", ((GjsMarketItem) chart.getSerializableExtra("marketItem")).getProdCode());
        // The chart is built from the very intent the click started.
        KLineActivity kline = Robolectric.buildActivity(KLineActivity.class, chart).setup().get();
        assertEquals("迷你黄金延期 mAu(T+D)", ((TextView) kline.findViewById(R.id.kline_title)).getText().toString());
    }

    @Test
    public void anExchangePageTakesTheStreamWhenTurnedToAndRefreshesByPull() throws Exception {
        MainActivity main = MarketScreens.marketTab().get();
        // The page is chosen by clicking the indicator's child whose text matches, as a user
        // would.
        findText(main.findViewById(R.id.market_indicator), "南交所").performClick();
        ListView njs = page(main, 1);
        // The second row must also be laid out before its name is read below.
        await(() -> codes(njs).equals(List.of("AG.NJS", "PT.NJS", "PD.NJS")) && rowView(njs, rows(njs).get(1)) != null);
        assertEquals("南方文化产权交易所铂金现货",
                ((TextView) rowView(njs, rows(njs).get(1)).findViewById(R.id.info_name)).getText().toString());
        // The tick is awaited after turning to this page, which shows the quote stream now feeds
        // it.
        awaitTick(njs);

        // Kept so the first row's identity can be compared after the refresh.
        MarketDataBase before = rows(njs).get(0);
        pull(njs);
        TextView hint = (TextView) njs.findViewById(R.id.pull_hint);
        // Read straight after the pull, before the looper runs, while the hint still shows the
        // refreshing text.
        assertEquals("正在刷新…", hint.getText().toString());
        // The hint returns to its idle text when the refresh ends.
        await(() -> "下拉刷新".equals(hint.getText().toString()));
        assertEquals(List.of("AG.NJS", "PT.NJS", "PD.NJS"), codes(njs));
        // The codes are the same but the first row is a new object, so the rows were loaded again
        // rather than left in place.
        assertNotSame(before, rows(njs).get(0));
    }

    @Test
    public void theReferencePageListsTheLiffeProductsWithTheirPrices() throws Exception {
        MainActivity main = MarketScreens.marketTab().get();
        findText(main.findViewById(R.id.market_indicator), "参考报价").performClick();
        ListView liffe = page(main, 3);
        // the first row, London gold, shows with its price now
        await(() -> codes(liffe).equals(List.of("XAU.LIFFE", "XAG.LIFFE", "XPT.LIFFE", "XPD.LIFFE"))
                && rowView(liffe, rows(liffe).get(0)) != null
                && ("LIFFE伦敦金 " + MiscUtil.roundFormat(rows(liffe).get(0).lastPx(), 2)).equals(
                        ((TextView) rowView(liffe, rows(liffe).get(0)).findViewById(R.id.info_name)).getText() + " "
                        + ((TextView) rowView(liffe, rows(liffe).get(0)).findViewById(R.id.info_price)).getText()));
    }

    /**
     * Waits for a row whose price moves in place: the poll replaces the rows, so such a row took
     * a tick of the quote stream.
     */
    private MarketDataBase awaitTick(ListView list) throws InterruptedException {
        // An IdentityHashMap keys each row by object identity. A row that the poll replaced with
        // equal content counts as a new key, so it is never taken for a tick. putIfAbsent keeps
        // the first price seen for each object.
        Map<MarketDataBase, String> seen = new IdentityHashMap<>();
        MarketDataBase[] ticked = new MarketDataBase[1];
        await(() -> {
            for (MarketDataBase row : rows(list)) {
                String first = seen.putIfAbsent(row, row.lastPx());
                // For example, a row first seen at 380.50 and later at 380.60 while still the same
                // object has taken a tick.
                if (first != null && !first.equals(row.lastPx())) ticked[0] = row;
            }
            // The check runs again in every round of await. Rows seen once and then replaced
            // simply stay in the map.
            return ticked[0] != null;
        });
        return ticked[0];
    }

    private View findText(View view, String text) {
        // Searches depth first and returns the first view, in child order, whose whole text
        // matches exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The instanceof test sits in the loop condition, so a view that is not a group just ends
        // the search at itself.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger put down at the top of the list and drawn 300 pixels down, then lifted. */
    private void pull(View list) {
        long down = SystemClock.uptimeMillis();
        // The finger goes down at y 20, near the top. Ten moves of 30 px each reach y 320 over 100
        // ms, a pull of 300 px.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 50, 20 + 30 * i, 0));
        }
        // Lifted at the last move's point, 120 ms after the down. The looper is not run here, so
        // the caller can read the hint while the refresh is still going.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 50, 320, 0));
    }
}
