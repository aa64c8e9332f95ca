/*
 * Checks the discover tab of the main screen. The test waits for the tab's grid, compares the tile
 * labels read through Rows.of, then clicks each tile in turn and collects the class of any
 * activity it starts. Eight tiles open screens; the ninth, 敬请期待, starts nothing. That is why a
 * null intent is skipped and why the label list and the class list differ in length.
 */
package com.obronia.gjs.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.live.ui.BankRateActivity;
import com.obronia.gjs.live.ui.DYFActivity;
import com.obronia.gjs.live.ui.ETFActivity;
import com.obronia.gjs.live.ui.EconomicCalendarActivity;
import com.obronia.gjs.live.ui.FinancialNewsActivity;
import com.obronia.gjs.live.ui.FlashNewsActivity;
import com.obronia.gjs.live.ui.HelpActivity;
import com.obronia.gjs.live.ui.LiveRoomListActivity;
import com.obronia.gjs.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /** The main screen's fourth tab lists the functions; each tile opens its screen. */
    @Test
    public void theDiscoverTabListsItsFunctionsAndOpensEach() throws Exception {
        Backend.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discover).performClick();
        // The grid exists only once the discover tab's content has been created, so it is awaited
        // instead of being looked up at once.
        Backend.await(() -> main.findViewById(R.id.new_discover_grid) != null);
        GridView grid = main.findViewById(R.id.new_discover_grid);
        assertEquals(Arrays.asList("直播间 热", "经济日历", "金融资讯", "财经快讯", "多空仓", "ETF持仓", "国际央行利率",
                "帮助系统", "敬请期待"), Rows.of(grid));

        List<Class<?>> opened = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            // getChildAt reaches only laid-out tiles, so all nine must be laid out. Each click's
            // intent is taken at once, so it cannot be mistaken for the next click's.
            grid.getChildAt(i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) opened.add(Class.forName(next.getComponent().getClassName()));
        }
        assertEquals(Arrays.asList(LiveRoomListActivity.class, EconomicCalendarActivity.class,
                FinancialNewsActivity.class, FlashNewsActivity.class, DYFActivity.class, ETFActivity.class,
                BankRateActivity.class, HelpActivity.class), opened);
    }
}
