/*
 * Checks SelfGoodsDao's query, edit and delete of a user's own product list against the backend.
 * The listener turns each list into code.exchange strings and logs every other callback into
 * events. query clears codes before asking, so the wait sees only the new answer. Each change is
 * followed by a query, because edit and delete report only an event.
 */
package com.obronia.gjs.dao;

import com.obronia.gjs.Backend;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mvp.listener.OnSelfListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelfGoodsDaoTest {
    private final SelfGoodsDao dao = new SelfGoodsDao(RuntimeEnvironment.getApplication());
    private final List<String> events = new ArrayList<>();
    private List<String> codes;

    private final OnSelfListener listener = new OnSelfListener() {
        public void onUpdateListProduct(List<GjsMarketItem> list) {
            codes = new ArrayList<>();
            // Code and exchange are joined, so the same code on two exchanges still gives two
            // distinct entries.
            for (GjsMarketItem item : list) codes.add(item.getProdCode() + "." + item.getExchange());
        }

        public void onEditSelfProduct() { events.add("edit"); }
        public void onDeleteSelfProduct() { events.add("deleted"); }
        public void onSuccess(Object response) { events.add("success"); }
        public void onFailure(String method, Object response) { events.add(method + " failed: " + response); }
    };

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private List<String> query() throws Exception {
        codes = null;
        dao.querySelfProduct("1", listener);
        Backend.await(() -> codes != null);
        return codes;
    }

    @Test
    public void theListIsQueriedEditedAndDeletedPerUser() throws Exception {
        UserAccountData.mToken = "kept-token-10001";
        // Before any edit, the user has the server's starting list.
        assertEquals(List.of("mAu(T+D).SJS", "AG.NJS"), query());

        // The trailing numbers set the order: AG at 0, mAu(T+D) at 1 and Au99.99 at 2, as the next
        // query shows.
        dao.editSelfProduct("AG.NJS.0,Au99.99.SJS.2,mAu(T+D).SJS.1,", listener);
        Backend.await(() -> events.contains("edit"));
        assertEquals(List.of("AG.NJS", "mAu(T+D).SJS", "Au99.99.SJS"), query());

        dao.deleteSelfProduct("AG.NJS,", listener);
        // Delete reports through onSuccess rather than onDeleteSelfProduct, so the wait is on
        // success.
        Backend.await(() -> events.contains("success"));
        assertEquals(List.of("mAu(T+D).SJS", "Au99.99.SJS"), query());

        // With an empty token the query returns the server's starting list again, not the user's
        // edited one.
        UserAccountData.mToken = "";
        assertEquals(List.of("mAu(T+D).SJS", "AG.NJS"), query());
    }

    @Test
    public void anUnknownProductIsRefused() throws Exception {
        UserAccountData.mToken = "kept-token-10001";
        dao.editSelfProduct("XX.SJS.0,", listener);
        Backend.await(() -> !events.isEmpty());
        assertEquals(List.of("edit failed: 商品不存在"), events);
    }
}
