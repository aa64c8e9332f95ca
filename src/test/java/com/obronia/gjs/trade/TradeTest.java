/*
 * Drives the trade tab of MainActivity under Robolectric. Each test logs into the exchange through
 * ExchangeLogin, picks a page of the tab's pager, then opens, closes or stops positions against
 * Backend's prices. Activities built through open() are recorded and torn down after each test.
 * start() resets the SP preferences, the exchange info and the token, then opens the quote socket
 * on a simulated Wi-Fi network before any screen exists. Data comes from the network and from
 * timers, so until() alternates real sleeps with looper time. Lookups search every window, so
 * dialogs are found above screens.
 */
package com.obronia.gjs.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obronia.baselib.utils.SP;
import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.trade.ui.TradeHistoryActivity;
import com.obronia.gjs.trade.ui.TradePositionDetailActivity;
import com.obronia.gjs.trade.ui.TradeStopActivity;
import com.obronia.gjs.view.PMEditTextView;
import com.obronia.socket.hq.HQSocketController;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trade tab of 13800000001 after its exchange login (account 8800010001, trade password
 * 246810), as the main screen reaches it: opening and closing positions, stop orders, entrusts,
 * the asset detail and the trade history, against the backend replacement's prices.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    /**
     * Every controller built through open(), in build order, so that close() can tear down the
     * screens a test left alive.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    /**
     * The current test's main screen, set by tradeTab and read by the helpers that look up its
     * fields.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        Backend.start();
        // The stored values start empty as each test's new application does: SP keeps the
        // preferences it opened first, those of an earlier test's application.
        for (String name : new String[]{"sp", "editor"}) {
            // getDeclaredField throws if either name is missing from SP, failing every test at
            // setup. The fields are static, so they are set with a null target.
            Field field = SP.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Cleared so that no exchange info from an earlier test remains.
        ExchangeData.clearInfo();
        UserAccountData.mToken = "kept-token-10001";
        // On Wi-Fi the kept login opens the quote socket, as the start screen does.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HQSocketController.getInstance().init(GjsApplication.getInstance());
    }

    @After
    public void close() {
        for (ActivityController<? extends Activity> c : open) {
            // Skips screens that are already destroyed. The rest go through pause, stop and
            // destroy, in that order.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Lets real and screen time pass until the condition holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 seconds of wall time. Each round sleeps 20 ms of real time for work on
        // other threads and advances 20 ms of looper time for posted work and timers. The final
        // assert checks the condition once more before reporting a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        open.add(c);
        return c.get();
    }

    /** The screen the app started last of this type, opened. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        Intent found = null;
        // Drains the whole queue of started intents and keeps the last one of this type. Intents
        // of other types are dropped along the way, so a later call cannot see them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) found = i;
        }
        assertNotNull("not started: " + type.getSimpleName(), found);
        return open(found);
    }

    /** The shown view with this text, in the view or below it. */
    private static View find(View view, String text) {
        // Only shown views match, unlike the room tests' lookup, so texts on hidden pager pages
        // are passed over.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view with this text in the newest window that has one: dialogs over screens. */
    private static View inWindows(String text) {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        // Searches the roots from the last name back to the first, so a dialog added after its
        // screen is searched before that screen.
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(WindowManagerGlobal.getInstance().getRootView(names[i]), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The number field of this id (a screen may give a label the same id). */
    private static PMEditTextView field(View view, int id) {
        // Matches on both type and id, so a plain label that carries the same id is passed over.
        if (view instanceof PMEditTextView && view.getId() == id) return (PMEditTextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PMEditTextView found = field(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(Activity screen, int id, String text) {
        // Sets the inner EditText of the field. If no such field exists, the null result throws
        // and ends the test.
        field(screen.getWindow().getDecorView(), id).getEditText().setText(text);
    }

    /** Taps the view, or the row or button around it that takes taps. */
    private static void click(View view) {
        // Climbs while the view has no click listener and is not clickable, stopping at a child of
        // an AdapterView. A tap on a row's text therefore reaches the row, or the button around
        // it.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling the main looper runs whatever the click posted before the next step reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button of the dialog over the screen. */
    private static void confirm(String button) throws InterruptedException {
        until(() -> inWindows(button) != null);
        // The button is looked up again after the wait, rather than reusing the view the condition
        // found.
        click(inWindows(button));
    }

    /** The trade tab after the exchange login it asks for, on the given page of its pager. */
    private void tradeTab(String page) throws Exception {
        main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // ExchangeLogin is given the main screen before any tab is clicked.
        ExchangeLogin.onTradeTab(main);
        click(main.findViewById(R.id.main_tab_home));
        click(main.findViewById(R.id.main_tab_trade));
        until(() -> main.findViewById(R.id.trade_tab) != null);
        // The page is a tab label of the trade tab's strip, such as 开仓 or 持仓.
        click(find(main.findViewById(R.id.trade_tab), page));
    }

    /** Opens hands of mini gold at the market price from the open page, then shows the positions. */
    private void openPosition(int button, int hands) throws Exception {
        tradeTab("开仓");
        // The hint reads 最多0手 until the funds have come, so the order waits until it shows more.
        until(() -> main.findViewById(R.id.trade_open_buy) != null && !maxHands().equals("最多0手"));
        type(main, R.id.trade_open_buy_count_input, String.valueOf(hands));
        click(main.findViewById(button));
        confirm("确定");
        // A success toast reads 操作成功, and the positions page is opened only after it appears.
        until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        click(find(main.findViewById(R.id.trade_tab), "持仓"));
        until(() -> main.findViewById(R.id.trade_position_count) != null);
    }

    /** The open page's hint of the hands the funds cover. */
    private String maxHands() {
        // The hint of the hands input, such as 最多5手, as a plain string.
        return String.valueOf(field(main.getWindow().getDecorView(), R.id.trade_open_buy_count_input).getEditText().getHint());
    }

    /** Profit of the shown position from its shown prices: 100 g a hand of mini gold. */
    private double shownProfit(int sign) {
        double last = Double.parseDouble(text(main, R.id.trade_position_lastest_price));
        double cost = Double.parseDouble(text(main, R.id.trade_position_price));
        int hands = Integer.parseInt(text(main, R.id.trade_position_count).replace("手", ""));
        // For example, a last price of 290.50, a cost of 290.00 and 2 hands with sign 1 give 0.50
        // × 100 × 2 = 100.0. Sign -1 flips the result for a short position.
        return sign * (last - cost) * 100 * hands;
    }

    private double profit() {
        String shown = text(main, R.id.trade_position_display_profit);
        // Only the text before the first '(' is parsed as the profit. A text without '(' makes
        // substring throw.
        return Double.parseDouble(shown.substring(0, shown.indexOf('(')));
    }

    @Test
    public void aPositionOpensAndItsProfitFollowsThePriceButTooManyHandsAreRefused() throws Exception {
        tradeTab("开仓");
        // With these funds five hands fit, so six is over the limit.
        until(() -> main.findViewById(R.id.trade_open_buy) != null && maxHands().equals("最多5手"));
        type(main, R.id.trade_open_buy_count_input, "6");
        click(main.findViewById(R.id.trade_open_buy));
        // The refusal appears as a dialog found across the windows, and its cancel button closes
        // it before the valid order.
        assertNotNull(inWindows("您的可用资金不足以下单，请先转入资金"));
        click(inWindows("取消"));

        type(main, R.id.trade_open_buy_count_input, "2");
        click(main.findViewById(R.id.trade_open_buy));
        confirm("确定");
        until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        click(find(main.findViewById(R.id.trade_tab), "持仓"));
        until(() -> main.findViewById(R.id.trade_position_count) != null);
        assertEquals("迷你黄金延期", text(main, R.id.trade_position_name));
        assertEquals("2手", text(main, R.id.trade_position_count));

        String first = text(main, R.id.trade_position_lastest_price);
        // Waits for the last price to change once, so the profit is compared after at least one
        // price update. The 0.011 tolerance covers rounding to two decimals.
        until(() -> !text(main, R.id.trade_position_lastest_price).equals(first));
        assertEquals(shownProfit(1), profit(), 0.011);
    }

    @Test
    public void aShortPositionGainsWhenThePriceFalls() throws Exception {
        openPosition(R.id.trade_open_sell, 1);
        String first = text(main, R.id.trade_position_lastest_price);
        until(() -> !text(main, R.id.trade_position_lastest_price).equals(first));
        assertEquals(shownProfit(-1), profit(), 0.011);
    }

    @Test
    public void anOrderBeyondTheDailyPriceLimitIsRefusedWithTheExchangesMessage() throws Exception {
        tradeTab("开仓");
        // the order is checked against the hands the funds cover, once they have come
        until(() -> main.findViewById(R.id.trade_open_buy_label1) != null && !maxHands().equals("最多0手"));
        // label1 opens the choice of order type, and picking 限价委托 shows the price input.
        click(main.findViewById(R.id.trade_open_buy_label1));
        click(inWindows("限价委托"));
        until(() -> main.findViewById(R.id.trade_open_buy_price_input).isShown());
        // 250 must lie outside the day's price band of Backend's prices, so the exchange's refusal
        // returns as a toast.
        type(main, R.id.trade_open_buy_price_input, "250");
        type(main, R.id.trade_open_buy_count_input, "1");
        click(main.findViewById(R.id.trade_open_buy));
        confirm("确定");
        until(() -> "委托价格超出涨跌停范围".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPositionClosesInPartThenFully() throws Exception {
        openPosition(R.id.trade_open_buy, 2);
        click(main.findViewById(R.id.trade_position_position));
        until(() -> main.findViewById(R.id.trade_position_sell) != null
                && !text(main, R.id.trade_position_buy_price).equals("0.00"));
        // A price under the market's sells at once.
        double last = Double.parseDouble(text(main, R.id.trade_position_buy_price));
        // 99% of the buy price, rounded to cents. For example, 290.00 gives Math.round(28710.0) /
        // 100.0 = 287.1.
        type(main, R.id.trade_position_buy_price_input, String.valueOf(Math.round(last * 99) / 100.0));
        type(main, R.id.trade_position_buy_count_input, "1");
        click(main.findViewById(R.id.trade_position_sell));
        // The confirm dialog names the goods and the close-long direction.
        assertNotNull(inWindows("迷你黄金延期（平多仓）"));
        confirm("确定");
        until(() -> "1手".equals(text(main, R.id.trade_position_count)));

        // Closes the remaining hand fast. With no positions left, net assets must equal the
        // available funds.
        click(main.findViewById(R.id.trade_position_fast));
        confirm("确定");
        until(() -> main.findViewById(R.id.trade_position_empty_text) != null
                && main.findViewById(R.id.trade_position_empty_text).isShown());
        assertEquals(text(main, R.id.trade_position_asset_all), text(main, R.id.trade_position_detail_available));
    }

    @Test
    public void aStopIsSetOnAPositionListedAndCancelled() throws Exception {
        openPosition(R.id.trade_open_buy, 2);
        click(main.findViewById(R.id.trade_position_stop));
        TradeStopActivity stop = next(TradeStopActivity.class);
        until(() -> stop.findViewById(R.id.trade_stop_set) != null);
        // the range of the prices is known once the snapshot's previous close has come too
        Backend.settle();
        // Reads the take-profit value the screen filled in, then expects the stop that gets set to
        // show that same price.
        String win = field(stop.getWindow().getDecorView(), R.id.trade_stop_win).getEditText().getText().toString();
        click(stop.findViewById(R.id.trade_stop_set));
        until(() -> stop.findViewById(R.id.trade_stop_revert) != null);
        assertEquals(win, text(stop, R.id.trade_stop_win_price));
        assertEquals("撤单", text(stop, R.id.trade_stop_revert));

        click(stop.findViewById(R.id.trade_stop_revert));
        until(() -> "已撤销".equals(text(stop, R.id.trade_stop_revert)));
        assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStopOutsideItsRangeIsRefusedOnTheScreen() throws Exception {
        openPosition(R.id.trade_open_buy, 1);
        click(main.findViewById(R.id.trade_position_stop));
        TradeStopActivity stop = next(TradeStopActivity.class);
        until(() -> stop.findViewById(R.id.trade_stop_set) != null);
        // the range of the prices is known once the snapshot's previous close has come too
        Backend.settle();
        // A take-profit one below the current price is refused. One above it with 2 hands, more
        // than the 1 held, is refused too, and no stop row with a revert button appears.
        double last = Double.parseDouble(text(stop, R.id.trade_stop_price));
        type(stop, R.id.trade_stop_win, String.valueOf(last - 1));
        click(stop.findViewById(R.id.trade_stop_set));
        assertEquals("止盈价不能低于当前价", ShadowToast.getTextOfLatestToast());
        type(stop, R.id.trade_stop_win, String.valueOf(last + 1));
        type(stop, R.id.trade_stop_count, "2");
        click(stop.findViewById(R.id.trade_stop_set));
        assertEquals("超过可设置的最大手数", ShadowToast.getTextOfLatestToast());
        assertNull(stop.findViewById(R.id.trade_stop_revert));
    }

    @Test
    public void anEntrustNotFilledIsRevoked() throws Exception {
        tradeTab("开仓");
        until(() -> main.findViewById(R.id.trade_open_buy_label1) != null);
        click(main.findViewById(R.id.trade_open_buy_label1));
        click(inWindows("限价委托"));
        until(() -> main.findViewById(R.id.trade_open_buy_price_input).isShown());
        double last = Double.parseDouble(text(main, R.id.trade_open_buy_price));
        // 98% of the last price, rounded to cents. For example, 290.00 gives 284.2, low enough
        // that the buy stays unfilled.
        type(main, R.id.trade_open_buy_price_input, String.valueOf(Math.round(last * 98) / 100.0));
        type(main, R.id.trade_open_buy_count_input, "1");
        click(main.findViewById(R.id.trade_open_buy));
        confirm("确定");
        until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        click(find(main.findViewById(R.id.trade_tab), "持仓"));
        // The title counts open entrusts, so 委托(1) means this one is listed.
        until(() -> "委托(1)".equals(text(main, R.id.trade_position_title_delegate)));
        click(main.findViewById(R.id.trade_position_title_delegate));
        until(() -> main.findViewById(R.id.trade_position_delegate_revert) != null);
        assertEquals("0", text(main, R.id.trade_position_delegate_deal_count));
        click(main.findViewById(R.id.trade_position_delegate_revert));
        until(() -> "已撤销".equals(text(main, R.id.trade_position_delegate_revert)));
        // After the revert, the available funds must return to 20000.00.
        until(() -> "20000.00".equals(text(main, R.id.trade_position_detail_available)));
    }

    /** The row of a list that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void theAssetDetailShowsTheMarginAndFundsInItsChart() throws Exception {
        openPosition(R.id.trade_open_buy, 2);
        // The net assets shown on the position page, which must reappear on the detail screen.
        String net = text(main, R.id.trade_position_asset_all);
        // The asset text sits inside a list row, so the row is clicked rather than the text.
        click(row(main.findViewById(R.id.trade_position_asset_all)));
        TradePositionDetailActivity detail = next(TradePositionDetailActivity.class);
        until(() -> find(detail.getWindow().getDecorView(), "持仓保证金") != null);
        assertEquals(net, text(detail, R.id.trade_position_detail_sum));
        View chart = detail.findViewById(R.id.trade_position_detail_chart_layout);
        boolean drawn = false;
        // The chart counts as drawn when any child of its layout is an achartengine GraphicalView.
        for (int i = 0; i < ((ViewGroup) chart).getChildCount(); i++) {
            drawn |= ((ViewGroup) chart).getChildAt(i) instanceof GraphicalView;
        }
        assertTrue(drawn);

        // opened from the row before the funds came, with no detail: a pull fills it
        TradePositionDetailActivity early = open(new Intent(main, TradePositionDetailActivity.class)
                .putExtra("params_trade_position_detail", (Serializable) null));
        // no other funds request under way, which would take the refresh's place
        Backend.settle();
        // onRefresh is called directly with a null argument, standing in for a pull on a screen
        // whose detail extra was null.
        early.onRefresh(null);
        until(() -> find(early.getWindow().getDecorView(), "持仓保证金") != null);
    }

    @Test
    public void theHistoryListsDealsAndEntrustsByDateNewestFirst() throws Exception {
        openPosition(R.id.trade_open_buy, 2);
        click(row(main.findViewById(R.id.trade_position_asset_all)));
        TradePositionDetailActivity detail = next(TradePositionDetailActivity.class);
        click(detail.findViewById(R.id.trade_position_detail_history_layout));
        TradeHistoryActivity history = next(TradeHistoryActivity.class);
        until(() -> history.findViewById(R.id.deal_history_count) != null);
        View deals = history.findViewById(R.id.trade_history_viewpager);
        assertEquals("2手", text(history, R.id.deal_history_count));
        // 今天 labels today's deal, and the dated rows come from Backend's history.
        assertNotNull(find(deals, "今天"));
        assertNotNull(find(deals, "2026-11-27"));
        assertTrue(order(deals, "今天", "2026-11-27", "2026-11-26"));

        // The entrust tab of the history strip shows 全部成交 in the revert slot of a filled entrust.
        click(find(history.findViewById(R.id.trade_history_strip), "委托记录"));
        until(() -> history.findViewById(R.id.trade_position_delegate_revert) != null
                && history.findViewById(R.id.trade_position_delegate_revert).isShown());
        assertEquals("全部成交", text(history, R.id.trade_position_delegate_revert));
        assertEquals("2手", text(history, R.id.trade_position_delegate_count));
    }

    /** Whether the texts are shown in this order, top to bottom. */
    private static boolean order(View in, String... texts) {
        // Each text's on-screen y must be strictly greater than the one before it, so equal y
        // counts as out of order. A missing text makes find return null and throws, failing the
        // test instead of returning false.
        int last = Integer.MIN_VALUE;
        for (String text : texts) {
            int[] at = new int[2];
            find(in, text).getLocationOnScreen(at);
            if (at[1] <= last) return false;
            last = at[1];
        }
        return true;
    }
}
