/*
 * Base view for charts that holds shared layout state for subclasses: margins, paddings, text
 * paint, font sizes, a number format and press or orientation flags. It draws nothing itself. A
 * ChangeWindow listener can be attached so a subclass can report a start and end pair together
 * with an OHLCEntity. Only the two-argument constructor sets fontPadding; the other constructors
 * leave it 0.
 */
package com.obronia.common.kline.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.utils.PixelUtil;

import java.text.DecimalFormat;

public class GridChart extends View {

	protected boolean mIsLongPressed = false;
	protected boolean mIslandspace = false;
	/**
	 * Always shows at least one integer digit and exactly two decimals, so 1.5 prints as "1.50"
	 * and 3.14159 as "3.14".
	 */
	protected DecimalFormat df = new DecimalFormat("#0.00");
	protected float lastLoctionX = 0;// 上次X轴的位置
	protected Paint mPaintText;
	protected int viewWidth;
	protected int viewHeight;
	protected float marginLeft;
	protected float marginRight;
	protected float marginMiddle;
	protected float marginTop;
	protected float marginBottom;
	protected float marginHighTop;
	protected float screenWidth;
	protected float paddingTop;
	protected float paddingBottom;
	protected float paddingLower;
	protected float paddingLeft;
	protected float paddingRight;
	protected Context mContext;
	public float fontSize; // 字体大小(像素)
	protected float fontPadding; // 字体间距
	/**
	 * Starts at 1 and is only read or written through the accessors below.
	 */
	protected int markKey = 1;
    protected ChangeWindow changeWindow;


    /**
     * The listener stays null until set, so code that calls it must allow for no listener.
     */
    public void setChangeWindow(ChangeWindow changeWindow) {
		this.changeWindow = changeWindow;
	}

	public int getMarkKey() {
		return markKey;
	}

	public void setMarkKey(int markKey) {
		this.markKey = markKey;
	}

	public GridChart(Context context) {
		super(context);
	}

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 3 dp into pixels for the current screen density.
		fontPadding = PixelUtil.dp2px(context, 3);
	}

	public GridChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		// 不布局子视图
	}

	/**
	 * Callback that receives a start and end pair with one OHLCEntity describing the current
	 * range.
	 */
	public interface ChangeWindow {
		void changeWindow(int start, int end, OHLCEntity infoEntity);
	}


}
