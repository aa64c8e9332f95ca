/*
 * Exercises MarketDBHelper directly on the application's database. item builds a product whose
 * name equals its code and whose type is "1", and codes reduces a listing to its codes for
 * comparison. The single test checks that updateAllMarketItem replaces one exchange's items
 * without touching another exchange's, and that lookups, removals and the count follow those
 * changes.
 */
package com.obronia.gjs.dao;

import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.database.MarketDBHelper;
import com.obronia.gjs.entity.GjsMarketItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarketDBHelperTest {

    private static GjsMarketItem item(String code, String exchange, int position) {
        GjsMarketItem item = new GjsMarketItem();
        item.setProdCode(code);
        item.setProdName(code);
        item.setExchange(exchange);
        item.setPosition(position);
        item.setType("1");
        return item;
    }

    private static List<String> codes(List<GjsMarketItem> items) {
        List<String> codes = new ArrayList<>();
        for (GjsMarketItem item : items) codes.add(item.getProdCode());
        return codes;
    }

    @Test
    public void itemsAreKeptPerExchangeReplacedAndListedInOrder() {
        MarketDBHelper store = new MarketDBHelper(RuntimeEnvironment.getApplication());
        UserAccountData.mToken = "kept-token-10001";
        assertEquals(0, store.updateAllMarketItem(List.of(item("Au(T+D)", "SJS", 0), item("Ag(T+D)", "SJS", 1)), "SJS"));
        assertEquals(0, store.updateAllMarketItem(List.of(item("AG", "NJS", 0)), "NJS"));
        // The SJS items come in position order 0 and 1, followed by the NJS one.
        assertEquals(List.of("Au(T+D)", "Ag(T+D)", "AG"), codes(store.listMarketByUser("1")));

        // Replacing SJS with a single item drops both earlier SJS rows; AG and mAu(T+D) both have
        // position 0, and AG, stored earlier, is listed first.
        store.updateAllMarketItem(List.of(item("mAu(T+D)", "SJS", 0)), "SJS");
        assertEquals(List.of("AG", "mAu(T+D)"), codes(store.listMarketByUser("1")));
        // queryMarketItem gives 1 while the AG/NJS row exists and 0 after it is removed.
        assertEquals(1, store.queryMarketItem("AG", "NJS"));

        store.removeMarketItem("AG", "NJS");
        assertEquals(0, store.queryMarketItem("AG", "NJS"));
        // Only mAu(T+D) is left.
        assertEquals(1, store.count());
    }
}
