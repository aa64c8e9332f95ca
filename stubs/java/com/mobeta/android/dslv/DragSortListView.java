// Small replacement for the DragSortListView library: a ListView whose rows are moved by holding
// one down until a long press, dragging it and letting go; the row follows the finger and the drop
// is reported to the DropListener as the row's position and the position it was let go over.
package com.mobeta.android.dslv;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class DragSortListView extends ListView {

    /**
     * Told where a dragged row was let go: from and to are positions in the adapter.
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private boolean dragging;
    private int dragFrom = INVALID_POSITION;
    private View dragView;
    private float downY;
    private final int touchSlop;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            dragView = getChildAt(dragFrom - getFirstVisiblePosition());
            if (dragView == null) return;
            dragging = true;
            // the row's own press and the list's click end here: the touch is the drag's now
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, downY, 0);
            DragSortListView.super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    };

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (dragFrom != INVALID_POSITION) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Only this row moves with the finger, by translation: the other rows don't
                    // slide aside to open a gap, and the list doesn't scroll near its edges. The
                    // library instead drags a floating copy of the row, moves the rows around it
                    // out of the way, and scrolls while the row is held near the top or bottom.
                    dragView.setTranslationY(ev.getY() - downY);
                    return true;
                }
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(startDrag);
                if (dragging) {
                    endDrag();
                    drop(dropPosition(ev.getY()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                if (dragging) {
                    endDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void endDrag() {
        dragging = false;
        dragView.setTranslationY(0);
        dragView = null;
    }

    /**
     * The row under the finger; above the first row or below the last, that end's row.
     */
    private int dropPosition(float y) {
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position == INVALID_POSITION) {
            position = y < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        return position;
    }

    private void drop(int to) {
        int headers = getHeaderViewsCount();
        int count = getCount() - headers - getFooterViewsCount();
        int from = dragFrom - headers;
        to = Math.max(0, Math.min(count - 1, to - headers));
        if (dropListener != null && from >= 0 && from < count && from != to) {
            dropListener.drop(from, to);
        }
    }
}
