/*
 * ObjectAnimator finds these getters and setters by the property names "height" and "marginTop";
 * each setter writes the layout params and asks for a new layout.
 */
package com.obronia.gjs.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view's height and top margin as properties an ObjectAnimator can drive.
 */
public class AnimatorWrapper {
    private final View view;

    public AnimatorWrapper(View view) {
        this.view = view;
    }

    public int getHeight() {
        // Reads the layout params, so match or wrap sizes give -1 or -2 rather than the measured
        // height.
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public int getMarginTop() {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    public void setMarginTop(int marginTop) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = marginTop;
        view.requestLayout();
    }
}
