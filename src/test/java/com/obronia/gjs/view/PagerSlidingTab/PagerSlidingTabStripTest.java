package com.obronia.gjs.view.PagerSlidingTab;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab strip over a pager of fragments, set up as the trade and transfer screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void theStripFollowsItsPagerAndTurnsItOnATabClick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip tabs = new PagerSlidingTabStrip(activity);
        CustomViewPager pager = new CustomViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(root);

        pager.setAdapter(new PagerAdapter(activity.getSupportFragmentManager(),
                new String[]{"持仓", "开仓", "出入金"}, new Fragment[]{new Fragment(), new Fragment(), new Fragment()}));
        tabs.setViewPager(pager);
        final List<Integer> selected = new ArrayList<>();
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabViews = (ViewGroup) tabs.getChildAt(0);
        assertEquals("出入金", ((TextView) tabViews.getChildAt(2)).getText().toString());
        assertTrue(tabViews.getChildAt(0).isSelected());

        tabViews.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabViews.getChildAt(2).isSelected());
        assertFalse(tabViews.getChildAt(0).isSelected());

        pager.setCurrentItem(1);
        assertTrue(tabViews.getChildAt(1).isSelected());
        assertFalse(tabViews.getChildAt(2).isSelected());
        assertEquals(Arrays.asList(2, 1), selected);
    }
}
