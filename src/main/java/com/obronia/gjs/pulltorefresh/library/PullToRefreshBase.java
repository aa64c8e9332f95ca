/*
 * Lays out the header, a FrameLayout holding the refreshable view, and the footer in a vertical
 * LinearLayout, with header and footer starting at height 0. onInterceptTouchEvent takes the
 * gesture from the child once a pull starts, and onTouchEvent then grows the header or footer with
 * the finger and, on release, either starts a refresh or collapses both. While refreshing, both
 * touch methods decline every event, so the child scrolls normally until onRefreshComplete.
 */
package com.obronia.gjs.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.gjs.R;

/**
 * Wraps a scrolling view (the refreshable view) between a header and a footer: pulling down at
 * its top, or up at its end, as the mode allows, past the height of the header and letting go
 * starts a refresh and tells the listener. The refreshing header or footer stays until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * BOTH allows a pull at either end; the other two allow only the end they name.
         */
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Told apart which end was pulled.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Sets the last updated label of both the header and the footer.
     */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            ((TextView) header.findViewById(R.id.pull_time)).setText(label);
            ((TextView) footer.findViewById(R.id.pull_time)).setText(label);
        }
    }

    /**
     * The header or footer moves this many times less than the finger.
     */
    private static final float PULL_RATIO = 2f;

    /**
     * Both are inflated from the same layout; setHint tells them apart by comparing with header.
     */
    private View header;
    private View footer;
    private FrameLayout refreshableViewWrapper;
    private T refreshableView;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The end of the current or last pull: only PULL_FROM_START or PULL_FROM_END are ever stored,
     * never BOTH.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    /**
     * True from startRefreshing until onRefreshComplete; it blocks new pulls and repeated
     * setRefreshing calls.
     */
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Moved to the point where the drag began once a pull starts, so the touch slop is not counted
     * in the pulled height.
     */
    private float initialY;
    private int touchSlop;
    /**
     * The header height in pixels: both the pull distance that arms a refresh and the height held
     * while refreshing.
     */
    private int loadingHeight;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from the constructor, before the subclass's own fields are initialized, so it must
     * not depend on them.
     */
    protected abstract T createRefreshableView(Context context);

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Moves smaller than this are taps or jitter, not pulls.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        LayoutInflater inflater = LayoutInflater.from(context);

        header = inflater.inflate(R.layout.view_pull_refresh_header, this, false);
        // Height 0 hides the header; setHeight changes only this height.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableViewWrapper = new FrameLayout(context);
        T view = createRefreshableView(context);
        refreshableViewWrapper.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 lets the wrapper take all the space the header and footer leave.
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        footer = inflater.inflate(R.layout.view_pull_refresh_header, this, false);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Set last: from here on, children given in a layout go into the refreshable view.
        refreshableView = view;
        // Sets both hint texts and hides both progress views from the start.
        resetLoading();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Until refreshableView is set, init's own addView calls go to the LinearLayout; after
        // that, children from a layout file go into the refreshable view when it is a ViewGroup,
        // and to this layout otherwise.
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public void setMode(Mode mode) {
        // Read only when a pull starts, so changing it mid-drag does not change that drag's end.
        this.mode = mode;
    }

    /**
     * The end of the refresh under way or last made: PULL_FROM_START or PULL_FROM_END.
     */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        // A new proxy on each call, holding nothing but its link to this view.
        return new LoadingLayoutProxy();
    }

    /**
     * Only one listener is told: when both are set, startRefreshing calls this one and never the
     * OnRefreshListener2.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /**
     * Shows the refreshing header, as a pull from the start does, and tells the listener. The
     * header shows at once whatever doScroll says: nothing here scrolls it in.
     */
    public void setRefreshing(boolean doScroll) {
        // Ignored while a refresh runs, so the listener is not told twice.
        if (!refreshing) {
            currentMode = Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    public void onRefreshComplete() {
        // The flag is cleared before collapsing, so touches are handled again straight away.
        refreshing = false;
        resetLoading();
    }

    protected boolean isReadyForPullStart() {
        // True when the view cannot scroll up any further, meaning its top is showing; subclasses
        // can override it.
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches pass to the child so it still scrolls.
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Each gesture starts undecided.
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes this and the rest of the gesture away from the child, which
        // receives ACTION_CANCEL.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Claims the gesture when no child did, so the moves that follow come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // Reached when the down came straight here; on the intercept path beingDragged
                    // is already set.
                    startDragIfPulled(ev);
                }
                if (beingDragged) {
                    // Distance from the drag start toward the pulled end, halved: a 300 px finger
                    // move gives 150 px.
                    float pulled = (currentMode == Mode.PULL_FROM_START ? ev.getY() - initialY : initialY - ev.getY()) / PULL_RATIO;
                    View loading = currentMode == Mode.PULL_FROM_START ? header : footer;
                    // Pushing back past the start gives a negative value, which is clamped to 0.
                    setHeight(loading, (int) Math.max(0, pulled));
                    // With loadingHeight 60, a 130 px finger move gives 65 and shows the ready
                    // hint.
                    setHint(loading, pulled > loadingHeight ? 1 : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    View loading = currentMode == Mode.PULL_FROM_START ? header : footer;
                    // Decided from the height actually set, not the last touch point, so a release
                    // after pulling back below loadingHeight collapses.
                    if (loading.getLayoutParams().height > loadingHeight) {
                        startRefreshing();
                    } else {
                        resetLoading();
                    }
                }
                return true;
        }
        return false;
    }

    private void startDragIfPulled(MotionEvent ev) {
        // A positive dy is a downward move, a pull at the start; a negative one is a pull at the
        // end.
        float dy = ev.getY() - initialY;
        // mode != PULL_FROM_END means PULL_FROM_START or BOTH, and the view must also be at its
        // top.
        if (dy > touchSlop && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
        } else {
            return;
        }
        beingDragged = true;
        // Measuring from here leaves out the slop: a pull seen 20 px after the down starts at 0,
        // not 20.
        initialY = ev.getY();
    }

    private void startRefreshing() {
        // Set first, so touches stop being handled before the listener runs, and the listener may
        // call onRefreshComplete at once.
        refreshing = true;
        View loading = currentMode == Mode.PULL_FROM_START ? header : footer;
        // Holds the header or footer at exactly loadingHeight, however far the pull reached.
        setHeight(loading, loadingHeight);
        setHint(loading, 2);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetLoading() {
        // Collapses both, not just the active one, so nothing of either pull stays visible.
        setHeight(header, 0);
        setHeight(footer, 0);
        setHint(header, 0);
        setHint(footer, 0);
    }

    private void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The same LayoutParams object is changed and set back, which requests a new layout.
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * @param state 0 pulling, 1 far enough to refresh on release, 2 refreshing
     */
    private void setHint(View loading, int state) {
        // Header and footer share one layout, so the view's identity picks the texts: refresh
        // texts for the header, load texts for the footer.
        boolean start = loading == header;
        int[] hints = start
                ? new int[]{R.string.pull_refresh_hint_normal, R.string.pull_refresh_hint_ready, R.string.pull_refresh_hint_loading}
                : new int[]{R.string.pull_load_hint_normal, R.string.pull_load_hint_ready, R.string.pull_load_hint_loading};
        ((TextView) loading.findViewById(R.id.pull_hint)).setText(hints[state]);
        // The spinner shows only while refreshing; state must be 0, 1 or 2, since it indexes
        // hints.
        loading.findViewById(R.id.pull_progress).setVisibility(state == 2 ? VISIBLE : GONE);
    }
}
