/*
 * Inflates a fixed layout into itself, finds its parts by id and fills the title and side texts
 * from the TopBar styleable attributes. The left area gets a default listener that calls
 * onBackPressed when the context is an Activity, and setLeftOnClickListener replaces it. The right
 * image and text are made visible only by their setters, and a right listener goes on the whole
 * right area rather than on the image or text. Getters hand out the inner views for styling the
 * setters do not cover.
 */
package com.obronia.gjs.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obronia.gjs.R;

/**
 * The title bar of a screen: a back button on the left (which goes back unless given another
 * listener), the title in the middle, an optional text or image button on the right and a
 * divider under it. Texts can be given by the topbar_* attributes.
 */
public class TopBar extends RelativeLayout {

    private View left;
    private ImageView leftImg;
    private TextView leftText;
    private TextView title;
    private View right;
    private ImageView rightImg;
    private TextView rightText;
    private View divider;

    public TopBar(Context context) {
        super(context);
        init(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
        // The minimum height applies to the view; onMeasure also forces this height unless the
        // layout sets an exact one.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.topbar_height));
        left = findViewById(R.id.topbar_left);
        leftImg = (ImageView) findViewById(R.id.topbar_left_img);
        leftText = (TextView) findViewById(R.id.title_bar_left_btn);
        title = (TextView) findViewById(R.id.title_bar_text);
        right = findViewById(R.id.title_bar_right_layout);
        rightImg = (ImageView) findViewById(R.id.topbar_right_img);
        rightText = (TextView) findViewById(R.id.topbar_right_text);
        divider = findViewById(R.id.topbar_divider);

        // With null attrs, as from the one-argument constructor, no values are found, so the title
        // is set to null text and the side texts keep what the layout gives them.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        title.setText(array.getString(R.styleable.TopBar_topbar_title));
        // Unlike the title, the side texts are only set when their attribute is present.
        if (array.hasValue(R.styleable.TopBar_topbar_left_text)) {
            leftText.setText(array.getString(R.styleable.TopBar_topbar_left_text));
        }
        if (array.hasValue(R.styleable.TopBar_topbar_right_text)) {
            // setRightText also makes the right text visible.
            setRightText(array.getString(R.styleable.TopBar_topbar_right_text));
        }
        // The TypedArray must be recycled once read and is not used after this.
        array.recycle();

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity, the default click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /** The bar is topbar_height tall unless its layout gives it an exact height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: wrap_content arrives as AT_MOST or UNSPECIFIED and becomes exactly
            // topbar_height; only an EXACTLY height passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.topbar_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public TextView getTitleView() {
        return title;
    }

    public void setLeftVisiblity(int visibility) {
        left.setVisibility(visibility);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public ImageView getleftImgView() {
        return leftImg;
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        // Replaces the default back behaviour set in init.
        left.setOnClickListener(listener);
    }

    public void setRightImg(int resId) {
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setRightOnClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public View getDivider() {
        return divider;
    }
}
