/*
 * Draws a divider over the bottom pixel row after its children. The color lives in the inner
 * DividerHelper, which redraws the layout when the color changes.
 */
package com.obronia.baselib.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a one-pixel divider along its bottom in the color its helper holds.
 */
public class DividerRelativeLayout extends RelativeLayout {
    private final DividerHelper dividerHelper = new DividerHelper();

    public DividerRelativeLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public DividerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public DividerHelper getDividerHelper() {
        return dividerHelper;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the line lies over them; for a height of 48 it fills from y
        // 47 to 48, the last pixel row.
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerHelper.paint);
    }

    public class DividerHelper {
        /**
         * Until setDividerColor is called, the paint keeps its default color.
         */
        private final Paint paint = new Paint();

        /**
         * @param colorRes a color resource id
         */
        public void setDividerColor(int colorRes) {
            paint.setColor(getResources().getColor(colorRes));
            // invalidate makes the new color show without waiting for some other redraw.
            invalidate();
        }
    }
}
