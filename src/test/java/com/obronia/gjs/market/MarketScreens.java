/*
 * Builds the main screen for the market tests and gives them ways to read and touch it. marketTab
 * starts the backend, sets a session token and a connected Wi-Fi network, and opens the quote
 * socket. It then creates MainActivity, switches to the market tab and waits until the pager has
 * made its second page. The controller is kept in a static field so that close can tear it down
 * after each test. page, rows, codes and rowView read the quote lists through their adapters and
 * laid-out children, tap and next drive the screens and collect started activities, and every
 * check waits through await.
 */
package com.obronia.gjs.market;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.market.bean.MarketDataBase;
import com.obronia.gjs.market.ui.GoodsMarketFragment;
import com.obronia.socket.hq.HQSocketController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the market screens: the main screen of the logged-in user on Wi-Fi with the
 * quote socket open, its market tab shown, and a wait in which the app's time passes as real time
 * does.
 */
final class MarketScreens {

    /**
     * The one main screen built by marketTab and not yet closed. It is shared by all the static
     * methods, so only one market screen can be open at a time.
     */
    private static ActivityController<MainActivity> shown;

    private MarketScreens() {
    }

    /**
     * Closes the main screen of the test, so that its lists stop polling and leave the bus before
     * the next test.
     */
    static void close() {
        // The controller has to go through pause, stop and destroy in that order. The null check
        // lets an @After call this even when a test failed before marketTab set the field.
        if (shown != null) shown.pause().stop().destroy();
        // Clearing the field means a second close does nothing instead of driving an activity that
        // is already destroyed.
        shown = null;
    }

    /**
     * The backend, token, network and socket are set up before the activity is built, so
     * MainActivity finds them when it is created.
     */
    static ActivityController<MainActivity> marketTab() throws Exception {
        Backend.start();
        UserAccountData.mToken = "kept-token-10001";
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // As the start screen does once the app has its session.
        HQSocketController.getInstance().init(RuntimeEnvironment.getApplication());
        // The controller is stored in the field at once, so close can still destroy it if the wait
        // below throws.
        ActivityController<MainActivity> main = shown = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_market).performClick();
        // The pager makes the page in view and the one beside it.
        await(() -> main.get().findViewById(R.id.market_pager) != null && page(main.get(), 1) != null);
        return main;
    }

    /**
     * Each round advances the main looper by 10 ms of scheduled time and only then reads the
     * condition. Posted work and delayed callbacks therefore run between checks, and each check
     * sees the result of the latest step.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return done.getAsBoolean();
        });
    }

    /** The list of the market tab's page (0 自选, 1 南交所, ...), once the pager has made it. */
    static ListView page(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.market_pager);
        // The index is the pager position. marketTab treats a non-null list at index 1 as the sign
        // that the page has been made.
        return ((GoodsMarketFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index)).getListView();
    }

    /** The products of a quote list, as code.exchange. */
    static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        // A row with product AG on exchange NJS gives "AG.NJS", the form every test compares
        // against.
        for (MarketDataBase row : rows(list)) codes.add(row.prodCode() + "." + row.exchange());
        return codes;
    }

    static List<MarketDataBase> rows(ListView list) {
        List<MarketDataBase> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items of other types are skipped, so a row's index in the result can differ from its
            // adapter position.
            if (list.getAdapter().getItem(i) instanceof MarketDataBase) rows.add((MarketDataBase) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** The row view that shows the item. */
    static View rowView(ListView list, Object item) {
        // Only the children laid out now are searched, so a row off screen gives null. That is why
        // callers wait for a non-null result.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The item_data tag is compared by identity, so a row replaced by an equal but new
            // object is not found.
            if (list.getChildAt(i).getTag(R.id.item_data) == item) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger put down on the middle of the view and lifted. */
    static void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is the window location plus half the size. For example, a 480 by 100 view at
        // (0, 200) is tapped at (240, 250).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The events are sent to the root view so they pass through the whole hierarchy's
        // dispatch, and whichever view is on top at that point receives them.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sharing the down time marks this up as the end of the same gesture, 50 ms later.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click and any other work the gesture posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A start made through the activity is recorded on the activity, and one made through the
        // application context is recorded on the application, so both are checked.
        // getNextStartedActivity takes the intent off its queue, so repeated calls return the next
        // intent or null.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
