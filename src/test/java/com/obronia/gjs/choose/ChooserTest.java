/*
 * Walks the main screen to the trade tab's open page, then checks that the product chooser marks
 * the page's current product and passes a tapped product back to the page. until combines
 * Backend.await's real-time wait with 10 ms steps of main looper time, because these screens are
 * fed both by background answers and by work posted to the UI thread. click likewise drains the
 * looper after each tap, so the next lookup sees its effect. The controller is kept in a field so
 * tearDown can destroy the activity even when an assertion fails.
 */
package com.obronia.gjs.choose;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.fragment.ExchangeData;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.trade.ExchangeLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product chooser as the trade tab's open page uses it for 13800000001 after its exchange
 * login: the product's name opens it, and the product tapped there becomes the page's.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // controller stays null when the test fails before the activity is built.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Lets real and screen time pass until the condition holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return done.getAsBoolean();
        });
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The product named on the open page's chart row, once shown. */
    private static String shownProduct(MainActivity main) {
        TextView title = main.findViewById(R.id.trade_open_chart_title);
        // Null while the row is missing or hidden, so until keeps waiting instead of reading a
        // title that is not on screen.
        return title == null || !title.isShown() ? null : title.getText().toString();
    }

    @Test
    public void aProductPickedInTheChooserBecomesTheOpenPagesProduct() throws Exception {
        Backend.start();
        // Clearing the exchange info and setting a token put the page in a known state before
        // ExchangeLogin.onTradeTab is called and the tabs are touched.
        ExchangeData.clearInfo();
        UserAccountData.mToken = "kept-token-10001";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ExchangeLogin.onTradeTab(main);
        click(main.findViewById(R.id.main_tab_home));
        click(main.findViewById(R.id.main_tab_trade));
        // The trade tab's strip is only built after the switch, so its lookup is awaited.
        until(() -> main.findViewById(R.id.trade_tab) != null);
        // The strip's second tab, 开仓.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.trade_tab)).getChildAt(0)).getChildAt(1));
        until(() -> "迷你黄金延期".equals(shownProduct(main)));

        click(main.findViewById(R.id.trade_open_chart_title));
        // The chooser is added with its class name as the tag, so that tag is how it is found
        // again.
        ChoseFragment chooser = (ChoseFragment) main.getSupportFragmentManager().findFragmentByTag(ChoseFragment.class.getName());
        RecyclerView list = chooser.getView().findViewById(R.id.choose_list);
        until(() -> list.getChildCount() > 0);
        View silver = null;
        // Only rows the list has laid out are scanned; silver must be among them, because the
        // click below uses it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.exc_name);
            if ("白银延期".equals(name.getText().toString())) silver = list.getChildAt(i);
            // The page's product is the one marked.
            assertEquals("迷你黄金延期".equals(name.getText().toString()),
                    name.getCurrentTextColor() == main.getResources().getColor(R.color.color_black));
        }
        click(silver);

        // The tap closes the chooser at once, while the page's new product is still awaited below.
        assertFalse(chooser.isAdded());
        until(() -> "白银延期".equals(shownProduct(main)));
        // The order panel quotes silver now (about 3850 a kilogram, gold about 285 a gram).
        until(() -> Double.parseDouble(((TextView) main.findViewById(R.id.trade_open_buy_price)).getText().toString()) > 1000);
    }
}
