/*
 * Drives the HQSocketController singleton against the local stub backend. setUp fakes a connected
 * Wi-Fi network, installs a ticker listener and initialises the controller with the application.
 * Listener callbacks write the latest message into volatile fields that the test thread then
 * reads. tearDown cancels the subscriptions and disconnects, because the shared instance carries
 * state from one test to the next.
 */
package com.obronia.socket.hq;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.util.Pair;

import com.obronia.gjs.Backend;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.socket.entity.AllTickerResponse;
import com.obronia.socket.entity.DepthResponse;
import com.obronia.socket.entity.KlineResponse;
import com.obronia.socket.entity.TickerResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HQSocketControllerTest {
    /**
     * The same instance serves every test, so any listener or subscription left by one test would
     * reach the next without tearDown.
     */
    private final HQSocketController controller = HQSocketController.getInstance();
    private volatile TickerResponse ticker;
    private volatile AllTickerResponse allTicker;
    private volatile DepthResponse depth;
    private volatile KlineResponse kline;
    /**
     * One listener instance is kept in a field, so both tests that use it install the same object.
     */
    private final HQSocketController.AllTickerListener allTickerListener = r -> allTicker = r;

    private static GjsMarketItem item(String code, String exchange) {
        GjsMarketItem item = new GjsMarketItem();
        item.setProdCode(code);
        item.setExchange(exchange);
        return item;
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The shadowed connectivity service reports an active, connected Wi-Fi network before init
        // runs.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        controller.setTickerListener(r -> ticker = r);
        controller.init(app);
    }

    @After
    public void tearDown() {
        controller.cancelSubscribe();
        controller.disConnect();
    }

    @Test
    public void subscriptionsBringTickersDepthAndKlinesAsTheAppsObjects() throws Exception {
        controller.setAllTickerListener(allTickerListener);
        controller.setDepthListener(r -> depth = r);
        controller.setKlineListener(r -> kline = r);
        List<GjsMarketItem> gold = List.of(item("Au(T+D)", "SJS"));
        // The send sits inside the wait condition, so each check sends again until a ticker
        // arrives; a send made before the socket is ready is simply repeated.
        Backend.await(() -> {
            controller.sendHQ(gold);
            return ticker != null;
        });
        assertEquals("Au(T+D).SJS", ticker.getParam().getSymbol());
        // The stub's quote is only required within 2% of 285.5, so small moves in the served price
        // still pass.
        assertEquals(285.5, ticker.getData().getLastPx(), 285.5 * 0.02);

        controller.sendAllTicker(List.of(new Pair<>("AG", "NJS")));
        controller.sendDepth(gold);
        Backend.await(() -> allTicker != null && depth != null);
        assertEquals("AG", allTicker.getData().getProductCode());
        assertEquals(3860, allTicker.getData().getLast(), 3860 * 0.02);
        // Five depth levels are expected, and the first ask price, at index [0][0], must sit above
        // the first bid price.
        assertEquals(5, depth.getData().getAsks().length);
        assertTrue(depth.getData().getAsks()[0][0] > depth.getData().getBids()[0][0]);

        // The kline subscription uses a different symbol from the ticker one, so the symbol
        // checked here can only come from this subscription.
        controller.sendKline(List.of(item("mAu(T+D)", "SJS")), "2");
        Backend.await(() -> kline != null);
        assertEquals("mAu(T+D).SJS", kline.getParam().getSymbol());
        // A well-formed bar keeps its close between its low and its high.
        assertTrue(kline.getData().getHigh() >= kline.getData().getClose() && kline.getData().getClose() >= kline.getData().getLow());
    }

    @Test
    public void changingTheTickerListKeepsTheOtherSubscriptions() throws Exception {
        controller.setAllTickerListener(allTickerListener);
        Backend.await(() -> {
            controller.sendHQ(List.of(item("Au(T+D)", "SJS")));
            controller.sendAllTicker(List.of(new Pair<>("AG", "NJS")));
            return ticker != null && allTicker != null;
        });
        controller.sendHQ(List.of(item("Pt99.95", "SJS")));
        // Clearing the field means the wait passes only on an all-ticker message received after
        // the ticker list changed, showing that subscription stayed alive.
        allTicker = null;
        Backend.await(() -> "Pt99.95.SJS".equals(ticker.getParam().getSymbol()) && allTicker != null);
    }

    @Test
    public void whenTheServerDropsTheConnectionTheControllerReconnectsAndResubscribes() throws Exception {
        List<GjsMarketItem> silver = List.of(item("Ag(T+D)", "SJS"));
        Backend.await(() -> {
            controller.sendHQ(silver);
            return ticker != null;
        });
        // The stub's drop endpoint makes the server cut the socket; a 200 confirms that the drop
        // was performed.
        HttpURLConnection drop = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + "/__stub/quotes/drop").openConnection();
        assertEquals(200, drop.getResponseCode());
        // Clearing the field means only a ticker received after the drop can end the loop.
        ticker = null;
        long end = System.currentTimeMillis() + 15000;
        while (ticker == null && System.currentTimeMillis() < end) {
            // Each round advances the main looper by a second so that delayed work posted there
            // runs, and the short sleep lets socket threads deliver; the loop gives up after 15 s
            // of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertNotNull("no ticker after the drop", ticker);
        // The silver symbol comes back without another sendHQ, so the controller must have
        // resubscribed on its own.
        assertEquals("Ag(T+D).SJS", ticker.getParam().getSymbol());
    }
}
