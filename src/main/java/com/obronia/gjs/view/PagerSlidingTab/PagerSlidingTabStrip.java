/*
 * Builds one equal-width TextView tab per adapter page, then follows the pager through its own
 * PageListener: scroll callbacks store the current page and offset, scroll the strip to keep that
 * tab centred and redraw, while selection callbacks restyle the tabs. onDraw reads the stored
 * position and offset to place the indicator. Each callback is passed on to the listener from
 * setOnPageChangeListener after the strip has handled it. setViewPager must come before
 * setCurrentItem, and the pager needs its adapter set by then.
 */
package com.obronia.gjs.view.PagerSlidingTab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obronia.gjs.R;

/**
 * A row of tabs, one per page title of a ViewPager, with a line under the current tab that moves
 * as the pager scrolls. A tab click turns the pager to its page; the page listener of the pager
 * is set here (setOnPageChangeListener), as the strip listens to the pager itself.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * currentPosition and currentPositionOffset follow the scroll and place the indicator;
     * selectedPosition is the page the pager reports as selected and decides which tab is styled
     * as selected.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private int textSize;
    private final int indicatorHeight;
    private final int underlineHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width so the weighted tabs share it;
        // drawing is turned on because a ViewGroup skips onDraw otherwise.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textSize = getResources().getDimensionPixelSize(R.dimen.tab_strip_text_size);
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.tab_strip_indicator_height);
        underlineHeight = getResources().getDimensionPixelSize(R.dimen.tab_strip_underline_height);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Set again on the same pager, the strip still listens once.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // Tabs are rebuilt from the adapter's count and titles, so calling this again after the
        // adapter changes refreshes the row.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
    }

    /**
     * @param textSize in pixels
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives every tab the same share of the row.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setSelected(i == selectedPosition);
            // Only the tab at selectedPosition takes the selected state and color.
            tab.setTextColor(getResources().getColor(i == selectedPosition ? R.color.tab_strip_selected : R.color.tab_strip_normal));
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab, shifted by the offset's share of its width. Example: tab left 300,
            // width 100, offset 0.5, strip width 400 gives 300 + 50 - 150 = 200.
            // HorizontalScrollView keeps the scroll within its content, so tabs near either end
            // stay at the edge.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(getResources().getColor(R.color.tab_strip_underline));
        // The thin line under the whole row is drawn first, so the indicator is painted over it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        // Between two pages the line sits between their tabs, in step with the scroll.
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Example: current tab spans 0 to 100, next tab 100 to 200, offset 0.25: the line runs
        // from 25 to 125. On the last tab there is no next one, and the line stays put.
        if (next != null && currentPositionOffset > 0f) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        paint.setColor(getResources().getColor(R.color.tab_strip_selected));
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // During a swipe the scroll callbacks move the indicator, so currentPosition is only
            // set here when no scroll offset is pending.
            if (currentPositionOffset == 0f) {
                currentPosition = position;
            }
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the indicator snaps onto the current page with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
