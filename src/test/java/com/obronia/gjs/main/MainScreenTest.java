/*
 * Tests the main activity as a logged-in user reaches it: tab switching, the jumps other screens
 * ask for, the ads, the back key and the update dialog. Each test builds the activity with open,
 * which waits until the exchange account status is fetched, and tearDown ends it through the same
 * controller. Because the activity is single-task, a screen's request to show something arrives as
 * a recorded started intent, which follow hands back to the activity through newIntent. Static app
 * state, namely the login fields, the stored update key, the open dialog and the cached ads, is
 * reset in setUp.
 */
package com.obronia.gjs.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.SecuritySetFragment;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.account.ui.AccountFragment;
import com.obronia.gjs.account.ui.ExchangeLoginFragment;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.choose.ChoseFragment;
import com.obronia.gjs.choose.ChoseFragmentFactory;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.home.ui.HomeFragment;
import com.obronia.gjs.live.ui.NewDiscoverFragment;
import com.obronia.gjs.main.bean.TradeJumpInfo;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.market.ui.MarketFragment;
import com.obronia.gjs.mymarket.ui.GjsEditOptionalFragment;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;
import com.obronia.gjs.trade.ui.TradeFragment;
import com.obronia.gjs.utils.CommonFunc;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.SPEx;
import com.obronia.gjs.utils.TradeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen a logged-in user reaches: its tabs, the jumps other screens ask for, its ads,
 * the back key and the update found at start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept so that follow can deliver new intents and tearDown and the update test can run the
     * activity's later lifecycle steps.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Clears the stored login, then sets a token so the screens treat the user as logged in.
        UserAccountData.clearLoginInfo(RuntimeEnvironment.getApplication());
        UserAccountData.mToken = "kept-token-10001";
        // Dropping the stored update key keeps an earlier run's answer to the update dialog from
        // hiding it at this start.
        SPEx.remove("update_app_key");
        // Closes any dialog an earlier test left open; DialogUtils keeps it in a static field.
        DialogUtils.dismiss_dialog();
        // The ads the app keeps while it runs, gone as in a new start.
        AppData.adInfoHashMap = new HashMap<>();
    }

    @After
    public void tearDown() {
        DialogUtils.dismiss_dialog();
        // Runs only when a test opened the screen, and calls pause, stop and destroy in the order
        // Android calls them.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Idles the main looper so that work posted during setup runs before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        // The home tab asks for the exchange account first; the same request of the trade tab
        // is dropped while that one runs.
        Backend.await(() -> ExchangeData.getAccountStatus);
    }

    /** Hands the screen the intent it started for itself (it is single-task). */
    private void follow() throws Exception {
        // Waits for the screen to record the intent, then delivers it the way a single-task
        // activity receives a new intent.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets screen time pass until the condition holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds of real time, with the looper clock
        // advanced 20 ms each round, so that delayed posts and background replies both get their
        // turn.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks once more after the loop, so a condition that never held fails here.
        assertTrue("timed out", done.getAsBoolean());
    }

    private Fragment shown() {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) visible.add(f);
        }
        // Exactly one fragment may be visible; none, or two at once, fails the test.
        assertEquals(1, visible.size());
        return visible.get(0);
    }

    private boolean checked(int tab) {
        return ((RadioButton) main.findViewById(tab)).isChecked();
    }

    /**
     * Clicks the tab's radio button, waits until a fragment of the expected class is the visible
     * one, and checks that the button stays checked.
     */
    private void tab(int id, Class<?> screen) throws Exception {
        main.findViewById(id).performClick();
        Backend.await(() -> screen.isInstance(shown()));
        assertTrue(checked(id));
    }

    @Test
    public void itOpensOnHomeAndEachTabShowsItsScreen() throws Exception {
        open();
        assertTrue(shown() instanceof HomeFragment);
        assertTrue(checked(R.id.main_tab_home));
        tab(R.id.main_tab_market, MarketFragment.class);
        // No exchange login has happened yet, so the trade tab shows the exchange login first.
        tab(R.id.main_tab_trade, ExchangeLoginFragment.class);
        tab(R.id.main_tab_discover, NewDiscoverFragment.class);
        tab(R.id.main_tab_account, AccountFragment.class);
        tab(R.id.main_tab_home, HomeFragment.class);
        // The tab buttons are exclusive: checking home leaves account unchecked.
        assertFalse(checked(R.id.main_tab_account));
    }

    @Test
    public void jumpsLandOnTheTabAndProductAsked() throws Exception {
        open();
        tab(R.id.main_tab_market, MarketFragment.class);
        // The market title's right button asks for the edit screen, and the request reaches the
        // activity as a new intent.
        shown().getView().findViewById(R.id.title_bar_right_layout).performClick();
        follow();
        assertTrue(shown() instanceof GjsEditOptionalFragment);
        // The edit screen hides the bottom tabs; coming back shows them again with market still
        // checked.
        assertEquals(View.GONE, main.findViewById(R.id.main_tabs).getVisibility());
        shown().getView().findViewById(R.id.title_bar_right_layout).performClick();
        follow();
        assertTrue(shown() instanceof MarketFragment);
        assertTrue(checked(R.id.main_tab_market));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());

        // Into the exchange account first, as the trade tab asks.
        tab(R.id.main_tab_trade, ExchangeLoginFragment.class);
        ((TextView) shown().getView().findViewById(R.id.et_input_password)).setText("246810");
        // After this exchange login the screen jumps to the gesture security setting.
        shown().getView().findViewById(R.id.btn_login_confirm).performClick();
        follow();
        // The gesture setting's back goes to the trade page, and the app stays.
        assertTrue(shown() instanceof SecuritySetFragment);
        shown().getView().findViewById(R.id.topbar_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from that setting returns to the trade page instead of ending the activity.
        assertFalse(main.isFinishing());
        assertTrue(shown() instanceof TradeFragment);
        tab(R.id.main_tab_home, HomeFragment.class);

        // Jumps to trade for the product Ag(T+D); the trade pager is then expected on page 1.
        CommonFunc.showTradeWithParams(main, new TradeJumpInfo("Ag(T+D)", "", 1, 0));
        follow();
        assertTrue(checked(R.id.main_tab_trade));
        TradeFragment trade = (TradeFragment) shown();
        ViewPager pages = trade.getView().findViewById(R.id.trade_container);
        assertEquals(1, pages.getCurrentItem());
        // The open page's list fills asynchronously, so until advances both real and looper time
        // until its first row carries the product's name.
        ListView open = ((PullToRefreshListView) trade.getView().findViewById(R.id.trade_open_refresh)).getRefreshableView();
        // The first row of the open page, the chart, is titled with the product.
        until(() -> open.getAdapter().getCount() > 0 && "白银延期".equals(((TextView) open.getAdapter()
                .getView(0, null, open).findViewById(R.id.trade_open_chart_title)).getText().toString()));
    }

    @Test
    public void theAdsShowWhatTheServerHoldsAndClose() throws Exception {
        // After a login the exchange account is known, as the login asks for it.
        boolean[] known = new boolean[1];
        // Fetching the exchange info before open makes the account known, as it is after a login;
        // known records that the callback reported success.
        TradeUtils.updateExchangeInfo(new TradeUtils.UpdateCallBack() {
            public void updateFailed() { }
            public void updateSuccess() { known[0] = true; }
        });
        Backend.await(() -> known[0]);
        open();
        View floating = main.findViewById(R.id.main_floating_ad_layout);
        View bottom = main.findViewById(R.id.main_bottom_ad_layout);
        // Both ads wait on the backend's ad list, and until lets delayed posts run as well.
        until(() -> floating.getVisibility() == View.VISIBLE && bottom.getVisibility() == View.VISIBLE);
        // the floating ad shows its picture from the server, a blue one
        ImageView picture = main.findViewById(R.id.main_floating_ad);
        // Reads the pixel at (5,5) and needs a blue channel above 200, so only the backend's
        // picture passes, not just any bitmap.
        until(() -> picture.getDrawable() instanceof BitmapDrawable
                && Color.blue(((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5)) > 200);
        main.findViewById(R.id.main_floating_ad_close).performClick();
        // Closing hides the floating ad at once, without waiting.
        assertEquals(View.GONE, floating.getVisibility());

        assertEquals("模拟交易大赛", ((TextView) main.findViewById(R.id.main_bottom_ad_text)).getText().toString());
        assertEquals("报名", ((TextView) main.findViewById(R.id.main_bottom_ad_btn)).getText().toString());
        tab(R.id.main_tab_discover, NewDiscoverFragment.class);
        // The bottom ad hides on the discover tab and shows again on the market tab.
        assertEquals(View.GONE, bottom.getVisibility());
        tab(R.id.main_tab_market, MarketFragment.class);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }

    @Test
    public void theFloatingAdOpensItsPageInTheWebScreen() throws Exception {
        open();
        Backend.await(() -> main.findViewById(R.id.main_floating_ad_layout).getVisibility() == View.VISIBLE);
        // The ad's click starts the web screen with the ad's link, and that screen is built from
        // the recorded intent.
        main.findViewById(R.id.main_floating_ad).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, next).setup();
        assertEquals("https://www.example.com/activity/spring-deposit",
                shadowOf((WebView) web.get().findViewById(R.id.web_view)).getLastLoadedUrl());
        web.get().findViewById(R.id.web_back).performClick();
        // The web screen's back button finishes it.
        assertTrue(web.get().isFinishing());
    }

    /** What the app's System.exit becomes here. */
    private static class Exit extends SecurityException {
        /**
         * The status passed to System.exit; the back-key test expects 0.
         */
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /**
     * Sends a full down/up pair, then idles the looper so that the key's handling and any toast
     * finish.
     */
    private void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("removal")
    public void theBackKeyAsksBeforeLeaving() throws Exception {
        open();
        // A picker over the screen takes the key first, as KeyEventHandler lets it.
        boolean[] cancelled = new boolean[1];
        // The picker sits over the screen, so the first back must reach it and cancel it without
        // showing a toast.
        ChoseFragmentFactory.showChoseTradeTypeFragment(main, main.getSupportFragmentManager(), 0, new ChoseFragment.ChoseListener() {
            public void onSelected(int choseIndex) { }
            public void onCancel() { cancelled[0] = true; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Found by the class-name tag so that the test can check it is removed after the back key.
        Fragment chooser = main.getSupportFragmentManager().findFragmentByTag(ChoseFragment.class.getName());
        back();
        assertTrue(cancelled[0]);
        assertFalse(chooser.isAdded());
        assertNull(ShadowToast.getLatestToast());

        // With nothing over the screen, the first back only asks with a toast, and the activity
        // stays.
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The question lasts three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds later the question has lapsed, so the next back asks again instead of
        // leaving. The toast record is cleared first so that the new toast is the one read.
        ShadowToast.reset();
        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // Makes System.exit throw Exit with its status instead of ending the test JVM.
        // checkPermission is left empty so that every other check passes, including setting the
        // manager back to null. The removal warning suppressed on the test is the one
        // SecurityManager carries.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            back();
            // Reached only if the second back, within three seconds, did not call exit.
            fail("the app stayed");
        } catch (Exit exit) {
            assertEquals(0, exit.status);
            // The activity is already finishing by the time exit is called.
            assertTrue(main.isFinishing());
        } finally {
            // Always restored, so later tests run with no security manager.
            System.setSecurityManager(null);
        }
    }

    private static boolean dialogShown() {
        // The update dialog is a popup kept in a static field of DialogUtils; null or dismissed
        // counts as not shown.
        return DialogUtils.popupWindow != null && DialogUtils.popupWindow.isShowing();
    }

    private static String dialogText(int id) {
        return ((TextView) DialogUtils.popupWindow.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void theUpdateFoundAtStartShowsItsDialogOnceADay() throws Exception {
        open();
        // Two seconds of looper time let delayed start work run before the wait for the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.await(MainScreenTest::dialogShown);
        assertEquals("发现新版本 2.0.0", dialogText(R.id.dialog_title_text));
        assertEquals("行情刷新更快；交易页支持止盈止损。", dialogText(R.id.dialog_content_text));
        // The right button opens the download address with ACTION_VIEW, which the recorded intent
        // shows.
        DialogUtils.popupWindow.getContentView().findViewById(R.id.dialog_right_btn).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:18480/download/app.apk", browser.getDataString());

        // Asked to update today, the user is not asked again at the next start.
        controller.pause().stop().destroy();
        // A second open in the same test, after the first start's answer has been stored; the
        // dialog is expected to stay away.
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both real time and looper time pass, so a background update check has had time to show
        // the dialog before the assertion.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogShown());
    }
}
