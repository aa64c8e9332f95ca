/*
 * Follows the list variant's pattern, except that createRefreshableView returns the custom
 * PinnedSectionListView, so the inherited adapter-view handling runs over that list; the
 * constructors only forward.
 */
package com.obronia.gjs.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.obronia.gjs.customview.PinnedSectionListView;

public class PullToRefreshSectionListView extends PullToRefreshAdapterViewBase<PinnedSectionListView> {

    public PullToRefreshSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context) {
        return new PinnedSectionListView(context);
    }
}
