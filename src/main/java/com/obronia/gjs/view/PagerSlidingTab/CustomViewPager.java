/*
 * A ViewPager that adds nothing of its own: both constructors pass straight to the platform class.
 */
package com.obronia.gjs.view.PagerSlidingTab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager under a PagerSlidingTabStrip.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
