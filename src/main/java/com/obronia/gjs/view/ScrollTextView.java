/*
 * Both constructors apply the same single-line marquee setup, and focus is reported by overriding
 * isFocused.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView whose text, when longer than it, scrolls along without waiting for focus.
 */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A marquee only runs in a focused view.
     */
    @Override
    public boolean isFocused() {
        // Every instance returns true, so several of these views on one screen all scroll at once.
        return true;
    }
}
