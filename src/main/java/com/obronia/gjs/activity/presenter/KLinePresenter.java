/*
 * onUIReady reads the intent extras, sets up the shared LineDataApp singleton and shows the first
 * product. showTab then picks the time-share or K-line chart from the checked tab's tag. A Handler
 * runs queryQuote every five seconds while the screen is resumed, and each answer is copied into
 * marketItem and shown. step swaps the product and calls reload, which clears LineDataApp and the
 * loaded flags so the next showTab loads afresh. onDestroy clears and destroys LineDataApp.
 */
package com.obronia.gjs.activity.presenter;

import android.os.Handler;
import android.widget.ImageView;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.common.kline.LineDataApp;
import com.obronia.common.kline.dao.MarketDao;
import com.obronia.common.kline.view.KLineChart;
import com.obronia.common.kline.view.TimesChart;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.dao.HttpRequestDao;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads a product's chart screen: polls its quote, and has LineDataApp load and keep polling the
 * time-share (one or five days) or the K-line of the chosen period with the chosen indicators.
 * Extras: "marketItem", "list" and the item's "position" in it, which the arrows step through.
 */
public class KLinePresenter extends BasePresenter<KLinePresenter.KLineUI> {
    /**
     * In milliseconds: the quote is asked for at once on resume, then every five seconds.
     */
    private static final int QUOTE_INTERVAL = 5000;

    private GjsMarketItem marketItem;
    private ArrayList<GjsMarketItem> list;
    private int position;
    private LineDataApp app;
    private MarketDao marketDao;
    /** Whether the time-share and which K-line periods were loaded since the last clear. */
    private boolean timeLoaded;
    /**
     * K-line periods whose chart has been loaded; when Set.add returns false, the visit is a
     * repeat.
     */
    private final Set<Integer> loadedKeys = new HashSet<>();
    /**
     * Bound to the looper of the thread that creates the presenter, so quote polls run on that
     * thread.
     */
    private final Handler handler = new Handler();

    private final Runnable queryQuote = new Runnable() {
        @Override
        public void run() {
            // Each run re-posts itself after its query, so one post keeps the poll going until
            // onPause removes it.
            queryQuote();
            handler.postDelayed(this, QUOTE_INTERVAL);
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    public void onUIReady(BaseCoreActivity activity, KLineUI ui) {
        super.onUIReady(activity, ui);
        marketItem = (GjsMarketItem) activity.getIntent().getSerializableExtra("marketItem");
        // The unchecked cast assumes the "list" extra holds GjsMarketItem elements. A missing
        // extra leaves list null and the arrows hidden.
        list = (ArrayList<GjsMarketItem>) activity.getIntent().getSerializableExtra("list");
        // A missing position defaults to 0.
        position = activity.getIntent().getIntExtra("position", 0);
        app = LineDataApp.getInstance();
        // Must come before any chart call. LineDataApp is a singleton, so its fields are shared
        // with every other user of it.
        app.init(activity);
        LineDataApp.isKlineInit = 1;
        marketDao = new MarketDao(activity);
        getUI().showTargets(app.mainTarget, app.chooseTarget);
        // Arrows only for two or more items; step needs a list that is not empty, because it takes
        // the remainder by list.size().
        getUI().showArrows(list != null && list.size() > 1);
        showProduct();
    }

    @Override
    public void onResume() {
        // post runs the first query right away; the runnable then schedules the rest.
        handler.post(queryQuote);
    }

    @Override
    public void onPause() {
        // Only the next scheduled run is removed; a request already sent may still answer, and its
        // callback checks isAlive.
        handler.removeCallbacks(queryQuote);
    }

    @Override
    public void onDestroy() {
        app.clearData();
        app.destroy();
    }

    private void showProduct() {
        app.marketItem = marketItem;
        // Example: name "Gold" and code "AU" give the title "Gold AU".
        getUI().showTitle(marketItem.getProdName() + " " + marketItem.getProdCode());
        showTab();
    }

    /**
     * Shows the checked tab: its tag is minus the days of a time-share, or a K-line period. A tab
     * loaded before only redraws from LineDataApp's cache, so its poll is started again here.
     */
    public void showTab() {
        // Example: tag -5 gives a time-share over five days with mutiNum 5; a positive tag is
        // taken as a K-line period.
        int code = getUI().getCheckedTab();
        boolean time = code < 0;
        getUI().showTimeChart(time);
        if (time) {
            app.isTimeChart = 0;
            app.mutiNum = -code;
            app.showMutiTimeChart(getUI().getTimesChart(), marketItem, -code, getUI().getLoadingImg());
            // On a first visit showMutiTimeChart loads the data. On a repeat visit it only
            // redraws, so the latest point (type 0, limit 1) is asked for to start polling again.
            if (timeLoaded) {
                app.getTimeLastDatas(getUI().getTimesChart(), marketItem, params(0, 1));
            }
            timeLoaded = true;
        } else {
            app.isTimeChart = 1;
            app.markKey = code;
            // Asks for up to 200 candles of the chosen period.
            Map<String, String> params = params(code, 200);
            app.showKlineChart(code, getUI().getKLineChart(), params, app.mainTarget, app.chooseTarget, getUI().getLoadingImg());
            // add returns false when the period is already in the set, so only a repeat visit asks
            // for the latest data.
            if (!loadedKeys.add(code)) {
                app.getLastData(code, getUI().getKLineChart(), params);
            }
        }
    }

    public void setMainTarget(int code) {
        app.mainTarget = code;
        // Both setters redraw the indicator buttons with the current pair.
        getUI().showTargets(app.mainTarget, app.chooseTarget);
    }

    public void setChooseTarget(int code) {
        app.chooseTarget = code;
        getUI().showTargets(app.mainTarget, app.chooseTarget);
    }

    private Map<String, String> params(int type, int limit) {
        Map<String, String> params = new HashMap<>();
        // Example: product code "ABC" on exchange "EX" gives the symbol "ABC.EX".
        params.put("symbol", marketItem.getProdCode() + "." + marketItem.getExchange());
        params.put("type", String.valueOf(type));
        params.put("limit", String.valueOf(limit));
        return params;
    }

    /** Drops what LineDataApp holds and shows the current product's tab afresh. */
    public void reload() {
        app.clearData();
        // Reset so that the next showTab treats every tab as a first visit.
        timeLoaded = false;
        loadedKeys.clear();
        showProduct();
    }

    /** Shows the next product of the list, or with next false the one before. */
    public void step(boolean next) {
        // Adding size - 1 instead of subtracting 1 keeps the sum non-negative before the
        // remainder. Example: with 4 items, back from 0 gives (0 + 3) % 4 = 3, and forward from 3
        // gives 0.
        position = (position + (next ? 1 : list.size() - 1)) % list.size();
        marketItem = list.get(position);
        reload();
        // Asks for the new product's quote now instead of waiting up to five seconds for the next
        // poll.
        queryQuote();
    }

    private void queryQuote() {
        // Holds the product this request is for, since step may replace marketItem before the
        // answer comes.
        final GjsMarketItem asked = marketItem;
        Map<String, String> params = new HashMap<>();
        params.put("symbol", asked.getProdCode() + "." + asked.getExchange());
        marketDao.queryItemData_V1_5(new HttpRequestDao() {
            @Override
            public void success(int index, Object customObj) {
                // Drops answers for a product no longer shown, and answers that arrive after the
                // UI is gone.
                if (asked != marketItem || !getUI().isAlive()) {
                    return;
                }
                showQuote((GjsMarketItem) customObj);
            }

            @Override
            public void fail(int index, Object... obj) {
            }
        }, Urls.URL_TICKER_QUERY, params);
    }

    /** The quote answer carries the last price as its close. */
    private void showQuote(GjsMarketItem quote) {
        marketItem.setLastPx(quote.getClosePx());
        marketItem.setOpenPx(quote.getOpenPx());
        marketItem.setHighPx(quote.getHighPx());
        marketItem.setLowPx(quote.getLowPx());
        marketItem.setPreClosePx(quote.getPreClosePx());
        marketItem.setLastSettle(quote.getLastSettle());
        marketItem.setPxChange(quote.getPxChange());
        marketItem.setPxChangeRate(quote.getPxChangeRate());
        // The UI gets the answer itself, not the updated marketItem.
        getUI().showQuote(quote);
    }

    /**
     * What the chart screen offers the presenter: its two charts, the loading image, the checked
     * tab, and ways to show the indicators, arrows, title, chart kind and quote.
     */
    public interface KLineUI extends GJSUI {
        TimesChart getTimesChart();

        KLineChart getKLineChart();

        ImageView getLoadingImg();

        /** The tag of the checked tab. */
        int getCheckedTab();

        /**
         * Shows which main and which secondary indicator are chosen.
         */
        void showTargets(int mainTarget, int chooseTarget);

        void showArrows(boolean several);

        void showTitle(String title);

        /**
         * True shows the time-share chart, false the K-line chart.
         */
        void showTimeChart(boolean time);

        void showQuote(GjsMarketItem quote);
    }
}
