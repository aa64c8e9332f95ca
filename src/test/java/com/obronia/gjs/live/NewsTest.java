/*
 * Covers the flash news and financial news screens under Robolectric, with the backend started
 * before each test. Both screens use XListView: clicking its footer loads the next page, and the
 * footer hides once the last page is in. The flash test then refreshes with a pull simulated by
 * pull and expects the list back at its first page. The financial test opens an article and checks
 * the web screen loads its address.
 */
package com.obronia.gjs.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.obronia.gjs.Backend;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.WebViewActivity;
import com.obronia.gjs.live.ui.FinancialNewsActivity;
import com.obronia.gjs.live.ui.FlashNewsActivity;
import com.obronia.gjs.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The flash news and the financial news: pages loaded on demand, a pull to refresh, and an
 * article's page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void flashNewsLoadsItsPagesAndRefreshes() throws Exception {
        Activity screen = Robolectric.buildActivity(FlashNewsActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.news_listview);
        // twelve a page, less the ones that carry a previous value (the calendar's figures)
        Backend.await(() -> Rows.of(list).size() == 8);
        assertTrue(Rows.of(list).get(0).contains("美国原油库存意外减少"));
        // This item carries a previous value, so it is one of those left out of the first page's
        // eight rows.
        assertFalse(Rows.any(list, "德国5月ZEW经济景气指数"));

        View more = list.findViewById(R.id.xlistview_footer_content);
        // The footer click loads the second page, which adds two flash rows and takes the count
        // from 8 to 10.
        more.performClick();
        Backend.await(() -> Rows.of(list).size() == 10);
        assertTrue(Rows.of(list).get(9).contains("现货黄金短线拉升5美元"));
        // the last page is in: nothing more to load
        assertEquals(View.GONE, more.getVisibility());

        // The refresh drops the pages loaded so far and reloads the first, so the count returns to
        // 8 and the footer shows again.
        pull(list);
        Backend.await(() -> Rows.of(list).size() == 8);
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void financialNewsLoadsItsPagesAndAnArticleOpensItsPage() throws Exception {
        Activity screen = Robolectric.buildActivity(FinancialNewsActivity.class).setup().get();
        XListView list = screen.findViewById(R.id.news_listview);
        Backend.await(() -> Rows.of(list).size() == 12);
        // a notice shows its time over its title
        assertTrue(Rows.of(list).get(0).contains("公告"));
        assertTrue(Rows.of(list).get(0).endsWith("关于系统升级维护的公告"));
        // Financial news keeps every item: 12 on the first page and 4 on the second, 16 in all.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        Backend.await(() -> Rows.of(list).size() == 16);

        Rows.click(list, "贵金属市场周报");
        // The row click records the article's intent on the screen, and the web screen is built
        // from that intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The article address is built on the backend's local port and carries the item's id.
        assertEquals("http://127.0.0.1:" + Backend.PORT + "/article/contentExt.html?action=news&id=15",
                shadowOf(web).getLastLoadedUrl());
    }

    /** A finger pulling the list down from its top. */
    private static void pull(View view) {
        // Every event shares the down time. The moves step 30 px down ten times, 10 ms apart, from
        // y=20 to y=320.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 50, 20 + 30 * i, 0));
        }
        // The up at y=320 ends the gesture 300 px below where it began; idling then runs the work
        // the release started.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 50, 320, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
