/*
 * A single test walks the whole edit flow of the self-selected list. It opens the edit list from
 * the market tab, adds a product on the add screen, deletes one through the confirm dialog, and
 * drags the two remaining rows to swap them. After finishing, the market tab's first page must
 * load the new order from the server. openEditList must run first, because it sets the fields that
 * hold the main screen's controller, the edit fragment's view and its drag list. Screens started
 * by intent are built from next, and intents meant for the running main screen are handed to it
 * through newIntent.
 */
package com.obronia.gjs.market;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.AddSelfActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.mymarket.ui.GjsEditOptionalFragment;
import com.obronia.gjs.utils.DialogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.obronia.gjs.market.MarketScreens.await;
import static com.obronia.gjs.market.MarketScreens.codes;
import static com.obronia.gjs.market.MarketScreens.next;
import static com.obronia.gjs.market.MarketScreens.page;
import static com.obronia.gjs.market.MarketScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the self-selected list from the market tab: adding, moving by drag, deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfListEditTest {
    /**
     * Set by openEditList from MarketScreens.marketTab, so MarketScreens.close in tearDown
     * destroys it.
     */
    private ActivityController<MainActivity> main;
    /**
     * The edit fragment's root view, where its buttons are looked up.
     */
    private View screen;
    /**
     * Its rows are read through the adapter by editCodes and touched through the laid-out
     * children.
     */
    private DragSortListView list;

    @After
    public void tearDown() {
        MarketScreens.close();
    }

    /** 编辑 on the market tab: the main screen shows the edit list of the self-selected goods. */
    private void openEditList() throws Exception {
        main = MarketScreens.marketTab();
        // The self-selected page must have both rows before the edit list is opened.
        await(() -> codes(page(main.get(), 0)).size() == 2);
        // the update the main screen finds two seconds after it opens is put off (忽略), as the
        // delete's dialog does not show over it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(DialogUtils::popIsShowing);
        // Tapping the left button clears the update dialog, so the popupWindow read later holds
        // the delete's dialog.
        tap(DialogUtils.popupWindow.getContentView().findViewById(R.id.dialog_left_btn));
        // The top bar's right text starts an intent, collected just below by next.
        tap(main.get().findViewById(R.id.market_topbar).findViewById(R.id.topbar_right_text));
        // The started intent is handed back to the running main screen, which then shows the edit
        // fragment awaited below.
        main.newIntent(next(main.get()));
        await(() -> fragment() != null && fragment().getView() != null);
        screen = fragment().getView();
        list = (DragSortListView) screen.findViewById(R.id.optional_items_layout);
        // Both rows must be laid out, because the test taps and drags row views by child index.
        await(() -> list.getAdapter() != null && list.getChildCount() == 2);
    }

    private GjsEditOptionalFragment fragment() {
        // Found by its class-name tag, and null until the main screen has added it.
        return (GjsEditOptionalFragment) main.get().getSupportFragmentManager().findFragmentByTag(GjsEditOptionalFragment.class.getName());
    }

    private List<String> editCodes() {
        List<String> codes = new ArrayList<>();
        // While the list has no adapter, this gives an empty list instead of failing, so it can be
        // polled from the start.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            GjsMarketItem item = (GjsMarketItem) list.getAdapter().getItem(i);
            codes.add(item.getProdCode() + "." + item.getExchange());
        }
        return codes;
    }

    @Test
    public void aProductIsAddedOneDeletedOneMovedByDragAndTheServerKeepsThatOrder() throws Exception {
        openEditList();
        assertEquals(List.of("mAu(T+D).SJS", "AG.NJS"), editCodes());

        // 添加: the add screen, where Au(T+D) is checked and 完成 saves it at the end of the list.
        tap(screen.findViewById(R.id.title_bar_left_btn));
        // The main screen is paused and stopped while the add screen covers it, then restarted
        // below.
        main.pause().stop();
        ActivityController<AddSelfActivity> adding = Robolectric.buildActivity(AddSelfActivity.class, next(main.get())).setup();
        ListView goods = (ListView) adding.get().findViewById(R.id.add_self_list);
        // The add list is scanned only once it holds its full count of products.
        await(() -> goods.getAdapter().getCount() == 12);
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            // Every row whose code is Au(T+D) is checked by clicking its position.
            if ("Au(T+D)".equals(((GjsMarketItem) goods.getAdapter().getItem(i)).getProdCode())) goods.performItemClick(null, i, i);
        }
        // The right title-bar layout is the save button, and the wait lets the save run on the
        // looper until the screen finishes.
        adding.get().findViewById(R.id.title_bar_right_layout).performClick();
        await(() -> adding.get().isFinishing());
        main.restart().resume();
        // The new product must appear at the end, with all three rows laid out before child
        // indexes are used.
        await(() -> editCodes().equals(List.of("mAu(T+D).SJS", "AG.NJS", "Au(T+D).SJS")) && list.getChildCount() == 3);

        // AG is checked and deleted; the list comes again from the server, without it.
        tap(list.getChildAt(1).findViewById(R.id.config_item_box));
        tap(screen.findViewById(R.id.delete_btn));
        View dialog = DialogUtils.popupWindow.getContentView();
        // The confirm text counts the checked rows, one here.
        assertEquals("确认删除1个交易品吗?", ((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString());
        tap(dialog.findViewById(R.id.dialog_right_btn));
        await(() -> editCodes().equals(List.of("mAu(T+D).SJS", "Au(T+D).SJS")) && list.getChildCount() == 2);

        drag(0, 1);
        // No wait is needed, because the adapter's order changes as soon as the drop is handled.
        assertEquals(List.of("Au(T+D).SJS", "mAu(T+D).SJS"), editCodes());

        // 完成 saves the order and goes back to the market tab, whose list loads it from the server.
        tap(screen.findViewById(R.id.topbar_right_text));
        Intent[] back = new Intent[1];
        // The assignment inside the condition keeps the first intent found. next removes each
        // intent it returns, so it must not be called again once one is found.
        await(() -> back[0] != null || (back[0] = next(main.get())) != null);
        main.newIntent(back[0]);
        ListView own = page(main.get(), 0);
        // The market tab's first page must show the order that was dragged, as loaded from the
        // server.
        await(() -> codes(own).equals(List.of("Au(T+D).SJS", "mAu(T+D).SJS")));
    }

    /** Holds the row down until the list picks it up, drags it over the other row and lets go. */
    private void drag(int from, int to) {
        float x = list.getWidth() / 2f;
        // Both points sit 10 px below the top of their rows, on the list's middle line.
        float y = list.getChildAt(from).getTop() + 10;
        float end = list.getChildAt(to).getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper runs for the long-press timeout plus 50 ms, so the list sees a held finger
        // and picks the row up before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        for (int i = 1; i <= 5; i++) {
            // Five moves split the distance evenly. For rows with tops at 0 and 100, y goes 30,
            // 50, 70, 90, 110. Their times start 600 ms after the down, after the hold.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 600 + i * 10, MotionEvent.ACTION_MOVE, x, y + (end - y) * i / 5, 0));
        }
        // The finger lifts at the target row, 700 ms after the down, and the idle lets the drop be
        // handled before editCodes reads the order.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, end, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
