/*
 * Checks the hot-goods presenter against the backend through a view that records its callbacks:
 * updateGoodsList replaces codes, and the other callbacks append to events. query clears codes,
 * asks for the list and waits until the view has been fed, so each call returns a fresh answer.
 * logIn only sets the token and phone. setUp removes the kept list under both the guest key and
 * the key prefixed with that phone, so every test starts from the server's list.
 */
package com.obronia.gjs.dao;

import com.obronia.gjs.Backend;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mvp.view.HotGoodsEditorView;
import com.obronia.gjs.mvp.view.presenter.EditorHotGoodsPresenter;
import com.obronia.gjs.utils.SPEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HotGoodsDaoTest {
    /**
     * Each non-list callback adds one entry, so a test can wait either for a given entry or for
     * the first one.
     */
    private final List<String> events = new ArrayList<>();
    private List<String> codes;

    private final EditorHotGoodsPresenter presenter = new EditorHotGoodsPresenter(RuntimeEnvironment.getApplication(), new HotGoodsEditorView() {
        public void updateGoodsList(LinkedList<GjsMarketItem> hotGoods) {
            codes = new ArrayList<>();
            for (GjsMarketItem item : hotGoods) codes.add(item.getProdCode());
        }

        public void updateOnEditGoods() { events.add("edit"); }
        public void onSuccess(Object object) { events.add("deleted"); }
        public void onFailure(String reason, Object object) { events.add(reason + " failed: " + object); }
        public void updateHotGoodMarket(List<GjsMarketItem> list) { }
        public void updateHotGoodsMarketFailed() { }
    });

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserAccountData.clearLoginInfo(RuntimeEnvironment.getApplication());
        // Nothing kept on the device yet, for the guest or for the user.
        SPEx.remove("hotgoods_flag");
        SPEx.remove("13800000001hotgoods_flag");
    }

    private List<String> query() throws Exception {
        // Resetting codes to null first is what lets the wait tell this answer apart from an
        // earlier one.
        codes = null;
        presenter.queryHotGoods("0");
        Backend.await(() -> codes != null);
        return codes;
    }

    private void logIn() {
        UserAccountData.mToken = "kept-token-10001";
        UserAccountData.mPhone = "13800000001";
    }

    @Test
    public void theListIsEditedDeletedAndKeptPerUser() throws Exception {
        logIn();
        // Each entry is code, exchange and position, ending in a comma; here Ag(T+D) is placed at
        // 0 and Au(T+D) at 1.
        presenter.editHotGoods("Ag(T+D).SJS.0,Au(T+D).SJS.1,");
        Backend.await(() -> events.contains("edit"));
        // Deleting takes code and exchange with a trailing comma, which leaves only Ag(T+D) in the
        // user's list.
        presenter.deleteHotGoods("Au(T+D).SJS,");
        Backend.await(() -> events.contains("deleted"));
        assertEquals(List.of("Ag(T+D)"), query());

        // A guest has the server's own list.
        UserAccountData.mToken = "";
        assertEquals(List.of("Au(T+D)", "Ag(T+D)", "mAu(T+D)"), query());

        // The user's list was kept on the device: it shows at once, before any answer.
        logIn();
        codes = null;
        // codes is asserted straight after the call, with no wait, so the kept list has to be
        // delivered inside queryHotGoods itself.
        presenter.queryHotGoods("0");
        assertEquals(List.of("Ag(T+D)"), codes);
    }

    @Test
    public void anUnknownProductIsRefused() throws Exception {
        logIn();
        presenter.editHotGoods("XX.SJS.0,");
        Backend.await(() -> !events.isEmpty());
        // The refusal reaches onFailure with the method name edit and the server's message, and it
        // is the only event.
        assertEquals(List.of("edit failed: 商品不存在"), events);
    }
}
