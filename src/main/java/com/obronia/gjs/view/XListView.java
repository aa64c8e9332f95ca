/*
 * Tracks the finger's raw Y in onTouchEvent and turns downward moves at the top into a taller
 * header, and upward moves at the bottom into a footer pull count that only changes the hint. On
 * release, a pull past headerHeight calls startRefresh or startLoadMore, which set the refreshing
 * or loading flag, show progress and call the listener; other releases collapse the header. The
 * flags block new pulls until stopRefresh or stopLoadMore clears them. Every event still reaches
 * ListView except the moves that resize the header.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obronia.gjs.R;

/**
 * A ListView with pull to refresh at its top and load more at its bottom (pulling up past the
 * last row or clicking the footer). The listener is told; the list keeps showing the refreshing
 * or loading state until stopRefresh or stopLoadMore.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The list moves this many times less than the finger.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    /**
     * -1 marks no gesture in progress, so a move with no recorded down gives a delta of 0.
     */
    private float lastY = -1;
    /**
     * How far the finger has pulled up at the last row, already divided by PULL_RATIO; it only
     * drives the footer hint and release check, and is reset on every release.
     */
    private float footerPull;

    private View headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private View headerProgress;
    /**
     * The height of the header content, which a pull must pass to refresh.
     */
    private int headerHeight;

    private View footerView;
    private View footerContent;
    private TextView footerHint;
    private View footerProgress;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A list measures a header of height 0 as high as its content, so the header is a
        // wrapper around the content whose height is the part pulled into view.
        headerContent = inflater.inflate(R.layout.view_pull_refresh_header, this, false);
        headerHint = (TextView) headerContent.findViewById(R.id.pull_hint);
        headerTime = (TextView) headerContent.findViewById(R.id.pull_time);
        headerProgress = headerContent.findViewById(R.id.pull_progress);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
        LinearLayout headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header row is position 0, so getFirstVisiblePosition() == 0 in onTouchEvent means it
        // is on screen; it is added as not selectable.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.view_xlistview_footer, this, false);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        footerProgress = footerView.findViewById(R.id.xlistview_footer_progress);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Load more starts off: the footer content is hidden and pulls and footer clicks are
        // ignored until setPullLoadEnable(true).
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public IXListViewListener getXListViewListener() {
        return listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer row stays in the list; only its content is hidden or shown.
        footerContent.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Takes the load more footer out of the list.
     */
    public void hideFooter() {
        // After this the last position is an adapter row, so an upward pull there still counts
        // toward load more while it is enabled.
        removeFooterView(footerView);
    }

    public void setRefreshTime(String time) {
        headerTime.setText(getResources().getString(R.string.pull_refresh_last_time, time));
    }

    public void stopRefresh() {
        // A call with no refresh running leaves the header as it is.
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(GONE);
            headerHint.setText(R.string.pull_refresh_hint_normal);
            setHeaderVisibleHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerProgress.setVisibility(GONE);
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the finger moves 90 pixels down, so deltaY is 90 and the header grows
                // by 90 / 1.8 = 50.
                float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int visible = headerContent.getLayoutParams().height;
                // A pull down is taken only with the header row in view; once the header shows,
                // upward moves shrink it too, down to 0, before the list scrolls again.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
                    setHeaderVisibleHeight((int) (visible + deltaY / PULL_RATIO));
                    headerHint.setText(headerContent.getLayoutParams().height > headerHeight
                            ? R.string.pull_refresh_hint_ready : R.string.pull_refresh_hint_normal);
                    // Keeps the list at its top, and returning true consumes the move, so the list
                    // does not scroll while the header is resized.
                    setSelection(0);
                    return true;
                }
                // getCount includes the header and footer rows, so this holds when the footer row
                // is in view.
                if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && (footerPull > 0 || deltaY < 0)) {
                    // Moving up makes deltaY negative, so footerPull grows; moving back down
                    // shrinks it, never below 0. The header's height serves as the threshold here
                    // too.
                    footerPull = Math.max(0, footerPull - deltaY / PULL_RATIO);
                    footerHint.setText(footerPull > headerHeight
                            ? R.string.pull_load_hint_ready : R.string.xlistview_footer_hint_normal);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A header open at or under headerHeight collapses; above it the refresh starts
                // and the header settles at headerHeight.
                if (!refreshing && headerContent.getLayoutParams().height > 0) {
                    if (headerContent.getLayoutParams().height > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                // startLoadMore itself ignores the pull when load more is off or already running.
                if (footerPull > headerHeight) {
                    startLoadMore();
                } else if (!loading) {
                    footerHint.setText(R.string.xlistview_footer_hint_normal);
                }
                footerPull = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        // Negative heights from quick upward moves are held at 0.
        params.height = Math.max(0, height);
        headerContent.setLayoutParams(params);
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderVisibleHeight(headerHeight);
        headerHint.setText(R.string.pull_refresh_hint_loading);
        headerProgress.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guards the footer click and the release alike.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerHint.setText(R.string.pull_load_hint_loading);
        footerProgress.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }
}
