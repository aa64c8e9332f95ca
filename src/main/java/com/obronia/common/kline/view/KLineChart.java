/*
 * Draws a candlestick chart with an upper price panel and a lower indicator panel; one finger
 * scrolls it, two fingers zoom it, and a long press inspects a bar. setOHLCData stores the bar
 * list and rebuilds the MA and BOLL series from it. Once data is present, each onDraw computes the
 * layout, clamps the visible window and finds its price and volume range, then maps bars to pixels
 * with the shared pixelPerCandle and pixelPerPrice scales. The visible window is mDataStartIndex
 * plus mShowDataNum bars; touch handling only moves or resizes this window and asks for a redraw.
 * The lower panel shows whichever of MACD, KDJ, RSI, WR or VOL chooseTarget selects, reading
 * static series from the entity classes.
 */
package com.obronia.common.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.obronia.common.kline.R;
import com.obronia.common.kline.entity.Boll;
import com.obronia.common.kline.entity.BollEntity;
import com.obronia.common.kline.entity.KDJEntity;
import com.obronia.common.kline.entity.KLineData;
import com.obronia.common.kline.entity.MACDEntity;
import com.obronia.common.kline.entity.MALineEntity;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.RSIEntity;
import com.obronia.common.kline.entity.WREntity;
import com.obronia.common.utils.CYCLE;
import com.obronia.common.utils.KlineConstants;
import com.obronia.common.utils.MAUtil;
import com.obronia.common.utils.MiscUtil;
import com.obronia.common.utils.PixelUtil;
import com.obronia.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own GestureDetector; of the listener callbacks, only onLongPress changes any
 * state.
 */
public class KLineChart extends GridChart implements GestureDetector.OnGestureListener
{
	/**
	 * Every touch event reaches this detector at the end of onTouchEvent, and its result is what
	 * onTouchEvent returns.
	 */
	private GestureDetector mGestureDetector;
	// 层高
	protected float mLowerChartHeight;
	
	// k线视图
	private List<OHLCEntity> mOHLCData;
	/**
	 * Holds the MA5, MA10 and MA30 series in that order. drawText reads them by position 0, 1 and
	 * 2, and each series is indexed by bar, like mOHLCData.
	 */
	private List<MALineEntity> MALineData;

	// 当前需要改变的窗口，指标还是主图
	private int chooseTarget;
	/**
	 * Selects the upper-panel overlay by comparing against KlineConstants.TARGET_MA and
	 * TARGET_BOLL. With any other value drawMainTarget draws nothing, not even candles, and
	 * setCurrentData does not run.
	 */
	private int chooseMainTarget;
	
	// 数据起始点
	private int mDataStartIndex = -1;
	// 手指所触摸坐标位置信息
	private float touchX;
	// 时间
	private long lastTime;
	/**
	 * Half the upper panel height, so the horizontal gridlines split the price panel into two
	 * rows.
	 */
	protected float latitudeSpacing;
	/**
	 * A quarter of the width left after subtracting marginLeft twice, giving five vertical
	 * gridline positions per panel.
	 */
	protected float longitudeSpacing;
	/**
	 * Number of bars actually iterated and drawn, starting at mDataStartIndex. setCurrentData caps
	 * it at the data size, and pinch zoom keeps it between 20 and 300.
	 */
	private int mShowDataNum;
	/**
	 * Number of bar slots the plot width is divided into; init derives pixelPerCandle from it.
	 * When the data is shorter than this, the drawn bars fill only part of the width. It stays
	 * zero until resetmShowDataNum or a pinch sets it, and init divides by it.
	 */
	private int mScreenShowDataNum;
	/**
	 * Price range of the visible window, widened by visible MA or BOLL values and rebuilt by
	 * setCurrentData on each draw.
	 */
	private double mMaxPrice;
	private double mMinPrice;
	/**
	 * Largest volume in the visible window; drawVOL scales its bars so this one fills the lower
	 * panel height.
	 */
	private double mMaxAmount;
	/**
	 * Positions in mOHLCData of the visible bars with the lowest low and the highest high, used
	 * for the extreme price labels. They are not moved when MA or BOLL values widen the range.
	 */
	private int minIndex;
	private int maxIndex;
	 // 手指的状态
    public int mode = 0;
    // 两指之间初始间距
    private float initDis = 1;
    /**
     * Bar width captured at ACTION_POINTER_DOWN. Pinch steps are measured in this fixed width, so
     * the step size does not drift as the zoom changes pixelPerCandle.
     */
    private float pixelPerCandle0 = 0;
    /**
     * Height of the price panel: the view height minus the lower panel, the gap between panels and
     * the bottom margin. Set in init.
     */
    protected float mUperChartHeight;
    /**
     * Pixels per price unit. A price p maps to y = marginTop + mUperChartHeight - paddingBottom -
     * (p - mMinPrice) * pixelPerPrice, so mMinPrice sits on the padded bottom of the panel.
     */
    private double pixelPerPrice;
    /**
     * Horizontal pixels per bar slot. Each candle body takes 70% of the slot and the rest is the
     * gap; lines join points at 35% of the slot.
     */
    private double pixelPerCandle;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
	/**
	 * All three constructors run initData, but only this one creates mScroller.
	 */
	public KLineChart(Context context)
	{
		super(context);
		mContext = context;
		initData();
		mScroller = new Scroller(context);
	}

	public KLineChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initData();
	}

	public KLineChart(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		mContext = context;
		initData();
	}
	
	/**
	 * Draw steps must run in this order. init sets the scales. For MA or BOLL, drawMainTarget runs
	 * setCurrentData, which clamps mDataStartIndex and mShowDataNum and finds the range. The
	 * indicator, text and crosshair steps then index their lists with those clamped values.
	 * drawXTimes runs before the clamp, so it guards its own indexes.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(mOHLCData != null && mOHLCData.size() > 0){
			init();
			drawLatitudeLines(canvas);
			drawLongitudeLines(canvas);
			drawXTimes(canvas);//画X轴日期
			drawMainTarget(canvas);
			drawTarget(canvas);
			drawText(canvas);
			drawFingerCross(canvas);
		}else{
			// With no data another draw is queued, so the view keeps redrawing until setOHLCData
			// supplies bars.
			postInvalidate();
		}
	}

	private void initData()
	{
		setWillNotDraw(false);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Sizes are converted from dp or sp once here. The lower panel is a fixed 65dp, and init
		// gives the upper panel whatever height remains.
		mLowerChartHeight = PixelUtil.dp2px(mContext, 65);
		marginMiddle = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_MIDDLE);
		marginBottom = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_BOTTOM);
		marginLeft = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_LEFT);
		marginRight = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_RIGHT);
		marginTop = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_TOP);
		fontSize = PixelUtil.sp2px(mContext, 10);
		paddingBottom = PixelUtil.sp2px(mContext, KlineConstants.DEFAULT_PADDING_BOTTOM);
		paddingTop = PixelUtil.sp2px(mContext, KlineConstants.DEFAULT_PADDING_TOP);
		paddingLower = PixelUtil.sp2px(mContext, KlineConstants.DEFAULT_PADDING_LOWER);
		// An orientation value of 1 starts with 48 bars and any other value with 100;
		// resetmShowDataNum follows the same rule.
		if(KLineData.KLINE_ORIENTATION == 1){
			mShowDataNum = 48;
		}else{
			mShowDataNum = 100;
		}
		mPaintText = new Paint();
		mPaintText.setAntiAlias(true);
		mPaintText.setStrokeWidth(2);
		mPaintText.setDither(true);
		mPaintText.setTextSize(fontSize);
		mGestureDetector = new GestureDetector(mContext, this);
		screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        
	}
	
	/**
	 * Recomputes the layout from the current view size on every draw. pixelPerPrice here uses the
	 * range left by the previous setCurrentData, and drawCandle recomputes it after the range is
	 * refreshed. Example: a 600px height, a 130px lower panel, a 20px gap and a 20px bottom margin
	 * give a 430px upper panel.
	 */
	private void init() {
		viewHeight = getHeight();
		viewWidth = getWidth();
		mUperChartHeight = viewHeight-mLowerChartHeight-marginMiddle-marginBottom;
		latitudeSpacing = mUperChartHeight/2;
		longitudeSpacing = (viewWidth-marginLeft*2)/4;
		pixelPerPrice = (mUperChartHeight - paddingBottom - paddingTop) / (mMaxPrice - mMinPrice);
		float width = viewWidth-(marginLeft+marginRight);
		// Example: a 1000px plot width over 100 slots gives 10px per bar.
		pixelPerCandle =  (double) (width / mScreenShowDataNum);
	}

	/**
	 * Draws five full-width horizontal lines: the top, middle and bottom of the price panel, then
	 * the top and bottom of the lower panel, each offset by marginTop.
	 */
	private void drawLatitudeLines(Canvas canvas)
	{
		mPaintText.setColor(getResources().getColor(Utils.lineColor));
		canvas.drawLine(marginLeft, marginTop, viewWidth-marginRight, marginTop, mPaintText);
		canvas.drawLine(marginLeft, latitudeSpacing+marginTop, viewWidth-marginRight, latitudeSpacing+marginTop, mPaintText);
		canvas.drawLine(marginLeft, latitudeSpacing*2+marginTop, viewWidth-marginRight, latitudeSpacing*2+marginTop, mPaintText);
		canvas.drawLine(marginLeft, marginMiddle+marginTop+latitudeSpacing*2, viewWidth-marginRight, marginMiddle+marginTop+latitudeSpacing*2, mPaintText);
		canvas.drawLine(marginLeft, mLowerChartHeight+marginTop+latitudeSpacing*2+marginMiddle, viewWidth-marginRight, mLowerChartHeight+marginTop+latitudeSpacing*2+marginMiddle, mPaintText);
	}
	/**
	 * Draws five vertical lines in each panel at quarter steps from marginLeft. It also sets the
	 * shared mPaintText stroke to 1dp, and later draws that reuse mPaintText keep that width.
	 */
	private void drawLongitudeLines(Canvas canvas)
	{
		mPaintText.setColor(getResources().getColor(Utils.lineColor));
		mPaintText.setAntiAlias(true);
		mPaintText.setStrokeWidth(PixelUtil.dp2px(mContext, 1));
		// The upper lines run from marginTop to y = mUperChartHeight; the lower ones run from the
		// top of the lower panel to the bottom margin.
		canvas.drawLine(marginLeft, marginTop, marginLeft, mUperChartHeight, mPaintText);
		canvas.drawLine(longitudeSpacing+marginLeft, marginTop, longitudeSpacing+marginLeft, mUperChartHeight, mPaintText);
		canvas.drawLine(longitudeSpacing*2+marginLeft, marginTop, longitudeSpacing*2+marginLeft, mUperChartHeight, mPaintText);
		canvas.drawLine(longitudeSpacing*3+marginLeft, marginTop, longitudeSpacing*3+marginLeft, mUperChartHeight, mPaintText);
		canvas.drawLine(longitudeSpacing*4+marginLeft, marginTop, longitudeSpacing*4+marginLeft, mUperChartHeight, mPaintText);
		
		canvas.drawLine(marginLeft, marginMiddle+mUperChartHeight, marginLeft, viewHeight-marginBottom, mPaintText);
		canvas.drawLine(longitudeSpacing+marginLeft, marginMiddle+mUperChartHeight, longitudeSpacing+marginLeft, viewHeight-marginBottom, mPaintText);
		canvas.drawLine(longitudeSpacing*2+marginLeft, marginMiddle+mUperChartHeight, longitudeSpacing*2+marginLeft, viewHeight-marginBottom, mPaintText);
		canvas.drawLine(longitudeSpacing*3+marginLeft, marginMiddle+mUperChartHeight, longitudeSpacing*3+marginLeft, viewHeight-marginBottom, mPaintText);
		canvas.drawLine(longitudeSpacing*4+marginLeft, marginMiddle+mUperChartHeight, longitudeSpacing*4+marginLeft, viewHeight-marginBottom, mPaintText);
	}

	/**
	 * Right-aligns the max, midpoint and min prices of the window to the view edge. Measuring each
	 * label with a trailing space leaves a gap of one space. Values are formatted with the
	 * inherited df.
	 */
	private void drawYTitles(Canvas canvas)
	{
		Paint mPaintText = new Paint();
		mPaintText.setTextSize(fontSize);
		mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
		String maxStr = df.format(mMaxPrice);
		float textLength = mPaintText.measureText(maxStr + " ");
		canvas.drawText(maxStr, viewWidth - textLength, marginTop + fontSize, mPaintText);
		String midStr = df.format((mMinPrice + mMaxPrice) / 2);
		textLength = mPaintText.measureText(midStr + " ");
		canvas.drawText(midStr, viewWidth - textLength, marginTop + latitudeSpacing + fontSize / 2, mPaintText);
		String minStr = df.format(mMinPrice);
		textLength = mPaintText.measureText(minStr + " ");
		canvas.drawText(minStr, viewWidth - textLength, marginTop + mUperChartHeight - PixelUtil.dp2px(mContext, 3), mPaintText);
	}

	@Override
    protected int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

	/**
	 * 画X轴上的时间刻度
	 */
	private void drawXTimes(Canvas canvas)
	{
		// Writes five date labels under the chart, one at each vertical gridline, using its own
		// paint so the shared mPaintText is left unchanged.
		Paint mPaintText = new Paint();
		mPaintText.setTextSize(fontSize);
		mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
		// contant is a quarter of the slot count. With 100 slots the labels come from bars
		// start+0, 25, 50, 75 and 100, and the last one is pulled back to the final drawn bar,
		// start+mShowDataNum-1.
		int contant = mScreenShowDataNum / 4;
		for(int i=0;i<=4;i++){
			int index = i*contant+mDataStartIndex;
			// This runs before setCurrentData, so mDataStartIndex may still be -1 here. A negative
			// index falls back to bar 0, and an index past the data ends the loop.
			if(index >= mShowDataNum+mDataStartIndex){
				index =mShowDataNum+mDataStartIndex-1;
			}else if(index < 0){
				index = 0;
			}
			if(index < mOHLCData.size()){
				OHLCEntity ohlcEntity = mOHLCData.get(index);
				String timeStr;
				// markKey is compared with CYCLE values. Cycles shorter than one day show
				// month-day and time, cycles from one day to one week show the full date, and
				// longer cycles show year and month.
				if (markKey < CYCLE.CYCLE_DAY1.value()) {
					timeStr = MiscUtil.getSimpleTimeFormat(Long.parseLong(ohlcEntity.getDate()), "MM-dd HH:mm");
				} else if (markKey >= CYCLE.CYCLE_DAY1.value() && markKey <= CYCLE.CYCLE_WEEK.value()) {
					if (i*contant+mDataStartIndex > mOHLCData.size()) {
						timeStr = "";
					} else {
						timeStr = MiscUtil.getSimpleTimeFormat(Long.parseLong(ohlcEntity.getDate()), "yyyy-MM-dd");
					}
				} else {
					if (i*contant+mDataStartIndex > mOHLCData.size()) {
						timeStr = "";
					} else {
						timeStr = MiscUtil.getSimpleTimeFormat(Long.parseLong(ohlcEntity.getDate()), "yyyy-MM");
					}
				}
				float textLength = mPaintText.measureText(timeStr + " ");
				// The first label is left-aligned at marginLeft, the last is right-aligned to the
				// view edge, and the middle ones are centered on their gridlines.
				if (i == 0) {
					canvas.drawText(timeStr, marginLeft, viewHeight-marginBottom+fontSize*1.2f, mPaintText);
				} else if (i ==4) {
					canvas.drawText(timeStr, viewWidth-textLength, viewHeight-marginBottom + fontSize*1.2f, mPaintText);
				} else {
					canvas.drawText(timeStr, marginLeft + i * longitudeSpacing - textLength / 2, viewHeight-marginBottom + fontSize*1.2f, mPaintText);
				}
			}else{
				break;
			}
		}
	}/**
	 * 画蜡烛图
	 */
	private void drawCandle(Canvas canvas)
	{
		// Recomputes pixelPerPrice from the range that setCurrentData just produced, then draws
		// each visible bar at slot (i - mDataStartIndex). Example: min 100, 36px per unit and a
		// close of 105 give top = 180, so that body edge is 180px above marginTop +
		// mUperChartHeight - paddingBottom.
		pixelPerPrice = (mUperChartHeight - paddingBottom - paddingTop) / (mMaxPrice - mMinPrice);
		Paint mPaintText = new Paint();
		mPaintText.setStrokeWidth(2);
		mPaintText.setAntiAlias(true);
		mPaintText.setColor(getResources().getColor(R.color.color_ff5949));
		if (mOHLCData != null)
		{
			int size = mOHLCData.size();
			if(size > 0)
			{
				for (int i = mDataStartIndex; i < (mDataStartIndex + mShowDataNum); i++)
				{
					OHLCEntity ohlc = mOHLCData.get(i);
					float left = (float) (marginLeft+((i - mDataStartIndex) * pixelPerCandle));
					float top = (float) ((ohlc.getClose() - mMinPrice) * pixelPerPrice);
					float bottom = (float) ((ohlc.getOpen() - mMinPrice) * pixelPerPrice);
					float right = (float) (left + pixelPerCandle * 0.7f);
					// 处理振幅太小
					if(Math.abs(top-bottom)<=1){
						bottom = bottom-1;
					}
					float maxPriceHeight = (float) ((ohlc.getHigh() - mMinPrice)* pixelPerPrice);
					float minPriceHeight = (float) ((ohlc.getLow() - mMinPrice)* pixelPerPrice);
					// When close >= open, the rect runs from close down to open in the rising
					// color. Otherwise the edges are swapped so the rect's top stays above its
					// bottom. In both cases the wick runs through the body center.
					if (ohlc.getClose() >= ohlc.getOpen()) {
						// 画实心红柱子
						mPaintText.setColor(getResources().getColor(R.color.color_ff5949));
						canvas.drawRect(left, mUperChartHeight + marginTop - paddingBottom - top, right, 
										mUperChartHeight + marginTop - paddingBottom - bottom, mPaintText);
						canvas.drawLine((float) (left + pixelPerCandle * 0.7f / 2), mUperChartHeight + marginTop - paddingBottom - maxPriceHeight,
										(float) (left + pixelPerCandle * 0.7f / 2), mUperChartHeight + marginTop - paddingBottom - minPriceHeight, mPaintText);
					} else {
						// 画实心绿柱子
						mPaintText.setColor(getResources().getColor(R.color.color_56c054));
						canvas.drawRect(left, mUperChartHeight + marginTop - paddingBottom - bottom, right, 
										mUperChartHeight + marginTop - paddingBottom - top, mPaintText);
						canvas.drawLine((float) (left + pixelPerCandle * 0.7f / 2), mUperChartHeight + marginTop - paddingBottom - maxPriceHeight, 
										(float) (left + pixelPerCandle * 0.7f / 2), mUperChartHeight + marginTop - paddingBottom - minPriceHeight, mPaintText);
					}
				}
				// Labels the window's highest high and lowest low with a dash pointing at the bar.
				// A label that would pass the right edge is drawn to the left of the bar instead.
				// The width measured for the high label is reused for the low one.
				float maxStartX = (float) (marginLeft + (maxIndex - mDataStartIndex) * pixelPerCandle + pixelPerCandle * 0.7f / 2);
				float maxPriceHeight = (float) ((mOHLCData.get(maxIndex).getHigh() - mMinPrice) * pixelPerPrice);
				float maxStartY = marginTop + mUperChartHeight - maxPriceHeight - paddingBottom;
				mPaintText.setTextSize(fontSize);
				mPaintText.setColor(getResources().getColor(Utils.priceColor));
				String highStr = MiscUtil.roundFormat(mOHLCData.get(maxIndex).getHigh(), 2, 1);
				float textLength = mPaintText.measureText("—" + highStr);
				if (maxStartX + textLength > viewWidth) {
					canvas.drawText(highStr + "—", maxStartX - textLength, fontSize / 3 + maxStartY, mPaintText);
				} else {
					canvas.drawText("—" + highStr, (float) (pixelPerCandle * 0.7f * 3 / 2) + maxStartX, fontSize / 3 + maxStartY, mPaintText);
				}
				float minPriceHeight = (float) ((mOHLCData.get(minIndex).getLow() - mMinPrice) * pixelPerPrice);
				float minStartX = (float) (marginLeft + (minIndex - mDataStartIndex) * pixelPerCandle + pixelPerCandle * 0.7f / 2);
				float minStartY = marginTop + mUperChartHeight - minPriceHeight - paddingBottom;
				String lowStr = MiscUtil.roundFormat(mOHLCData.get(minIndex).getLow(), 2, 1);
				if (minStartX + textLength > viewWidth) {
					canvas.drawText(lowStr + "—", minStartX - textLength, fontSize / 3 + minStartY, mPaintText);
				} else {
					canvas.drawText("—" + lowStr, (float) (pixelPerCandle * 0.7f * 3 / 2) + minStartX, fontSize / 3 + minStartY, mPaintText);
				}
			}
			
		}

	}

	/**
	 * Volume bars fill the lower panel, scaled so that mMaxAmount reaches its full height.
	 * Example: a 130px panel and a max of 5000 give 0.026px per unit, so a volume of 2500 is drawn
	 * 65px tall. startX advances by one slot per bar.
	 */
	private void drawVOL(Canvas canvas){
		Paint mPaintText = new Paint();
		mPaintText.setStrokeWidth(2);
		mPaintText.setAntiAlias(true);
		mPaintText.setTextSize(fontSize);
		float startX = marginLeft;
		float bottomY = viewHeight - marginBottom ;
		double perAmountHeight = mLowerChartHeight / mMaxAmount;
		for (int i = mDataStartIndex; i < (mDataStartIndex + mShowDataNum); i++) {
			OHLCEntity ohlc = mOHLCData.get(i);
			double amountHeight = ohlc.getAmount()*perAmountHeight;
			float endX = (float) (startX+pixelPerCandle*0.7f);
			float startY = (float) (viewHeight-marginBottom - amountHeight);
			float endY = viewHeight - marginBottom ;
			// 处理振幅太小
			if (endY - startY < 1) {
				startY = startY - 1;
			}
			if (ohlc.getClose() >= ohlc.getOpen()) {
				// 画实心红柱子
				mPaintText.setColor(getResources().getColor(R.color.color_ff5949));
			} else {
				// 画实心绿柱子
				mPaintText.setColor(getResources().getColor(R.color.color_56c054));
			}
			canvas.drawRect(startX, startY, endX, endY, mPaintText);
			endX = (float) (startX + pixelPerCandle);
			startX = endX;
		}
		try {
			mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
			String maxAmounts;
			// Below 10000 the max volume is printed as an integer followed by a space; larger
			// values go through roundFormat2.
			if (mMaxAmount < 10000) {
				maxAmounts = (int) mMaxAmount + " ";
			} else {
				maxAmounts = MiscUtil.roundFormat2((float) mMaxAmount, 2);
			}
			float textLength = mPaintText.measureText(maxAmounts);
			canvas.drawText(maxAmounts, viewWidth - textLength, viewHeight - mLowerChartHeight - marginBottom + fontSize, mPaintText);
			// Without a long press, the label shows the volume of the last drawn bar.
			if (!mIsLongPressed) {
				OHLCEntity lohlc = mOHLCData.get(mDataStartIndex + mShowDataNum - 1);
				String volStr = MiscUtil.roundFormat2((float) lohlc.getAmount(), 2);
				volStr = "VOL " + volStr;
				canvas.drawText(volStr, marginLeft, mUperChartHeight+marginMiddle + marginTop+fontSize, mPaintText);
			}
		} catch (IllegalArgumentException e) {
		}
	
	}
	
	/*
	 * 手指触摸执行方式
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Handles scrolling and pinching here, then hands every event to mGestureDetector for
		// long-press detection. mode is 1 after the first finger goes down and 2 once a second
		// finger joins. It drops to 0 when a second finger lifts, which stops both pan and zoom
		// until the next ACTION_DOWN.
		this.touchX = event.getX();
		switch (event.getAction() & MotionEvent.ACTION_MASK){
			case MotionEvent.ACTION_POINTER_DOWN:
				// Snapshots the bar width and the finger spacing at pinch start; later moves are
				// compared against these.
				pixelPerCandle0 = (float) pixelPerCandle;
				initDis = spacing(event);
				mode = 2;
				break;
			case MotionEvent.ACTION_DOWN:
				lastLoctionX = event.getX();
				lastTime = System.currentTimeMillis();
				mode = 1;
				break;
			// Lifting the last finger ends the crosshair. changeWindow is called with 1, 1 and no
			// entity, the same call a drag makes.
			case MotionEvent.ACTION_UP:
				mIsLongPressed = false;
				changeWindow.changeWindow(1, 1, null);
				postInvalidate();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				mode = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == 1) {
					// While the crosshair is shown, a move only redraws it at the new touchX; the
					// window does not scroll.
					if (mIsLongPressed) {
						postInvalidate();
						return mGestureDetector.onTouchEvent(event);
					}
					changeWindow.changeWindow(1, 1, null);
					// Converts finger travel into whole bars. For example, 35px with 10px bars
					// moves 3 bars; dragging right shows older data. The remainder carries over
					// because lastLoctionX advances only by whole bars below.
					int offsetNum = (int) ((touchX-lastLoctionX)/pixelPerCandle);
					// Scrolls unless the window is already at bar 0 and the finger drags right.
					// The upper limit is enforced by setCurrentData on the next draw.
					if ((mDataStartIndex != 0) || ((mDataStartIndex == 0) && (offsetNum < 0))) {
						mDataStartIndex -= offsetNum;
						postInvalidate();
					}
					
					lastLoctionX += offsetNum * pixelPerCandle;
				} else if (mode == 2) {
					float newDis = spacing(event);
					// Spreading the fingers gives a positive offSet and fewer slots, so the bars
					// widen. Example: fingers 50px further apart with 10px bars at pinch start
					// remove 5 slots.
					int offSet = (int) ((newDis - initDis)/pixelPerCandle0);
					mScreenShowDataNum -= offSet;
					// mScreenShowDataNum has already been reduced before this test. Zoom-out steps
					// always reach the clamps. Zoom-in steps change mShowDataNum and apply the 20
					// to 300 clamps only while viewWidth / mScreenShowDataNum * mShowDataNum still
					// reaches viewWidth.
					if ((offSet <=0) || (viewWidth / mScreenShowDataNum * mShowDataNum >= viewWidth)) {
						mScreenShowDataNum = (mScreenShowDataNum < 20) ? 20 : mScreenShowDataNum;
						mScreenShowDataNum = (mScreenShowDataNum > 300) ? 300 : mScreenShowDataNum;
						mShowDataNum -= offSet;
						mShowDataNum = (mShowDataNum >= 20) ? mShowDataNum : 20;
						mShowDataNum = (mShowDataNum <= 300) ? mShowDataNum : 300;
					}
					// Resetting the base distance makes each move apply only the change since the
					// previous move.
					initDis = spacing(event);
					postInvalidate();
				}
				break;
		}
		return mGestureDetector.onTouchEvent(event);
	}
	/**
	 * 计算两指之间的距离
	 * @param event
	 * @return
	 */
	private float spacing(MotionEvent event) {
		// Returns the distance between the first two pointers, or 0 when the second pointer index
		// is rejected with IllegalArgumentException.
		float distance = 0f;
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			distance = FloatMath.sqrt(x * x + y * y);
		} catch (IllegalArgumentException e) {
		}
		return distance;
	}
	
	/**
	 * 初始Ma
	 */
	private void initMALineData()
	{
		// Builds three MA series over the whole data set with MAUtil.initMA, using the periods
		// MALineEntity.MA1, MA2 and MA3, and replaces the previous list. drawMA and setCurrentData
		// both treat a zero value as having no data.
		MALineEntity MA5 = new MALineEntity();
		MA5.setTitle("MA5");
		MA5.setLineColor(getResources().getColor(R.color.color_c7c7c8));
		MA5.setLineData(MAUtil.initMA(mOHLCData, MALineEntity.MA1));
		MALineEntity MA10 = new MALineEntity();
		MA10.setTitle("MA10");
		MA10.setLineColor(getResources().getColor(R.color.color_e4ef51));
		MA10.setLineData(MAUtil.initMA(mOHLCData, MALineEntity.MA2));
		MALineEntity MA30 = new MALineEntity();
		MA30.setTitle("MA30");
		MA30.setLineColor(getResources().getColor(R.color.color_cd72c9));
		MA30.setLineData(MAUtil.initMA(mOHLCData, MALineEntity.MA3));

		MALineData = new ArrayList<MALineEntity>();
		MALineData.add(MA5);
		MALineData.add(MA10);
		MALineData.add(MA30);
	}

	/**
	 * Clamps the window into the data and finds its extremes. Example: with 80 bars and
	 * mShowDataNum 100, the count drops to 80 and the start is forced to 0. With 300 bars, start
	 * 260 and count 100, the start is pulled back to 200. This also replaces the initial -1 start
	 * with 0.
	 */
	private void setCurrentData() {
		if(mShowDataNum > mOHLCData.size()){
			mShowDataNum = mOHLCData.size();
		}
		if(mDataStartIndex < 0){
			mDataStartIndex =0;
		}else if(mDataStartIndex > mOHLCData.size()-mShowDataNum){
			mDataStartIndex = mOHLCData.size()-mShowDataNum;
		}
		// Seeds the extremes from the first visible bar, so the loop needs no sentinel values.
		mMaxPrice = mOHLCData.get(mDataStartIndex).getHigh();
		mMaxAmount = mOHLCData.get(mDataStartIndex).getAmount();
		mMinPrice = mOHLCData.get(mDataStartIndex).getLow();
		maxIndex = minIndex = mDataStartIndex;
		for (int i=mDataStartIndex;i<(mDataStartIndex+mShowDataNum);i++) {
			OHLCEntity ohlc = mOHLCData.get(i);
			if (ohlc.getHigh() > mMaxPrice) {
				mMaxPrice = ohlc.getHigh();
				maxIndex = i;
			}
			if (ohlc.getLow() < mMinPrice) {
				mMinPrice = ohlc.getLow();
				minIndex = i;
			}
			if(ohlc.getAmount() > mMaxAmount){
				mMaxAmount = ohlc.getAmount();
			}
		}
		// MA、BOLL的值也计入最高最低价
		if ((chooseMainTarget == KlineConstants.TARGET_MA)) {
			for (int i = 0; i < MALineData.size(); i++) {
				List<Float> listData = MALineData.get(i).getLineData();
				for (int j = 0; j < mShowDataNum; j++) {
					if(listData.get(mDataStartIndex+j)!=0){
						if (listData.get(mDataStartIndex+j) > mMaxPrice) {
							mMaxPrice = (listData.get(mDataStartIndex+j)).floatValue();
						}
						if (listData.get(mDataStartIndex+j) < mMinPrice) {
							mMinPrice = (listData.get(mDataStartIndex+j)).floatValue();
						}
					}
				}
			}
		} else if (chooseMainTarget == KlineConstants.TARGET_BOLL) {
			// For BOLL, all three bands of each bar are checked, skipping bars whose middle band
			// is zero. BollEntity.bolls is indexed the same way as mOHLCData.
			for (int i=0;i<mShowDataNum;i++) {
				Boll boll = BollEntity.bolls.get(mDataStartIndex+i);
				if(boll.getBoll() != 0){
					if(boll.getBoll() > mMaxPrice)
						mMaxPrice = boll.getBoll();
					if(boll.getBoll() < mMinPrice)
						mMinPrice = boll.getBoll();
					if(boll.getUboll() > mMaxPrice)
						mMaxPrice = boll.getUboll();
					if(boll.getUboll() < mMinPrice)
						mMinPrice = boll.getUboll();
					if(boll.getLboll() > mMaxPrice)
						mMaxPrice = boll.getLboll();
					if(boll.getLboll() < mMinPrice)
						mMinPrice = boll.getLboll();
				}
			}
		}
	}
	
	/**
	 * 画交叉线
	 */
	private void drawFingerCross(Canvas canvas){
		// Drawn only during a long press. The touched slot is (touchX - marginLeft) /
		// pixelPerCandle, clamped to the drawn bars. Example: touchX 235, marginLeft 15 and 10px
		// bars give slot 22, which is bar mDataStartIndex + 22.
		if(mIsLongPressed){
			Paint paint = new Paint(Paint.DITHER_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setColor(getResources().getColor(R.color.color_578ffe));
			paint.setAntiAlias(true);
			paint.setDither(true);
			int index = (int) ((touchX - marginLeft) / pixelPerCandle);
			if (index < 0) {
				index = 0;
			} else if (index >= mShowDataNum) {
				index = mShowDataNum - 1;
			}
			// The bar index is also capped at the last element of mOHLCData.
			OHLCEntity ohlc = mOHLCData.get((mDataStartIndex + index)>mOHLCData.size()-1?(mOHLCData.size()-1):(mDataStartIndex + index));
			float startX = (float) (marginLeft+(index * pixelPerCandle + pixelPerCandle * 0.7f / 2));
			float startY = marginTop;
			float endX = startX;
			float endY = viewHeight - marginBottom;
			Path path = new Path();
			path.moveTo(startX, startY);
			path.lineTo(endX, endY);
			// Dashes alternate 5px drawn and 5px skipped, starting at phase 1.
			PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 },1);
	        paint.setPathEffect(effects);
			canvas.drawPath(path,paint);
			
			// 价格水平线
			float priceStartX = marginLeft;
			float priceEndX = viewWidth-marginRight;
			// The horizontal line sits at the bar's close, mapped with the same formula the
			// candles use. It is added to the same path after the vertical segment.
			double priceChange = ohlc.getClose() - mMinPrice;
			float priceY = (float) (marginTop + mUperChartHeight - paddingBottom - pixelPerPrice* priceChange);
			path.moveTo(priceStartX, priceY);
			path.lineTo(priceEndX, priceY);
			canvas.drawPath(path,paint);
			paint.setPathEffect(null);
			paint.setStrokeWidth(3);
			// A ring of radius 8 with stroke width 3 is drawn first, then a filled dot of radius 5
			// on top of it.
			canvas.drawCircle(endX, priceY, 8, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(R.color.color_1f1d28));
			canvas.drawCircle(endX, priceY, 5, paint);
			paint.setTextSize(fontSize);
			paint.setColor(getResources().getColor(R.color.color_578ffe));
			String timeStr;
			if (markKey < CYCLE.CYCLE_DAY1.value()) {
				timeStr = MiscUtil.getSimpleTimeFormat(Long.parseLong(ohlc.getShowKlineDate()), "MM-dd HH:mm");
			} else if (markKey >= CYCLE.CYCLE_DAY1.value() && markKey <= CYCLE.CYCLE_WEEK.value()) {
				timeStr = MiscUtil.getSimpleTimeFormat(Long.parseLong(ohlc.getShowKlineDate()), "yyyy-MM-dd");
			} else {
				timeStr = MiscUtil.getSimpleTimeFormat(Long.parseLong(ohlc.getShowKlineDate()), "yyyy-MM");
			}
			float textLength = paint.measureText(timeStr);

			// The date box under the axis stays inside the chart. Near the left edge it is
			// left-aligned at marginLeft, near the right edge it is right-aligned to the view
			// edge, and otherwise it is centered on the crosshair. The text follows the same three
			// cases.
			if (endX - textLength / 2 <= marginLeft) {
				canvas.drawRect(marginLeft, endY, marginLeft + textLength, endY + marginBottom, paint);
			} else if (textLength / 2 + endX > viewWidth - marginRight) {
				canvas.drawRect(viewWidth - textLength, endY , viewWidth, endY + marginBottom, paint);
			} else {
				canvas.drawRect(endX - textLength / 2, endY , endX + textLength / 2, endY +marginBottom, paint);
			}
			paint.setColor(Color.WHITE);

			if (endX - textLength / 2 <=marginLeft) {
				canvas.drawText(timeStr, marginLeft, viewHeight - marginBottom +fontSize*1.2f, paint);
			} else if (textLength / 2 + endX > viewWidth - marginRight) {
				canvas.drawText(timeStr, viewWidth - textLength, viewHeight - marginBottom +fontSize*1.2f, paint);
			} else {
				canvas.drawText(timeStr, endX - textLength / 2, viewHeight - marginBottom + fontSize*1.2f, paint);
			}
			
			String volStr = MiscUtil.roundFormat2((float) ohlc.getAmount(), 2);
			volStr = "VOL " + volStr;
			paint.setColor(getResources().getColor(R.color.color_5d626e));
			
			// changeWindow receives 1 when the touch is in the right half of the view and 0 in the
			// left half, together with 0 and the touched bar.
			boolean isPosition = touchX > (viewWidth / 2) ? true : false;
			changeWindow.changeWindow(isPosition ? 1 : 0, 0, ohlc);
		}
	}
	/**
	 * Writes the legend lines for the upper overlay and the lower indicator. During a long press
	 * the legend shows the touched bar, otherwise the last drawn bar; index becomes an absolute
	 * position once mDataStartIndex is added.
	 */
	private void drawText(Canvas canvas) {
		mPaintText.setColor(getResources().getColor(R.color.white));
		int index = 0;
		if (mIsLongPressed) {
			int tindex = (int) ((touchX - marginLeft) / pixelPerCandle);
			if (tindex < 0) {
				index = 0;
			} else if (tindex >= mShowDataNum) {
				index = mShowDataNum - 1;
			} else {
				index = tindex;
			}
		} else {
			index = mShowDataNum - 1;
		}
		index += mDataStartIndex;
		// 画MA
		if (chooseMainTarget == KlineConstants.TARGET_MA) {
			// Each label starts after the measured width of the labels before it, and its trailing
			// space acts as the separator.
			String ma5 = "MA" + MALineEntity.MA1 + ":" + MiscUtil.roundFormat(MALineData.get(0).getLineData().get(index), 2) +" ";
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			canvas.drawText(ma5, marginLeft, marginTop + fontSize, mPaintText);
			float textLength = mPaintText.measureText(ma5);
			String ma10 = "MA" + MALineEntity.MA2 + ":" + MiscUtil.roundFormat(MALineData.get(1).getLineData().get(index), 2) +" ";
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			canvas.drawText(ma10, marginLeft + textLength, marginTop + fontSize, mPaintText);
			textLength = mPaintText.measureText(ma5 + ma10);
			String ma30 = "MA" + MALineEntity.MA3 + ":" + MiscUtil.roundFormat(MALineData.get(2).getLineData().get(index), 2) +" ";
			mPaintText.setColor(getResources().getColor(R.color.color_cd72c9));
			canvas.drawText(ma30, marginLeft + textLength, marginTop + fontSize, mPaintText);
		} else if (chooseMainTarget == KlineConstants.TARGET_BOLL) {// 画BOLL
			float textLength = (float) 0;
			Boll boll = BollEntity.bolls.get(index);
			String mid = "BOLL:"	+ MiscUtil.roundFormat(boll.getBoll(), 2);
			String upper = " UB:" + MiscUtil.roundFormat(boll.getUboll(), 2);
			String low = " LB:" + MiscUtil.roundFormat(boll.getLboll(), 2);
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			canvas.drawText(mid, marginLeft, marginTop + fontSize, mPaintText);
			textLength += mPaintText.measureText(mid);
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			canvas.drawText(upper, marginLeft + textLength, marginTop + fontSize, mPaintText);
			textLength += mPaintText.measureText(upper);
			mPaintText.setColor(getResources().getColor(R.color.color_cd72c9));
			canvas.drawText(low, marginLeft + textLength, marginTop + fontSize, mPaintText);
		}
		
		// Baseline of the lower legend: one font size below the top of the lower panel.
		float startY = marginTop + mUperChartHeight  + marginMiddle+ fontSize;
		if (chooseTarget == KlineConstants.TARGET_MACD) {
			//macd
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			// MACD values are printed with three decimals; the other indicators and overlays use
			// two.
			String difStr = " DIF:"+ MiscUtil.roundFormat(MACDEntity.DIFList.get(index), 3);
			canvas.drawText("MACD(" + MACDEntity.MACD_N2+","+MACDEntity.MACD_N1+","+MACDEntity.MACD_N+")"+difStr, marginLeft, startY, mPaintText);
			float textLength = mPaintText.measureText("MACD(" + MACDEntity.MACD_N2+","+MACDEntity.MACD_N1+","+MACDEntity.MACD_N+")"+difStr);
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			String deaStr = " DEA:"	+ MiscUtil.roundFormat(MACDEntity.DEAList.get(index), 3);
			canvas.drawText(deaStr, marginLeft+textLength, startY, mPaintText);
		} else if (chooseTarget == KlineConstants.TARGET_KDJ) {
			//KDJ
			float textLength = (float) 0;
			String kStr = " K:"+ MiscUtil.roundFormat(KDJEntity.K_data.get(index), 2);
			String dStr = " D:" + MiscUtil.roundFormat(KDJEntity.D_data.get(index), 2);
			String jStr = " J:" + MiscUtil.roundFormat(KDJEntity.J_data.get(index), 2);
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			canvas.drawText("KDJ("+ KDJEntity.KDJ_N+","+KDJEntity.KDJ_M1+","+KDJEntity.KDJ_M2+")"+kStr, marginLeft, startY, mPaintText);
			textLength += mPaintText.measureText("KDJ("+ KDJEntity.KDJ_N+","+KDJEntity.KDJ_M1+","+KDJEntity.KDJ_M2+")"+kStr);
			canvas.drawText(dStr, marginLeft+textLength, startY, mPaintText);
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			canvas.drawText(dStr, marginLeft+textLength, startY, mPaintText);
			textLength += mPaintText.measureText(dStr);
			mPaintText.setColor(getResources().getColor(R.color.color_cd72c9));
			canvas.drawText(jStr, marginLeft+textLength, startY, mPaintText);
		} else if (chooseTarget == KlineConstants.TARGET_RSI) {
			String rsi_1 = " RSI1:" + MiscUtil.roundFormat(RSIEntity.rsiList1.get(index), 2);
			String rsi_2 = " RSI2:"+ MiscUtil.roundFormat(RSIEntity.rsiList2.get(index), 2);
			String rsi_3 = " RSI3:"+ MiscUtil.roundFormat(RSIEntity.rsiList3.get(index), 2);
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			canvas.drawText("RSI("+RSIEntity.RSI_N1+","+RSIEntity.RSI_N2+","+RSIEntity.RSI_N3+")"+rsi_1, marginLeft, startY, mPaintText);
			float textLength = mPaintText.measureText("RSI("+RSIEntity.RSI_N1+","+RSIEntity.RSI_N2+","+RSIEntity.RSI_N3+")"+rsi_1);
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			canvas.drawText(rsi_2, marginLeft+textLength, startY, mPaintText);
			textLength += mPaintText.measureText(rsi_2);
			mPaintText.setColor(getResources().getColor(R.color.color_cd72c9));
			canvas.drawText(rsi_3, marginLeft+textLength, startY, mPaintText);
		} else if (chooseTarget == KlineConstants.TARGET_WR) {
			String wr1 = " WR1:" + MiscUtil.roundFormat(WREntity.wrList.get(index), 2);
			String wr2 = " WR2:"+ MiscUtil.roundFormat(WREntity.wroneList.get(index), 2);
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			canvas.drawText("WR("+WREntity.WR_N+","+WREntity.WR_N1+")"+wr1, marginLeft, startY, mPaintText);
			float textLength = mPaintText.measureText("WR("+WREntity.WR_N+","+WREntity.WR_N1+")"+wr1);
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			canvas.drawText(wr2, marginLeft+textLength, startY, mPaintText);
		}
	}

	/**
	 * 画主图连线
	 */
	private void drawMainTarget(Canvas canvas){
		// Both overlays share setCurrentData, drawCandle and drawYTitles, and differ only in their
		// line layer. setCurrentData must come first, because drawCandle reads the refreshed range
		// and indexes.
		switch (chooseMainTarget) {
		case KlineConstants.TARGET_MA: // MA
			setCurrentData();
			drawCandle(canvas);
			drawMA(canvas);
			drawYTitles(canvas);
			break;
		case KlineConstants.TARGET_BOLL: // BOLL
			setCurrentData();
			drawCandle(canvas);
			drawBoll(canvas);
			drawYTitles(canvas);
			break;
		}
	}
	/**
	 * 画指标
	 */
	private void drawTarget(Canvas canvas){
		// Each indicator class recomputes its series from the full mOHLCData on every draw, before
		// the series are read by index. VOL needs no precomputed series. drawText runs after this,
		// so it reads the series computed here.
		switch (chooseTarget) {
		case KlineConstants.TARGET_MACD: // MACD
			MACDEntity.getMACD(mOHLCData);
			drawMACD(canvas);
			break;
		case KlineConstants.TARGET_KDJ: // KDJ
			KDJEntity.getKDJ(mOHLCData);
			drawKDJ(canvas);
			break;
		case KlineConstants.TARGET_RSI: // RSI
			RSIEntity.getRSI(mOHLCData);
			drawRSI(canvas);
			break;
		case KlineConstants.TARGET_WR: // WR
			WREntity.getWR(mOHLCData);
			drawWR(canvas);
			break;
		case KlineConstants.TARGET_VOL: // VOL
			drawVOL(canvas);
			break;
		}
	}
	
	/**
	 * 画MA线
	 */
	private void drawMA(Canvas canvas)
	{
		
		// Connects each series' values at the bar centers. A segment normally starts from the
		// previous point, but when the previous value is zero the start is reset to the current
		// point, so no line rises from zero. The first visible bar gets no segment.
		for (int j = 0; j < MALineData.size(); j++) {
			MALineEntity lineEntity = MALineData.get(j);
			float startX = 0;
			float startY = 0;
			mPaintText.setColor(lineEntity.getLineColor());
			 for(int i = mDataStartIndex;i < (mDataStartIndex + mShowDataNum);i++){
				 float close = lineEntity.getLineData().get(i);
					float endX = (float) (marginLeft+(pixelPerCandle * (i - mDataStartIndex) + pixelPerCandle * 0.7f / 2));
					float endY = (float) (marginTop + mUperChartHeight - paddingBottom - (close - mMinPrice) * pixelPerPrice);
					 if(i > 0 && MALineData.get(j).getLineData().get(i-1) == 0){
						startX = endX;
						startY = endY;
					}
					if(i != mDataStartIndex){
						canvas.drawLine(startX, startY, endX, endY, mPaintText);
					} 
					startX = endX;
					startY = endY;
			 }
		}
	}

	/**
	 * 绘制布林线
	 * 
	 * @param canvas
	 */
	private void drawBoll(Canvas canvas)
	{
		// Uses the same price scale as the candles and draws segments between consecutive bar
		// centers for the middle, upper and lower bands. Segments are skipped for the first
		// visible bar and for every bar up to BollEntity.MA_N.
		float pixelPerBoll = (float) ((mUperChartHeight - paddingBottom - paddingTop) / (mMaxPrice - mMinPrice));
				float startX = marginLeft;
				// 3条线的开始值
				float boll_startY = viewHeight - marginBottom-marginTop;
				float uboll_startY = viewHeight - marginBottom-marginTop;
				float lboll_startY = viewHeight - marginBottom-marginTop;
				for (int i=mDataStartIndex; i<(mDataStartIndex+mShowDataNum); i++)
				{
					// 第i个boll
					Boll boll = BollEntity.bolls.get(i);
					float boll_Height = (float) ((boll.getBoll() - mMinPrice) * pixelPerBoll);
					float uboll_Height = (float) ((boll.getUboll() - mMinPrice) * pixelPerBoll);
					float lboll_Height = (float) ((boll.getLboll() - mMinPrice) * pixelPerBoll);
					// 结束值
					float endX = (float) (marginLeft + (i - mDataStartIndex) * pixelPerCandle + 0.35f * pixelPerCandle);
					mPaintText.setColor(getResources().getColor( R.color.color_c7c7c8));
					float boll_endY = marginTop + mUperChartHeight - paddingBottom - boll_Height;
					if ((i != mDataStartIndex) && (i>BollEntity.MA_N)) {
						canvas.drawLine(startX, boll_startY, endX, boll_endY, mPaintText);
					}
					float uboll_endY = marginTop + mUperChartHeight - paddingBottom - uboll_Height;
					mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
					if ((i != mDataStartIndex) && (i>BollEntity.MA_N)) { // 不画第一次数据
						canvas.drawLine(startX, uboll_startY, endX, uboll_endY,mPaintText);
					}
					mPaintText.setColor(getResources().getColor(R.color.color_cd72c9));
					float lboll_endY = marginTop + mUperChartHeight - paddingBottom - lboll_Height;
					if ((i != mDataStartIndex) && (i>BollEntity.MA_N)) {
						canvas.drawLine(startX, lboll_startY, endX, lboll_endY,mPaintText);
					}
					startX = endX;
					boll_startY = boll_endY;
					uboll_startY = uboll_endY;
					lboll_startY = lboll_endY;
				}
	}
	/**
	 * 画KDJ指标
	 * @param canvas
	 */
	private void drawKDJ(Canvas canvas){
		// getMaxMin fills KDJEntity.max and min for the visible range. The labels and lines are
		// scaled into the panel minus paddingLower at both ends. Example: a range of 0 to 100 in a
		// 130px panel with 5px padding gives 1.2px per unit.
		KDJEntity.getMaxMin(mDataStartIndex, mDataStartIndex + mShowDataNum);
		mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
		mPaintText.setTextSize(fontSize);
		String maxStr = df.format(KDJEntity.max);
		float textLength = mPaintText.measureText(maxStr + " ");
		canvas.drawText(maxStr, viewWidth - marginRight - textLength, viewHeight - marginBottom - mLowerChartHeight+fontSize, mPaintText);
		String minStr = df.format(KDJEntity.min == 0 ? 0 : KDJEntity.min);
		textLength = mPaintText.measureText(minStr + " ");
		canvas.drawText(minStr, viewWidth - marginRight - textLength, viewHeight - marginBottom , mPaintText);
		mPaintText.setColor(Color.WHITE);
		float startX = marginLeft;
		// 3条线的开始值
		float k_startY = viewHeight - marginBottom-paddingLower;
		float d_startY = viewHeight - marginBottom-paddingLower;
		float j_startY = viewHeight - marginBottom-paddingLower;
		float pixelPerKdj =  (mLowerChartHeight-2*paddingLower)/(KDJEntity.max-KDJEntity.min);
		for (int i=mDataStartIndex; i<(mDataStartIndex+mShowDataNum); i++) {
			float k_Height = (KDJEntity.K_data.get(i)-KDJEntity.min)*pixelPerKdj;
			float d_Height = (KDJEntity.D_data.get(i)-KDJEntity.min)*pixelPerKdj;
			float j_Height = (KDJEntity.J_data.get(i)-KDJEntity.min)*pixelPerKdj;
			float endX = (float) (marginLeft + (i - mDataStartIndex) * pixelPerCandle + 0.35f * pixelPerCandle);
			float k_endY = viewHeight - marginBottom-paddingLower - k_Height;
			float d_endY = viewHeight - marginBottom-paddingLower - d_Height;
			float j_endY = viewHeight - marginBottom-paddingLower - j_Height;
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			// K segments start after bar KDJ_N + 1, and D and J segments after bar KDJ_N + KDJ_M1.
			// The first visible bar never gets a segment.
			if((i != mDataStartIndex) && (i>KDJEntity.KDJ_N+1)){
				canvas.drawLine(startX, k_startY, endX, k_endY, mPaintText);
			}
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			if((i != mDataStartIndex) && (i>KDJEntity.KDJ_N+KDJEntity.KDJ_M1)){
				canvas.drawLine(startX, d_startY, endX, d_endY, mPaintText);
			}
			mPaintText.setColor(getResources().getColor(R.color.color_cd72c9));
			if((i != mDataStartIndex) && (i>KDJEntity.KDJ_N+KDJEntity.KDJ_M1)){
				canvas.drawLine(startX, j_startY, endX, j_endY, mPaintText);
			}
			startX = endX;
			k_startY = k_endY;
			d_startY = d_endY;
			j_startY = j_endY;
		}
	}

	/**
	 * 画MACD
	 * 
	 * @param canvas
	 */
	private void drawMACD(Canvas canvas)
	{
		// Scales MACD values into the lower panel from MACDEntity.min to max and draws a zero
		// line. Example: min -2, max 3, a 130px panel and 5px padding give 24px per unit, so the
		// zero line sits 48px above the padded bottom.
		MACDEntity.getMACDMaxMin(mDataStartIndex, mDataStartIndex + mShowDataNum);
		float zeroffsetValue = 0 - MACDEntity.min;
		float pixelPerMacd = (mLowerChartHeight - paddingLower*2)
				/ (MACDEntity.max - MACDEntity.min);
		// 计算0线的距离（最末端）
		float zeroStartY = viewHeight - marginBottom - paddingLower
				- zeroffsetValue * pixelPerMacd;
		mPaintText.setColor(getResources().getColor(R.color.color_2c2c34));
		canvas.drawLine(marginLeft, zeroStartY, viewWidth - marginRight,
				zeroStartY, mPaintText);
		float difStartX = marginLeft;
		// 2条线的开始值
		float difStartY = viewHeight - marginBottom - paddingLower;
		float deaStartY = viewHeight - marginBottom - paddingLower;
		for (int i=mDataStartIndex; i<(mDataStartIndex+mShowDataNum); i++)
		{
			float macdValue = MACDEntity.MACDList.get(i);
			float macdStartX = marginLeft + (float) (pixelPerCandle
					* (i - mDataStartIndex));
			float macdEndX = marginLeft + (float) (pixelPerCandle
					* (i - mDataStartIndex) + pixelPerCandle * 0.7f);
			// Histogram bars grow from the zero line, upward for values >= 0 and downward
			// otherwise. The rect arguments are ordered so top comes before bottom in both cases.
			float macdStartY = zeroStartY;
			float macdEndY = zeroStartY - macdValue * pixelPerMacd;
			// 画MACD
			if (macdValue >= 0)
			{
				mPaintText.setColor(getResources().getColor(R.color.color_ff5949));
				canvas.drawRect(macdStartX, macdEndY, macdEndX, macdStartY,
						mPaintText);
			}
			else
			{
				mPaintText.setColor(getResources().getColor(R.color.color_56c054));
				canvas.drawRect(macdStartX, macdStartY, macdEndX, macdEndY,
						mPaintText);
			}
			// 画DIF,DEA
			float difEndX = marginLeft + (float) (pixelPerCandle * (i - mDataStartIndex)
					+ pixelPerCandle * 0.7f / 2);
			float difValue = MACDEntity.DIFList.get(i);
			float difValueHeight = (difValue - MACDEntity.min)
					* pixelPerMacd;
			float difEndY = viewHeight - marginBottom - paddingLower
					- difValueHeight;
			float deaValueHeight = (MACDEntity.DEAList.get(i) - MACDEntity.min)
					* pixelPerMacd;
			float deaEndY = viewHeight - marginBottom - paddingLower
					- deaValueHeight;
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			// DIF segments start at bar MACD_N2 and DEA segments at bar MACD_N + MACD_N2 - 2.
			if ((i != mDataStartIndex) && (i>=MACDEntity.MACD_N2)) {
				canvas.drawLine(difStartX, difStartY, difEndX, difEndY,
						mPaintText);
			}
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			if ((i != mDataStartIndex) && (i>=MACDEntity.MACD_N+MACDEntity.MACD_N2-2)) {
				canvas.drawLine(difStartX, deaStartY, difEndX, deaEndY,
						mPaintText);
			}
			difStartX = difEndX;
			difStartY = difEndY;
			deaStartY = deaEndY;
		}
		
		mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
		mPaintText.setTextSize(fontSize);
		String maxStr = MiscUtil.roundFormat(MACDEntity.max,3);
		float textLength = mPaintText.measureText(maxStr + " ");
		canvas.drawText(maxStr, viewWidth - marginRight - textLength, viewHeight - marginBottom - mLowerChartHeight+fontSize, mPaintText);
		String minStr = MiscUtil.roundFormat(MACDEntity.min,3);
		textLength = mPaintText.measureText(minStr + " ");
		canvas.drawText(minStr, viewWidth - marginRight - textLength, viewHeight - marginBottom , mPaintText);
	}

	/**
	 * 画WR
	 * 
	 * @param canvas
	 */
	private void drawWR(Canvas canvas)
	{
		// Scales both lines with the range from WREntity.getMaxMin over the visible bars. The
		// first line starts after bar WR_N and the second after bar WR_N1.
		WREntity.getMaxMin(mDataStartIndex, mDataStartIndex + mShowDataNum);
		mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
		mPaintText.setTextSize(fontSize);
		String maxStr = df.format(WREntity.wrMax);
		float textLength = mPaintText.measureText(maxStr + " ");
		canvas.drawText(maxStr, viewWidth - marginRight - textLength, viewHeight - marginBottom - mLowerChartHeight+fontSize, mPaintText);
		String minStr = df.format(WREntity.wrMin);
		textLength = mPaintText.measureText(minStr + " ");
		canvas.drawText(minStr, viewWidth - marginRight - textLength, viewHeight - marginBottom , mPaintText);
		float pixelPerWR =  (mLowerChartHeight-2*paddingLower)/(WREntity.wrMax-WREntity.wrMin);
		float startX = marginLeft;
		// 2条线的开始值
		float wrStartY = viewHeight - marginBottom - paddingLower;
		float wroneStartY = viewHeight - marginBottom - paddingLower;
		for (int i=mDataStartIndex; i<(mDataStartIndex+mShowDataNum); i++)
		{
			float endX = (float) (marginLeft + pixelPerCandle * (i - mDataStartIndex) + pixelPerCandle * 0.7f / 2);
			float wrEndY = viewHeight - marginBottom - paddingLower
					- (WREntity.wrList.get(i)-WREntity.wrMin) * pixelPerWR;
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			if ((i != mDataStartIndex) && (i>WREntity.WR_N))
			{
				canvas.drawLine(startX, wrStartY, endX, wrEndY, mPaintText);
			}
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			float wroneEndY = viewHeight - marginBottom - paddingLower
					- (WREntity.wroneList.get(i) - WREntity.wrMin) * pixelPerWR;
			if ((i != mDataStartIndex) && (i>WREntity.WR_N1))
			{
				canvas.drawLine(startX, wroneStartY, endX, wroneEndY, mPaintText);
			}
			startX = endX;
			wrStartY = wrEndY;
			wroneStartY = wroneEndY;
		}
	}

	/**
	 * 画RSI
	 * 
	 * @param canvas
	 */
	private void drawRSI(Canvas canvas)
	{
		// Uses the same scaling as WR, with three lines that start after bars RSI_N1, RSI_N2 and
		// RSI_N3.
		RSIEntity.getMaxMin(mDataStartIndex, mDataStartIndex + mShowDataNum);
		mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
		mPaintText.setTextSize(fontSize);
		String maxStr = df.format(RSIEntity.max);
		float textLength = mPaintText.measureText(maxStr + " ");
		canvas.drawText(maxStr, viewWidth - marginRight - textLength, viewHeight - marginBottom - mLowerChartHeight+fontSize, mPaintText);
		String minStr = df.format(RSIEntity.min);
		textLength = mPaintText.measureText(minStr + " ");
		canvas.drawText(minStr, viewWidth - marginRight - textLength, viewHeight - marginBottom, mPaintText);
		float pixelPerRSI = (mLowerChartHeight - 2 * paddingLower)
				/ (RSIEntity.max - RSIEntity.min);
		float startX = marginLeft;
		// 3条线的开始值
		float rStartY = viewHeight - marginBottom - paddingLower;
		float sStartY = viewHeight - marginBottom - paddingLower;
		float iStartY = viewHeight - marginBottom - paddingLower;
		for (int i=mDataStartIndex; i<(mDataStartIndex+mShowDataNum); i++)
		{
			float endX = (float) (marginLeft + pixelPerCandle * (i - mDataStartIndex) + pixelPerCandle * 0.7f / 2);
			float rEndY = viewHeight - marginBottom - paddingLower
					- (RSIEntity.rsiList1.get(i)-RSIEntity.min) * pixelPerRSI;
			float sEndY = viewHeight - marginBottom - paddingLower
					- (RSIEntity.rsiList2.get(i)-RSIEntity.min) * pixelPerRSI;
			float iEndY = viewHeight - marginBottom - paddingLower
					- (RSIEntity.rsiList3.get(i)-RSIEntity.min) * pixelPerRSI;
			mPaintText.setColor(getResources().getColor(R.color.color_c7c7c8));
			if ((i != mDataStartIndex) &&  (i>RSIEntity.RSI_N1))
			{
				canvas.drawLine(startX, rStartY, endX, rEndY, mPaintText);
			}
			mPaintText.setColor(getResources().getColor(R.color.color_e4ef51));
			if ((i != mDataStartIndex) && (i>RSIEntity.RSI_N2))
			{
				canvas.drawLine(startX, sStartY, endX, sEndY, mPaintText);
			}
			mPaintText.setColor(getResources().getColor(R.color.color_cd72c9));
			if ((i != mDataStartIndex) && (i>RSIEntity.RSI_N3))
			{
				canvas.drawLine(startX, iStartY, endX, iEndY, mPaintText);
			}
			startX = endX;
			rStartY = rEndY;
			sStartY = sEndY;
			iStartY = iEndY;
		}
	}
	
	/**
	 * 设置蜡烛图数据源
	 * 
	 * @param OHLCData
	 */
	public void setOHLCData(List<OHLCEntity> OHLCData) {
		// A null or empty list is ignored and the old data is kept. When the new list is exactly
		// one bar longer, the window follows the new bar. It slides by one if the slots were
		// already filled, otherwise one more bar is shown. Example: 200 old bars, 100 slots and
		// start 100 become start 101.
		if ((OHLCData != null) && (OHLCData.size() > 0)) {
			if(mOHLCData != null && mOHLCData.size() > 0 && OHLCData.size() - mOHLCData.size() == 1){
				if(mScreenShowDataNum <= mOHLCData.size()){
					mDataStartIndex ++;
				}else{
					mShowDataNum ++;
				}
			}
			// The reference is kept, and the MA and BOLL series are rebuilt from it straight away.
			mOHLCData = OHLCData;
			initMALineData();
			BollEntity.getBollList(mOHLCData);
		}
	}

	/**
	 * Takes effect on the next draw. The value is compared against KlineConstants TARGET_MACD,
	 * TARGET_KDJ, TARGET_RSI, TARGET_WR and TARGET_VOL.
	 */
	public void setChooseTarget(int chooseTarget) {
		this.chooseTarget = chooseTarget;
	}

	public void setChooseMainTarget(int chooseMainTarget) {
		this.chooseMainTarget = chooseMainTarget;
	}

	/**
	 * Accepts any value; setCurrentData clamps it on the next draw when the overlay is MA or BOLL.
	 */
	public void setmDataStartIndex(int mDataStartIndex) {
		this.mDataStartIndex = mDataStartIndex;
	}

	/**
	 * Points the window at the newest bars. Orientation 2 shows the last 100 and any other value
	 * the last 48. Example: 300 bars with orientation 2 give start 200.
	 */
	public void resetmDataStartIndex() {
		int showNumber = 0;
		if(KLineData.KLINE_ORIENTATION == 2){
			showNumber = 100;
		}else{
			showNumber = 48;
		}
		if ((mOHLCData != null) && (mOHLCData.size() > showNumber)) {
			mDataStartIndex = mOHLCData.size() - showNumber;
		} else {
			mDataStartIndex = 0;
		}
	}

	/**
	 * Resets the drawn count and the slot count together, so they match again after a pinch has
	 * changed them.
	 */
	public void resetmShowDataNum() {
		if(KLineData.KLINE_ORIENTATION == 1){
			mShowDataNum =  48;
			mScreenShowDataNum = 48;
		}else{
			mShowDataNum =  100;
			mScreenShowDataNum = 100;
		}
	}

	/**
	 * Returning true reports ACTION_DOWN as handled. onTouchEvent returns that result, so the view
	 * keeps receiving the gesture and the detector can time a long press.
	 */
	@Override
	public boolean onDown(MotionEvent e){
		return true;
	}
	@Override
	public void onShowPress(MotionEvent e){
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e){
		return true;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,  float distanceY){
		return true;
	}
	/**
	 * Only sets the flag. onDraw then draws the crosshair, and ACTION_UP clears the flag.
	 */
	@Override
	public void onLongPress(MotionEvent e){
		mIsLongPressed = true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,	float velocityY){
		return false;
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		super.onLayout(changed, left, top, right, bottom);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
