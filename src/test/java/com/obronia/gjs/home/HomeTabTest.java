/*
 * Opens MainActivity on its home tab with a given token and checks what the home builds from the
 * backend's answers: hot goods, calendar, live rooms, profit ticker, banner and news, along with
 * the screens they open. awaitLive and hotGoods are also used by the hot-goods editor test.
 * awaitLive advances both real time and looper time, because the home's loads finish on other
 * threads while its refresh is timed on the main looper. openHome stores the controller so
 * tearDown can pause, stop and destroy the activity.
 */
package com.obronia.gjs.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.home.bean.NewsItemData;
import com.obronia.gjs.home.view.HotGoodsItemView;
import com.obronia.gjs.live.ui.LiveRoomListActivity;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.socket.hq.HQSocketController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as the main screen shows it, fed by the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private ActivityController<MainActivity> controller;

    private MainActivity openHome(String token) throws Exception {
        // The backend and the token are set before setup, so the home is created with this login
        // state.
        Backend.start();
        UserAccountData.mToken = token;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Waits as Backend.await does, but lets the main looper's clock run along, so that the home's
     * five-second refresh comes round as it does for a user.
     */
    static void awaitLive(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 s of real time; the final assertion then fails, and it also passes a
        // condition that turns true on the last pass.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass sleeps 10 ms of real time and advances the looper 10 ms, so a five-second
            // looper timer comes round after about 500 passes.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The names of the hot goods the home shows, each with its price. */
    static List<String> hotGoods(View view) {
        List<String> found = new ArrayList<>();
        // Walks the view tree depth first, so goods come in layout order. A visible
        // HotGoodsItemView is taken whole without searching its children, and a hidden one is
        // skipped.
        if (view instanceof HotGoodsItemView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view.findViewById(R.id.goods_name)).getText() + " "
                    + ((TextView) view.findViewById(R.id.goods_price)).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(hotGoods(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void showsTheServersContentAndOpensBannersAndNews() throws Exception {
        MainActivity home = openHome("kept-token-10001");
        View hot = home.findViewById(R.id.index_olduser_goods_layout);
        ListView rooms = home.findViewById(R.id.live_room_list);
        TextSwitcher profit = home.findViewById(R.id.index_newest_profit_switcher);
        // A first row whose price ends in -- does not count as loaded.
        awaitLive(() -> hotGoods(hot).size() == 3 && !hotGoods(hot).get(0).endsWith("--")
                && home.findViewById(R.id.index_economic_calendar).isShown() && rooms.getAdapter() != null
                && ((TextView) profit.getCurrentView()).length() > 0);

        List<String> goods = hotGoods(hot);
        // The price must be digits with two decimals; if the match fails, the whole list is
        // printed.
        assertTrue(goods.toString(), goods.get(0).matches("上海黄金交易所黄金延期 \\d+\\.\\d\\d"));
        assertTrue(goods.get(1).startsWith("上海黄金交易所白银延期 "));
        assertTrue(goods.get(2).startsWith("上海黄金交易所迷你黄金延期 "));
        // the seed's next important event: 08:00, 16:00 and 20:00 today, then 08:00 tomorrow
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Worked choice: before 08:00 or from 20:00 on, the next event is the 08:00 one; from
        // 08:00 to 15:59 it is the 16:00 one; from 16:00 to 19:59 it is the 20:00 one.
        assertEquals(hour < 8 || hour >= 20 ? "美国4月零售销售月率" : hour < 16 ? "日本一季度GDP年化季率"
                : "美国截至5月13日当周初请失业金人数", ((TextView) home.findViewById(R.id.ec_item_title)).getText().toString());
        assertEquals(2, rooms.getAdapter().getCount());
        // The ticker names a user as three digits, four stars and four digits, followed by today's
        // profit in yuan.
        assertTrue(((TextView) profit.getCurrentView()).getText().toString().matches("用户\\d{3}\\*{4}\\d{4} 今日收益\\d+元"));

        View bar = home.findViewById(R.id.header);
        assertEquals("首页", ((TextView) bar.findViewById(R.id.title_bar_text)).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.topbar_left).getVisibility());
        // The bar must be laid out at exactly the topbar_height dimension.
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.topbar_height), bar.getHeight());

        ViewPager banner = home.findViewById(R.id.home_banner_layout);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.home_banner_indicator_layout)).getChildCount());
        // Tapping the first banner page opens a WebViewActivity, with the banner's link in the url
        // extra.
        banner.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.example.com/activity/open-account", opened.getStringExtra("url"));

        // the news comes with the home's other loads
        Backend.settle();
        ListView list = home.findViewById(R.id.index_listview);
        ListAdapter adapter = list.getAdapter();
        List<Integer> news = new ArrayList<>();
        // The list mixes news with other item types, so news rows are found by type; six are
        // expected.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewsItemData) news.add(i);
        }
        assertEquals(6, news.size());
        NewsItemData first = (NewsItemData) adapter.getItem(news.get(0));
        adapter.getView(news.get(0), null, list).performClick();
        // A news row opens its own href as the web page's url.
        assertEquals(first.getHref(), shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        // 更多直播: the discover tab, with the live rooms opened over it
        home.findViewById(R.id.index_live_load_more_btn).performClick();
        // The started intent is fed back to the same activity through newIntent instead of
        // building a new activity from it.
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) home.findViewById(R.id.main_tab_discover)).isChecked());
        assertEquals(LiveRoomListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHotGoodsPricesFollowTheQuoteSocket() throws Exception {
        // On Wi-Fi with a kept login the start screen opens the quote socket before the main one.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HQSocketController.getInstance().init(RuntimeEnvironment.getApplication());
        MainActivity home = openHome("kept-token-10001");
        View hot = home.findViewById(R.id.index_olduser_goods_layout);
        awaitLive(() -> hotGoods(hot).size() == 3 && !hotGoods(hot).get(0).endsWith("--"));

        // The looper's clock stands still here, so the five-second refresh over HTTP can't come.
        String first = hotGoods(hot).toString();
        // The first text covers both names and prices, so any change in the shown rows ends the
        // wait.
        Backend.await(() -> !hotGoods(hot).toString().equals(first));
    }

    @Test
    public void aGuestSeesTheDefaultGoodsAndNoCalendar() throws Exception {
        // A null token opens the home as a guest, which shows one default product in place of the
        // hot-goods list.
        MainActivity home = openHome(null);
        TextView price = home.findViewById(R.id.index_newuser_goods_price);
        Backend.await(() -> price.isShown() && price.getText().toString().matches("\\d+\\.\\d\\d"));

        assertEquals("迷你黄金延期", ((TextView) home.findViewById(R.id.index_newuser_goods_name)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.index_olduser_goods_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.index_economic_calendar).getVisibility());
    }

    @Test
    public void theCalendarCountdownRunsAndEndsAtTheEvent() throws Exception {
        MainActivity home = openHome("kept-token-10001");
        TextView countdown = home.findViewById(R.id.ec_time_count);
        Backend.await(countdown::isShown);
        // the calendar loads again once the exchange account is known: that load is awaited too
        Backend.settle();

        // Example: 02:00:05 left is 7205 s, and after one looper second the text must read 7204 s.
        long left = secondsLeft(countdown);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1, secondsLeft(countdown));

        // Advancing the clock by all the remaining seconds at once lets the drained looper run the
        // final tick, which shows 00:00:00 and hides the countdown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(left));
        shadowOf(home.getMainLooper()).idle();
        assertEquals("距离公布 00:00:00", countdown.getText().toString());
        assertEquals(View.GONE, countdown.getVisibility());
    }

    private static long secondsLeft(TextView countdown) {
        String text = countdown.getText().toString();
        assertTrue(text, text.matches("距离公布 \\d\\d:\\d\\d:\\d\\d"));
        // substring(5) drops 距离公布 and the space after it, which is five characters, leaving
        // hh:mm:ss.
        List<String> hms = Arrays.asList(text.substring(5).split(":"));
        // Example: 01:02:03 gives 3600 + 120 + 3 = 3723 seconds.
        return Long.parseLong(hms.get(0)) * 3600 + Long.parseLong(hms.get(1)) * 60 + Long.parseLong(hms.get(2));
    }
}
