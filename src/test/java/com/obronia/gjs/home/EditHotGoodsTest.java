/*
 * Opens the hot-goods editor from the home tab as a logged-in user and checks what saving does.
 * openEditor waits for the home's three hot goods, follows the edit button's intent into the
 * editor, and then waits until the editor's list holds 8 goods, has laid out rows and has some
 * rows checked. Rows are read and tapped through adapter.getView with no recycled view, so every
 * position can be checked or tapped, not only the positions on screen. The home activity is kept
 * in main and destroyed after each test.
 */
package com.obronia.gjs.home;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.activity.EditHotGoodsActivity;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the hot goods from the home tab: 编辑 opens the editor, 保存 makes the checked goods the
 * ones the home shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EditHotGoodsTest {
    private ActivityController<MainActivity> main;
    private MainActivity home;
    private EditHotGoodsActivity editor;
    private ListView list;

    @Before
    public void openEditor() throws Exception {
        Backend.start();
        UserAccountData.mToken = "kept-token-10001";
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = main.get();
        View hot = home.findViewById(R.id.index_olduser_goods_layout);
        HomeTabTest.awaitLive(() -> HomeTabTest.hotGoods(hot).size() == 3);

        home.findViewById(R.id.btn_edit_hotgoods).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditHotGoodsActivity.class, intent).setup().get();
        list = editor.findViewById(R.id.edit_hotgoods_list);
        // The check marks arrive after the goods, so anyChecked is part of the wait; without it,
        // uncheckAll could run before there is anything to uncheck.
        Backend.await(() -> list.getAdapter().getCount() == 8 && list.getChildCount() > 0 && anyChecked());
    }

    @After
    public void closeHome() {
        main.pause().stop().destroy();
    }

    private boolean checked(int position) {
        // Builds a fresh row for the position; its box shows that item's checked state.
        View row = list.getAdapter().getView(position, null, list);
        return ((CheckBox) row.findViewById(R.id.config_item_box)).isChecked();
    }

    private boolean anyChecked() {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (checked(i)) return true;
        }
        return false;
    }

    private void tap(int position) {
        // The position is passed as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Taps every row carrying the code, so a code listed twice would be tapped twice.
     */
    private void tap(String code) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((GjsMarketItem) list.getAdapter().getItem(i)).getProdCode().equals(code)) {
                tap(i);
            }
        }
    }

    /** Unchecks the goods checked now (the hot ones, or those kept from an earlier save). */
    private void uncheckAll() {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Tapping a checked row unchecks it.
            if (checked(i)) tap(i);
        }
    }

    private void save() {
        // Saving is the title bar's right item; the editor finishes only when the save goes
        // through.
        editor.findViewById(R.id.title_bar_right_layout).performClick();
    }

    @Test
    public void theHomeShowsTheGoodsPickedAfterSaving() throws Exception {
        uncheckAll();
        tap("Pt99.95");
        tap("AG");
        save();
        // The editor finishing marks the save as done, after which the home is waited on to show
        // the new picks.
        Backend.await(editor::isFinishing);

        View hot = home.findViewById(R.id.index_olduser_goods_layout);
        HomeTabTest.awaitLive(() -> HomeTabTest.hotGoods(hot).size() == 2);
        // The home lists the two picks in this order: Pt99.95 first, then AG.
        assertTrue(HomeTabTest.hotGoods(hot).get(0).startsWith("上海黄金交易所铂金9995 "));
        assertTrue(HomeTabTest.hotGoods(hot).get(1).startsWith("南方文化产权交易所白银现货 "));
    }

    @Test
    public void anEmptyPickOrASeventhGoodIsRefused() throws Exception {
        uncheckAll();
        save();
        // The toast is posted, so the looper is drained before it is read.
        shadowOf(editor.getMainLooper()).idle();
        assertEquals("请至少选择一个品种", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // With nothing checked, taps 0 to 5 check six goods and tap 6 is refused, which leaves row
        // 6 unchecked.
        for (int i = 0; i < 7; i++) tap(i);
        shadowOf(editor.getMainLooper()).idle();
        assertEquals("最多选择6个品种", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(5));
        assertFalse(checked(6));
    }
}
