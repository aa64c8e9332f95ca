/*
 * Extends EditText so that its compound drawables can be resized to a fixed width and height from
 * XML attributes, and so that each can have its own click listener. dispatchTouchEvent records the
 * down event. On up, a short press that barely moved and that lands in a drawable's strip calls
 * that side's listener and consumes the event. Every other touch goes to EditText as usual. Slots
 * are indexed left 0, top 1, right 2, bottom 3 throughout.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;

/**
 * 功能：增加drawable的大小设置和点击事件
 */
public class DrawableEditText extends EditText {

    /**
     * Kept in step with the view by the setCompoundDrawables override.
     */
    private Drawable[] drawables = new Drawable[4]; //获取的原始Drawable
    private int drawableWidth; //宽高都大于0时，改变显示大小
    private int drawableHeight; //宽高都大于0时，改变显示大小

    private EventInfo startInfo = new EventInfo(); //按下时的事件
    private EventInfo curInfo = new EventInfo(); //当前事件


    public interface OnDrawableClickListener {
        public void onClick(DrawableEditText v, int position);
    }

    /**
     * Indexed like drawables; a slot's listener can only fire when that slot also has a drawable.
     */
    public OnDrawableClickListener[] drawableClickListeners = new OnDrawableClickListener[4]; //监听


    public DrawableEditText(Context context) {
        super(context);
        init(context, null);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attribute indices 0 and 1 of the DrawableEditText styleable give the width and height in
     * pixels; both default to 0, which leaves the drawables at their set size.
     */
    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableEditText);
            drawableWidth = array.getDimensionPixelSize(0, 0);
            drawableHeight = array.getDimensionPixelSize(1, 0);
            array.recycle();
        }
        // Replaces the array with the drawables that the EditText constructor set from XML.
        this.drawables = getCompoundDrawables();

        updateDrawableSize();
    }


    /**
     * 更新Drawable的大小
     */
    private void updateDrawableSize() {
        // Bounds are set first and the drawables re-applied afterwards, because
        // setCompoundDrawables uses each drawable's current bounds rather than its intrinsic size.
        if (drawableWidth > 0 && drawableHeight > 0) {
            Drawable[] ds = getCompoundDrawables();
            for (Drawable d : ds) {
                if (d != null) {
                    d.setBounds(0, 0, drawableWidth, drawableHeight);
                }
            }
            setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // The super constructor can call this override before the field initializers run, while
        // drawables is still null; this check avoids a NullPointerException at that point.
        if(drawables != null){
            drawables[0] = left;
            drawables[1] = top;
            drawables[2] = right;
            drawables[3] = bottom;
        }
    }

    /**
     * 设置点击监听器
     */
    public void setDrawableClickListeners(OnDrawableClickListener left, OnDrawableClickListener top
            , OnDrawableClickListener right, OnDrawableClickListener bottom) {
        drawableClickListeners[0] = left;
        drawableClickListeners[1] = top;
        drawableClickListeners[2] = right;
        drawableClickListeners[3] = bottom;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Refreshed on every event, so on ACTION_UP it holds the release point and time to compare
        // with the press saved in startInfo.
        curInfo.refreshData(event);

        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startInfo.refreshData(event);
                    break;
                case MotionEvent.ACTION_UP:
                    if (curInfo.isClick(startInfo)) {
                        int index = inDrawableBounds(event.getX(), event.getY());
                        if (index >= 0 && drawableClickListeners[index] != null) {
                            drawableClickListeners[index].onClick(this, index);
                            // Consumes the tap so EditText does not handle it as well.
                            return true;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception is logged and the event still falls through to EditText.
            DebugLog.e(e);
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * Returns the slot hit at local x, y, or -1. Points outside the padded content area never hit.
     * Slots are tried from 0 to 3, and the first one with both a drawable and a listener whose
     * strip contains the point wins, so a corner touch in both the left and top strips reports
     * left. Strips use intrinsic size: paddingLeft 10 and intrinsic width 24 make any x below 34 a
     * left hit.
     */
    private int inDrawableBounds(float x, float y) {
        int index = -1;

        if (x < getPaddingLeft() || x > getWidth() - getPaddingRight()
                || y < getPaddingTop() || y > getHeight() - getPaddingBottom()) {
            return index;
        }

        for (int i = 0; i < 4; ++i) {
            if (drawables[i] == null || drawableClickListeners[i] == null) {
                continue;
            }

            boolean find = false;
            switch (i) {
                case 0: //LEFT
                    find = x < (getPaddingLeft() + drawables[0].getIntrinsicWidth());
                    break;
                case 2: //RIGHT
                    find = x > (getWidth() - getPaddingRight() - drawables[2].getIntrinsicWidth());
                    break;
                case 1: //TOP
                    find = y < (getPaddingTop() + drawables[1].getIntrinsicHeight());
                    break;
                case 3: //BOTTOM
                    find = y > (getHeight() - getPaddingBottom() - drawables[3].getIntrinsicHeight());
                    break;
            }

            if (find) {
                index = i;
                break;
            }
        }

        return index;
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }


}
