package com.obronia.gjs.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshBase;
import com.obronia.gjs.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists with pull to refresh and load more, in an activity as a screen holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListsTest {

    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void xListViewRefreshesAndLoadsMoreUntilStopped() {
        XListView list = new XListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("黄金", "白银")));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        drag(list, 300);
        TextView hint = (TextView) list.findViewById(R.id.pull_hint);
        assertEquals(Arrays.asList("refresh"), calls);
        assertEquals("正在刷新…", hint.getText().toString());
        // A second pull while refreshing starts nothing.
        drag(list, 300);
        assertEquals(1, calls.size());

        list.stopRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("下拉刷新", hint.getText().toString());
        assertEquals(0, list.getChildAt(0).getHeight());
        list.setPullRefreshEnable(false);
        drag(list, 300);
        assertEquals(1, calls.size());

        View footer = list.findViewById(R.id.xlistview_footer_content);
        footer.performClick();
        footer.performClick();
        assertEquals(Arrays.asList("refresh", "more"), calls);
        list.stopLoadMore();
        assertEquals("查看更多", ((TextView) list.findViewById(R.id.xlistview_footer_hint)).getText().toString());

        list.setPullLoadEnable(false);
        footer.performClick();
        assertEquals(2, calls.size());
    }

    @Test
    public void pullToRefreshListViewRefreshesFromEitherEndUntilComplete() {
        final PullToRefreshListView refreshView = new PullToRefreshListView(activity);
        activity.setContentView(refreshView);
        refreshView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("黄金", "白银")));
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> view) {
                calls.add(view.getCurrentMode().name());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        drag(refreshView, 300);
        assertEquals(Arrays.asList("PULL_FROM_START"), calls);
        assertTrue(refreshView.isRefreshing());
        refreshView.onRefreshComplete();
        assertFalse(refreshView.isRefreshing());

        drag(refreshView, -300);
        assertEquals(Arrays.asList("PULL_FROM_START", "PULL_FROM_END"), calls);
        refreshView.onRefreshComplete();

        // Pulling from the end is not allowed in this mode, and a short pull refreshes nothing.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(refreshView, -300);
        drag(refreshView, 40);
        assertEquals(2, calls.size());
        assertFalse(refreshView.isRefreshing());
    }

    /**
     * A finger put down in the view and moved by dy pixels in small steps, then lifted.
     */
    private void drag(View view, int dy) {
        long down = SystemClock.uptimeMillis();
        float x = 50;
        float y = dy > 0 ? 20 : view.getHeight() - 20;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
