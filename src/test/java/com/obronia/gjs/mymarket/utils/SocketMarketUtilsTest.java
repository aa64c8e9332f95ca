/*
 * Connects the quote stream singleton to the backend's socket and subscribes one symbol to detail
 * and K-line pushes. It then checks what arrives on its handler. The stream hands each push over
 * as a Message: the what code selects the kind and obj carries the parsed entity. The handler
 * therefore keeps the latest object per code in a concurrent map. Context and handler are set
 * before connect. The subscription is sent only once the status reports connected. The assertions
 * run after disconnect, on the objects already captured.
 */
package com.obronia.gjs.mymarket.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obronia.gjs.Backend;
import com.obronia.gjs.mymarket.entity.LastKLine;
import com.obronia.gjs.mymarket.entity.MarketDetail;
import com.obronia.gjs.mymarket.entity.MarketLinkInfoItem;
import com.obronia.gjs.network.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocketMarketUtilsTest {

    @Test
    public void theStreamDeliversQuotesToItsListener() throws Exception {
        Backend.start();
        Map<Integer, Object> received = new ConcurrentHashMap<>();
        SocketMarketUtils stream = SocketMarketUtils.getInstance();
        stream.setContext(RuntimeEnvironment.getApplication());
        stream.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.put(msg.what, msg.obj);
            }
        });
        URI socket = URI.create(Urls.URL_SOCKET_HQAPI);
        // Only host and port of the configured socket URL are kept, behind an http scheme, so its
        // own scheme and any path are dropped. URI.getPort gives -1 when the URL names no port.
        stream.setM_strUrl("http://" + socket.getHost() + ":" + socket.getPort());
        stream.connect();
        // The subscription below is sent only after the status reaches NET_CONNECTED.
        Backend.await(() -> stream.getNetStatus() == SocketMarketUtils.NET_CONNECTED);

        MarketLinkInfoItem gold = new MarketLinkInfoItem();
        gold.setSymbolId("Au(T+D).SJS");
        // Both push types go in one item, so the single request below must bring both the 101 and
        // the 107 messages that are awaited.
        gold.setPushTypes(List.of("marketDetail", "lastKLine"));
        // The period comes from the stream's current period, and the assertion on the bar below
        // expects it to be 5min.
        gold.setPeriod(SocketMarketUtils.getCurrent_period());
        stream.pushMessageRequest(gold, false);
        Backend.await(() -> received.containsKey(101) && received.containsKey(107));
        stream.disconnect();

        MarketDetail detail = (MarketDetail) received.get(101);
        assertEquals("Au(T+D).SJS", detail.getPayload().getSymbolId());
        // The delta is 2% of the expected price, 5.71, so any price from 279.79 to 291.21 passes.
        assertEquals(285.5, detail.getPayload().getPriceNew(), 285.5 * 0.02);
        LastKLine bar = (LastKLine) received.get(107);
        assertEquals("5min", bar.getPayload().period);
        // The bar time must be a multiple of 300, as a 5-minute bar aligned in seconds is: 1800
        // passes, 1830 does not.
        assertEquals(0, bar.getPayload().time % 300);
    }
}
