/*
 * Adds children as siblings in its own parent rather than inside itself, once this layout has a
 * parent. Each view passed to addView goes into the parent just after this layout and any views it
 * already placed there, and gets a tag. A listener on the parent sees tagged views leave and
 * lowers the insertion counter. removeView removes from the parent when the view is a direct child
 * there. With no parent, both methods act as a plain RelativeLayout.
 */
package com.obronia.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obronia.baselib.R;
import com.obronia.baselib.utils.DebugLog;

/**
 * The fragment bottom content container layout.
 * Add View to this layout will be added to the Fragment bottom ViewGroup.
 * Remove the already added view of ViewGroup, it will be removed in the same level.
 */
public class FragmentContainerLayout extends RelativeLayout {
    /**
     * Count of tagged siblings placed after this layout, used as an offset: at parent index 2, the
     * first add goes to index 3 and the second to index 4.
     */
    private int mAddIndex = 0;

    private ViewGroup.OnHierarchyChangeListener listener = new ViewGroup.OnHierarchyChangeListener() {
        public void onChildViewAdded(View parent, View child) {
        }

        public void onChildViewRemoved(View parent, View child) {
            // Only views placed by addView carry this tag, so removing any other child of the
            // parent leaves the counter unchanged.
            if (child.getTag(R.id.fragment_container) != null) {
                // Keeps the counter from going below zero.
                if (mAddIndex > 0) {
                    mAddIndex--;
                }
            }
        }
    };

    public FragmentContainerLayout(Context context) {
        super(context);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            // Set again on every add; a ViewGroup holds only one such listener, so any listener
            // the parent had is replaced.
            parent.setOnHierarchyChangeListener(listener);
            mAddIndex++;
            // The child reuses this layout's own LayoutParams, so it gets the same placement rules
            // in the parent as the container.
            parent.addView(child, parent.indexOfChild(this) + mAddIndex, getLayoutParams());
            child.setTag(R.id.fragment_container, new Object());
        } else {
            super.addView(child);
        }
    }

    @Override
    public void removeView(View view) {
        ViewGroup parent = (ViewGroup) getParent();

        // Removes from the parent only if the view is a direct child there; otherwise removal
        // falls through to this layout's own children.
        if (parent != null && (parent.indexOfChild(view) >= 0)) {
            DebugLog.d("view index:" + parent.indexOfChild(view));
            parent.removeView(view);
        } else {
            super.removeView(view);
        }
    }
}
