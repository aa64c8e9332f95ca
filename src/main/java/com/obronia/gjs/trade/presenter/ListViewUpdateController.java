/*
 * Throttles list refreshes. Callers flag a data change and post this runnable to the ListView, and
 * run() applies an update at most once per 500 ms and never while the user is touch-scrolling or
 * flinging; otherwise it reposts itself after 500 ms. Scroll state comes from a listener installed
 * by the constructor. The ListView is held weakly, so once it is collected every method does
 * nothing.
 */
package com.obronia.gjs.trade.presenter;

import android.support.annotation.NonNull;
import android.widget.AbsListView;
import android.widget.ListView;

import com.obronia.baselib.utils.Assert;
import com.obronia.baselib.utils.DebugLog;

import java.lang.ref.WeakReference;

public class ListViewUpdateController implements Runnable {
    private WeakReference<ListView> listView;
    private OnUpdateDisplayList listener;
    private long lastTime;
    /**
     * Set by notifyUIUpdate and cleared after a successful run. It decides whether the data source
     * is rebuilt, not just redrawn.
     */
    private boolean listChanged;
    // 滚动的时候更改。
    private boolean delayDataNotify;

    /**
     * @param listView 自己确保传入不为空
     */
    public ListViewUpdateController(@NonNull ListView listView, OnUpdateDisplayList listener) {
        Assert.judge(listView != null);
        this.listView = new WeakReference<>(listView);
        this.listener = listener;
        // 设置滚动检测
        if (listView != null) {
            // This replaces any scroll listener already set on the ListView, since it holds only
            // one.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                            delayDataNotify = true;
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            delayDataNotify = true;
                            break;
                        case SCROLL_STATE_IDLE:
                            delayDataNotify = false;
                            break;
                    }
                    DebugLog.d("wangsai scrollState:" + scrollState);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    /**
     * 数据更新回调该这方法
     */
    public void notifyUIUpdate() {
        listChanged = true;
        if (listView.get() != null) {
            // Repeated calls can queue several runs. The removeCallbacks at the start of run drops
            // the queued duplicates.
            listView.get().post(this);
        }
    }

    public void selectSection(int sectionId) {
        if (listView.get() != null) {
            // The position is offset by one. For example, section 0 selects row 1.
            listView.get().setSelection(sectionId + 1);
        }
    }

    @Override
    public void run() {
        if (listView.get() != null) {
            listView.get().removeCallbacks(this);
            // For example, if the last update was at 1000 ms and run fires at 1300 ms, only 300 ms
            // have passed, so it reposts and retries around 1800 ms, once scrolling is idle.
            if ((!delayDataNotify && (System.currentTimeMillis() - lastTime >= 500))) {
                // updateDataList runs only when new data was flagged. notifyChange runs on every
                // run that passes the throttle.
                if (listChanged && listener != null) {
                    listener.updateDataList();
                }
                if (listener != null) {
                    listener.notifyChange();
                }
                lastTime = System.currentTimeMillis();
                listChanged = false;
                DebugLog.d("ListView Update wangsai");
            } else {
                listView.get().postDelayed(this, 500);
            }
        }
    }

    /**
     * 更新数据的回调
     */
    public interface OnUpdateDisplayList {
        /**
         * 更新数据源回调
         */
        void updateDataList();

        /**
         * 刷新数据回调
         */
        void notifyChange();
    }
}
