/*
 * Adds to PullToRefreshBase the list calls that go straight through to the refreshable ListView,
 * and keeps one empty view inside the wrapper that holds the list, so the list's own setEmptyView
 * can swap the two.
 */
package com.obronia.gjs.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull to refresh around a list: the adapter and the empty view are the list's, the empty view
 * shown in the list's place.
 */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T> {

    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        // Passed straight to the list; this view keeps no adapter of its own.
        getRefreshableView().setAdapter(adapter);
    }

    /**
     * Null takes the empty view away.
     */
    public void setEmptyView(View newEmptyView) {
        // The old view is removed first, so repeated calls leave only one empty view in the
        // wrapper.
        if (emptyView != null) {
            getRefreshableViewWrapper().removeView(emptyView);
        }
        emptyView = newEmptyView;
        if (newEmptyView != null) {
            // A view can have only one parent, so it is taken out of its old one before being
            // added.
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            getRefreshableViewWrapper().addView(newEmptyView,
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Passed on even when null, so the list stops switching visibility with an old empty view.
        getRefreshableView().setEmptyView(newEmptyView);
    }
}
