/*
 * Draws a copy of a section header over the top of the list after the normal rows are drawn.
 * findSectionAtTop walks back from the first visible row to its header, and getPinnedView binds
 * and measures that header with the list's own adapter. dispatchDraw shifts the copy up when the
 * next header reaches it. The bound view is cached by position and re-bound after each layout
 * pass.
 */
package com.obronia.gjs.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header row of the section at the top drawn over the list while the
 * section's rows scroll under it; the next header pushes it up.
 */
public class PinnedSectionListView extends ListView {

    /**
     * An adapter whose rows of some view types are section headers.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    /**
     * -1 means the cached pinned view must be bound again before use.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows may have been rebound; bind the pinned header again on the next draw.
        pinnedPosition = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The pinned copy is drawn after the rows, so it covers them.
        super.dispatchDraw(canvas);
        int section = findSectionAtTop();
        if (section < 0) {
            return;
        }
        View pinned = getPinnedView(section);
        // The next header, once it reaches the pinned one, pushes it up and out.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = getFirstVisiblePosition() + i;
            if (isPinned(position)) {
                // Example: pinned height 40, top padding 0, next header at top 25 gives min(0,
                // -15) = -15, so the copy moves 15 up. With the next header at top 60 the result
                // is 0 and the copy stays put.
                offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - pinned.getHeight());
                break;
            }
        }
        canvas.save();
        // Placed inside the left and top padding, since getPinnedView lays it out at origin 0,0.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinned.draw(canvas);
        canvas.restore();
    }

    /**
     * The header of the section of the first visible row, or -1 when none needs pinning.
     */
    private int findSectionAtTop() {
        if (getPinnedAdapter() == null || getChildCount() == 0) {
            return -1;
        }
        int first = getFirstVisiblePosition();
        // A header wholly in view at the top needs no copy over it.
        if (isPinned(first) && getChildAt(0).getTop() >= getPaddingTop()) {
            return -1;
        }
        // Walks back to the nearest header above; rows before the first header give -1 and nothing
        // is pinned.
        for (int position = first; position >= 0; position--) {
            if (isPinned(position)) {
                return position;
            }
        }
        return -1;
    }

    private boolean isPinned(int position) {
        // Positions use the outer adapter, which counts the list's header and footer rows.
        if (position < 0 || position >= getAdapter().getCount()) {
            return false;
        }
        // Header and footer rows of the list have a negative type.
        int type = getAdapter().getItemViewType(position);
        return type >= 0 && getPinnedAdapter().isItemViewTypePinned(type);
    }

    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // addHeaderView wraps the adapter, so the pinned interface is looked for on the
            // wrapped one.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private View getPinnedView(int position) {
        if (pinnedView == null || pinnedPosition != position) {
            // The old pinned view is offered back as the convert view for binding.
            pinnedView = getAdapter().getView(position, pinnedView, this);
            pinnedPosition = position;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured on every draw at the list's inner width with free height.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        return pinnedView;
    }
}
