/*
 * Draws a radio-style tab with no radio circle, a top icon sized from the measured height, and an
 * optional popup drawable over the icon's upper right corner. XML attributes give the popup
 * drawable, its starting visibility and the icon size fraction. onMeasure recomputes both
 * drawables' bounds after every measure, and onDraw paints the popup after the normal content.
 * showPopup and hidePopup only flip visibility and redraw, so the popup needs a measure pass to
 * have bounds.
 */
package com.obronia.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.obronia.baselib.R;
import com.obronia.baselib.utils.PixelUtils;

public class PopupRadioButton extends RadioButton {
    // Popup
    private int popupVisibility = GONE;
    private Drawable popupRes;
    /**
     * Multiplied by the measured height to get the icon width; it is not applied as a
     * width-to-height ratio of the icon.
     */
    private float aspectRatio = 0.5f; // width / height

    public PopupRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public PopupRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PopupRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A transparent button drawable hides the radio circle, leaving only the text and compound
        // drawables.
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (attrs != null) {
            // Read attributes
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PopupRadioButton);
            // This only sets the starting visibility; showPopup and hidePopup change it later.
            boolean isPopupShow = ta.getBoolean(R.styleable.PopupRadioButton_showPopup, false);
            // The fraction attribute below is read with base 1, so a value of "50%" yields 0.5.
            popupRes = ta.getDrawable(R.styleable.PopupRadioButton_popupSrc);
            // Without attributes aspectRatio keeps its 0.5 default.
            aspectRatio = ta.getFraction(R.styleable.PopupRadioButton_aspectRatio, 1, 100, 0.5f);

            // Configure a popup
            if (isPopupShow) {
                popupVisibility = VISIBLE;
            } else {
                popupVisibility = GONE;
            }

            // Release
            ta.recycle();
        }
    }

    // ========================================================================
    // ================ Overrides ================

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds depend on the measured size, so they are rebuilt after each measure.
        adjustDrawBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw popup
        if (popupVisibility == VISIBLE && popupRes != null) {
            // Drawn after super.onDraw so it sits on top of the text and the icon.
            popupRes.draw(canvas);
        }
    }

    // =======================================================================
    // ================ Private / public functions ================

    private void adjustDrawBounds() {
        float tabHeight = getMeasuredHeight();

        // Top drawable (main drawable for tab)
        Drawable[] drawables = getCompoundDrawables();
        // Index 1 of the left, top, right, bottom array is the top drawable.
        Drawable topDrawable = drawables[1];
        if (topDrawable != null) {
            int topDrawableW;
            int topDrawableH;

            float actualRatio = 1f;
            if (topDrawable instanceof BitmapDrawable
                    || topDrawable instanceof StateListDrawable
                    ) {
                // Only bitmap and state-list drawables supply a height-to-width ratio; any other
                // type is treated as square with ratio 1.
                actualRatio = (topDrawable.getIntrinsicHeight() * 1f) / topDrawable.getIntrinsicWidth();
            }

            // Resize
            if (actualRatio > 1) {
                // Ensure fine height
                topDrawableW = (int) ((tabHeight * aspectRatio) / actualRatio);
                // Tall icons keep their height at tabHeight times aspectRatio: height 100,
                // fraction 0.5 and ratio 2 give width 25 and height 50.
                topDrawableH = (int) (topDrawableW * actualRatio);
            } else {
                // Square or wide icons get a width of tabHeight times aspectRatio and a square
                // slot of the same height.
                topDrawableW = (int) (tabHeight * aspectRatio);
                topDrawableH = topDrawableW;
            }

            // Center
            int left = 0;
            // Centers the drawn height within the slot: a wide icon with width 50 and ratio 0.5
            // draws 25 high, so top is (50 - 25) / 2 = 12.
            int top = (topDrawableH - (int) (topDrawableW * actualRatio)) / 2;
            int right = left + topDrawableW;
            int bottom = top + (int) (topDrawableW * actualRatio);
            topDrawable.setBounds(left, top, right, bottom);

            // Setting the compound drawables again makes the TextView lay out the new bounds,
            // since setCompoundDrawables uses the drawables' existing bounds.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }

        // Pop
        if (popupRes != null) {
            float tabWidth = getMeasuredWidth();
            int popupResW;
            int popupResH;

            if (popupRes instanceof BitmapDrawable
                    || popupRes instanceof StateListDrawable
                    ) {
                popupResW = popupRes.getIntrinsicWidth();
                popupResH = popupRes.getIntrinsicHeight();
            } else {
                // Other drawable types get a fixed 30dp square.
                popupResW = PixelUtils.dp2px(30f);
                popupResH = popupResW;
            }

            // With no top drawable, empty bounds are used.
            Rect topDrawableBounds = topDrawable != null ? topDrawable.getBounds() : new Rect();
            // Starts the popup at half the view width plus half the icon width, which is the right
            // edge of a horizontally centered icon.
            int left = (int) (tabWidth / 2 + (topDrawableBounds.width() / 2));
            int top = topDrawableBounds.top + getPaddingTop();
            // The popup's bottom sits half its height below the icon top, so its vertical center
            // lies on that edge: icon top 0, padding 10 and height 20 give a box from 0 to 20.
            top += popupResH / 2;
            int right = left + popupResW;
            int bottom = top;

            popupRes.setBounds(left, bottom - popupResH, right, bottom);
        }
    }

    /**
     * Show Popup.
     */
    public void showPopup() {
        popupVisibility = VISIBLE;
        // Only a redraw is needed, because the bounds do not depend on visibility.
        invalidate();
    }

    /**
     * Hide Popup
     */
    public void hidePopup() {
        popupVisibility = GONE;
        invalidate();
    }
}
