/*
 * Wraps a fixed list of views as pager pages, each view serving as its own page key.
 */
package com.obronia.gjs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the home hot goods: each page is one of the given views, added to the pager when shown
 * and taken off when dropped.
 */
public class IndexGoodsPageAdapter extends PagerAdapter {

    private List<? extends View> pageViews;

    public IndexGoodsPageAdapter(List<? extends View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing instead of failing.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object instantiateItem returns is the view itself, so identity identifies the page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; the list keeps it for when the page comes back.
        container.removeView((View) object);
    }
}
