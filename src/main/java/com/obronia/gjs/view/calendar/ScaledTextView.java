/*
 * Whenever the view's size changes, compares the text's width with the room between the paddings
 * and scales the text size down in proportion.
 */
package com.obronia.gjs.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text until it fits its width.
 */
public class ScaledTextView extends TextView {

    public ScaledTextView(Context context) {
        super(context);
        setSingleLine();
    }

    public ScaledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int available = w - getPaddingLeft() - getPaddingRight();
        float width = getPaint().measureText(getText().toString());
        if (available > 0 && width > available) {
            // Example: 200 pixels free and text 250 wide at size 40 gives 40 × 200 / 250 = 32. It
            // only shrinks, and runs again only on a size change, not when the text changes.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * available / width);
        }
    }
}
