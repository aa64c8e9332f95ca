/*
 * Wraps PopupWindow with content and size fixed at construction; isShow only reports isShowing.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A focusable popup that the back key and a touch outside close.
 */
public class PopWindow extends PopupWindow {

    public PopWindow(Context context, View contentView, int width, int height) {
        super(context);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        // Color 0 draws nothing; PopupWindow needs a background drawable to close on an outside
        // touch.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public boolean isShow() {
        return isShowing();
    }
}
