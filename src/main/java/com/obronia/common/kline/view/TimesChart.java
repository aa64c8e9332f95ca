/*
 * Draws a price chart for one or several trading days: a line of closing prices and a line of
 * average prices in an upper panel, scaled around a previous close, and volume bars in a lower
 * panel. Callers pass data through the setters. setTimeDataList or setOhlcList works out the price
 * extremes, the largest amount and the average-price series. On each draw, onDraw works out the
 * layout and price scale and then paints the grid, labels, lines and bars. A long press that
 * onTouchEvent detects makes the next draw show a crosshair at the touched sample and report that
 * sample through changeWindow. setDaynum has to be called before setTimeDataList. The quantum
 * arrays and totalTime have to be set before the first draw.
 */
package com.obronia.common.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obronia.common.kline.R;
import com.obronia.common.kline.entity.MALineEntity;
import com.obronia.common.kline.entity.OHLCEntity;
import com.obronia.common.kline.entity.TimeData;
import com.obronia.common.utils.KlineConstants;
import com.obronia.common.utils.MAUtil;
import com.obronia.common.utils.MiscUtil;
import com.obronia.common.utils.PixelUtil;
import com.obronia.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the height into an upper price panel centered on preClosePrice, a gap of marginMiddle and
 * a volume panel of fixed height mLowerChartHeight. Every sample gets an equal slice of the plot
 * width.
 */
public class TimesChart extends GridChart {

    public String exChange = "";

    /**
     * Outline of the area under the price line. onDraw replaces it with a new Path every frame, so
     * points from the previous frame are not added to it again.
     */
    private Path paths;
    /**
     * Widths of the single-day sessions, in the same units as totalTime. Drawing adds them up, so
     * each vertical line sits at the running end of a session; for example, {2, 2} puts lines at 2
     * and 4 units.
     */
    private float[] quantumLength;
    /**
     * Axis labels paired by index with quantumLength, so there must be at least as many labels as
     * lengths.
     */
    private String[] quantums;
    /**
     * Length of one day; init multiplies it by 60 to get the number of sample slots per day.
     */
    private int totalTime;
    private List<OHLCEntity> ohlcList;
    /**
     * Number of slots across the whole width, totalTime * 60 * daynum; for example, 4 and 1 give
     * 240.
     */
    private int candleCount;
    /**
     * Highest of every close and every average value, so both lines fit inside the scale.
     */
    private float highPrice;
    /**
     * Lowest of every close and every average value.
     */
    private float lowPrice;
    /**
     * Price drawn on the middle horizontal line; the line heights and the percentage labels are
     * measured from it.
     */
    private float preClosePrice;
    /**
     * The larger distance of highPrice or lowPrice from preClosePrice, used for both halves so the
     * scale is symmetric.
     */
    private float maxAmplitudePrice;
    private float pixelPerPrice;
    /**
     * Horizontal step between neighbouring samples.
     */
    private float pixelPerMinute;
    //长按判断用到，上一次x坐标
    private float lastX = 0;
    //长按判断用到，上一次y坐标
    private float lastY = 0;
    //长按判断用到，上一次按下的时间
    private long lastTime = 0;
    //绘制焦点的时候用到 当前x坐标
    private float touchX;
    // 当前图形显示的天数
    private int daynum;
    private List<TimeData> timeDataList;
    /**
     * Canvas from the latest onDraw, kept so the touch handler can use it.
     */
    private Canvas canvas;
    /**
     * Half the height of the price panel, so the middle line sits at marginTop + latitudeSpacing.
     */
    protected float latitudeSpacing;
    /**
     * For one day, the width of one totalTime unit; for several days, the width of one day.
     */
    protected float longitudeSpacing;

    /**
     * Average-price series rebuilt by setOhlcList, with one value per sample.
     */
    private MALineEntity MA;
    /**
     * Largest amount; it maps to the full height of the volume panel.
     */
    private float maxAmount;

    /**
     * 下半部图表高度
     */
    protected float mLowerChartHeight;
    /**
     * 上半部图表高度
     */
    protected float mUperChartHeight;

    public TimesChart(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TimesChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TimesChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // Nothing is drawn until setOhlcList has accepted data. The order matters: init sets the
        // layout that maxAmplitude needs for pixelPerPrice, and every draw step after them reads
        // both.
        if (ohlcList != null && ohlcList.size() > 0) {
            paths = new Path();
            init();
            maxAmplitude();
            drawLatitudeLines(canvas);
            drawLongitudeLines(canvas);
            drawXTitle(canvas);
            drawYTitles(canvas);
            drawLines(canvas);
            drawAmount(canvas);
            drawAverageLine(canvas);
            drawFillBackground(canvas);
            drawFingerCross(canvas);
        }
    }

    private void initView() {
        setWillNotDraw(false);
        //使用软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mLowerChartHeight = PixelUtil.dp2px(mContext, 65);
        marginMiddle = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_MIDDLE);
        marginBottom = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_BOTTOM);
        marginLeft = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_LEFT);
        marginRight = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_RIGHT);
        marginTop = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_TOP);
        marginHighTop = PixelUtil.dp2px(mContext, KlineConstants.DEFAULT_MARGIN_HIGH_TOP);
        fontSize = PixelUtil.sp2px(mContext, 10f);
    }

    private void init() {
        viewHeight = getHeight();
        viewWidth = getWidth();
        // The price panel gets whatever height is left after the fixed volume panel, the gap and
        // the bottom margin.
        mUperChartHeight = viewHeight - mLowerChartHeight - marginMiddle - marginBottom;
        //横线间隔
        latitudeSpacing = mUperChartHeight / 2;
        candleCount = totalTime * 60 * daynum;
        // Example: a width of 720 with 20 px side margins and 240 slots gives 680 / 240, about
        // 2.83 px per sample.
        pixelPerMinute = (viewWidth - marginLeft - marginRight) / candleCount;
        // The branch below overwrites this value. With one day the columns follow totalTime units;
        // with several days each column is one day.
        longitudeSpacing = (viewWidth - marginLeft * 2) / totalTime;
        if (daynum == 1) {
            longitudeSpacing = (viewWidth - marginLeft * 2) / totalTime;
        } else {
            longitudeSpacing = (viewWidth - marginLeft * 2) / daynum;
        }
    }

    /**
     * 绘制竖线
     *
     * @param canvas
     */
    private void drawLongitudeLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(Utils.lineColor));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0f);
        // A single day draws one line at the running end of each session and none at the left
        // edge. Several days draw one line at the start of each day, beginning at the left edge.
        if (daynum == 1) {
            float length = 0;
            for (int i = 0; i < quantumLength.length; i++) {
                length += quantumLength[i];
                // Each line is drawn in two pieces so it skips the gap between the price and
                // volume panels.
                canvas.drawLine(marginLeft + longitudeSpacing * length, marginTop, marginLeft + longitudeSpacing * length, mUperChartHeight, paint);
                canvas.drawLine(marginLeft + longitudeSpacing * length, marginTop + mUperChartHeight + marginMiddle, marginLeft + longitudeSpacing * length, viewHeight - marginBottom, paint);
            }
        } else {
            for (int i = 0; i < daynum; i++) {
                canvas.drawLine(marginLeft + longitudeSpacing * i, marginTop, marginLeft + longitudeSpacing * i, mUperChartHeight, paint);
                canvas.drawLine(marginLeft + longitudeSpacing * i, marginTop + mUperChartHeight + marginMiddle, marginLeft + longitudeSpacing * i, viewHeight - marginBottom, paint);
            }
        }
    }

    /**
     * 绘制横线
     *
     * @param canvas
     */
    private void drawLatitudeLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(Utils.lineColor));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.0f);
        // Five lines: the top of the price panel, the preClosePrice line, the bottom of the price
        // panel, and the top and bottom of the volume panel.
        canvas.drawLine(marginLeft, marginTop, viewWidth - marginRight, marginTop, paint);
        canvas.drawLine(marginLeft, marginTop + latitudeSpacing, viewWidth - marginRight, marginTop + latitudeSpacing, paint);
        canvas.drawLine(marginLeft, marginTop + latitudeSpacing * 2, viewWidth - marginRight, marginTop + latitudeSpacing * 2, paint);
        canvas.drawLine(marginLeft, marginTop + latitudeSpacing * 2 + marginMiddle, viewWidth - marginRight, marginTop + latitudeSpacing * 2 + marginMiddle, paint);
        canvas.drawLine(marginLeft, marginTop + latitudeSpacing * 2 + marginMiddle + mLowerChartHeight, viewWidth - marginRight, marginTop + latitudeSpacing * 2 + marginMiddle + mLowerChartHeight, paint);
    }

    /**
     * 绘制x轴文字
     *
     * @param canvas
     */
    public void drawXTitle(Canvas canvas) {
        Paint mPaintText = new Paint();
        mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
        mPaintText.setTextSize(fontSize);
        mPaintText.setAntiAlias(true);
        // The first session label is left-aligned and the last is right-aligned so neither runs
        // past the chart edge; the labels in between are centered on their session's running end.
        if (daynum == 1) {
            float length = 0;
            for (int i = 0; i < quantumLength.length; i++) {
                length += quantumLength[i];
                float textLength = mPaintText.measureText(quantums[i]);
                if (i == 0) {
                    // A baseline of viewHeight - marginBottom + fontSize puts the text one text
                    // height down into the bottom margin.
                    canvas.drawText(quantums[i], marginLeft, viewHeight - marginBottom + fontSize, mPaintText);
                } else if (i == quantumLength.length - 1) {
                    canvas.drawText(quantums[i], viewWidth - marginRight - textLength, viewHeight - marginBottom + fontSize, mPaintText);
                } else {
                    canvas.drawText(quantums[i], marginLeft + longitudeSpacing * length - textLength / 2, viewHeight - marginBottom + fontSize, mPaintText);
                }
            }
        } else {
            for (int i = 0; i < timeDataList.size(); i++) {
                TimeData timeData = timeDataList.get(i);
                // Dates arrive as yyyyMMdd and are shown as MM-dd, centered in their own day
                // column.
                String dateStr = MiscUtil.getSimpleTimeFormat(timeData.getTime(), "yyyyMMdd", "MM-dd");
                float textLength = mPaintText.measureText(dateStr);
                canvas.drawText(dateStr, marginLeft + (longitudeSpacing * i + (longitudeSpacing - textLength) / 2), viewHeight - marginBottom + fontSize, mPaintText);
            }
        }
    }


    private void drawYTitles(Canvas canvas) {
        Paint mPaintText = new Paint();
        mPaintText.setTextSize(fontSize);
        mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
        String preCloseText = MiscUtil.roundFormat(preClosePrice, 2, 4);
        // All three price labels use the x position from this one measurement, so they line up
        // against the right edge with the width of a trailing space as padding.
        float textLength = mPaintText.measureText(preCloseText + " ");
        // Adding fontSize / 3 to the baseline roughly centers the text on the middle line.
        canvas.drawText(preCloseText + "", viewWidth - textLength, marginTop + latitudeSpacing + fontSize / 3, mPaintText);
        String lowPriceText = MiscUtil.roundFormat(preClosePrice - maxAmplitudePrice, 2, 4);
        // The low and high labels are moved inward by marginHighTop, the same inset that
        // maxAmplitude leaves at each end of the scale.
        canvas.drawText(lowPriceText, viewWidth - textLength, marginTop + latitudeSpacing * 2 + fontSize / 3 - marginHighTop, mPaintText);
        String highPriceText = MiscUtil.roundFormat(preClosePrice + maxAmplitudePrice, 2, 4);
        canvas.drawText(highPriceText, viewWidth - textLength, marginTop + fontSize / 3 + marginHighTop, mPaintText);
        // Percentages are the amplitude relative to preClosePrice; for example, an amplitude of
        // 0.5 on a close of 10 gives -5 and 5 percent, drawn at the left edge.
        String lowPercentText = MiscUtil.roundFormat(-maxAmplitudePrice / preClosePrice * 100, 2, 4) + "%";
        canvas.drawText(lowPercentText, marginLeft, marginTop + latitudeSpacing * 2 + fontSize/3 - marginHighTop, mPaintText);
        String highPercentText = MiscUtil.roundFormat(maxAmplitudePrice / preClosePrice * 100, 2, 4) + "%";
        canvas.drawText(highPercentText, marginLeft, marginTop + fontSize/3  + marginHighTop, mPaintText);
    }

    private void drawLines(Canvas canvas) {
        if (ohlcList == null || ohlcList.size() < 1) {
            return;
        }
        Paint mPaintLine = new Paint();
        float xPoint = 0;
        float yPoint = 0;
        float lastXPoint = 0;
        float lastYPoint = 0;
        mPaintLine.setStrokeWidth(2f);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setColor(getResources().getColor(R.color.color_528bf4));
        xPoint = marginLeft;
        //起始点坐标
        lastXPoint = marginLeft;
        // Because mUperChartHeight is 2 * latitudeSpacing, this equals marginTop +
        // latitudeSpacing, which is the preClosePrice line.
        lastYPoint = mUperChartHeight + marginTop - latitudeSpacing;
        paths.moveTo(marginLeft, mUperChartHeight);
        for (int i = 0; i < ohlcList.size(); i++) {
            // x moves forward before it is used, so sample i sits at marginLeft + (i + 1) *
            // pixelPerMinute.
            xPoint += pixelPerMinute;
            OHLCEntity ohlc = ohlcList.get(i);
            // y is built up step by step: the first sample is offset from preClosePrice and each
            // later sample by its change from the previous close. Example with 20 px per unit and
            // a previous close of 10: closes of 10.2 and then 10.1 move y up 4 px and then down 2
            // px, ending 2 px above the baseline.
            if (i == 0) {
                yPoint = (float) ((ohlc.getClose() - preClosePrice) * pixelPerPrice);
            } else {
                OHLCEntity pohlc = ohlcList.get(i - 1);
                yPoint = (float) ((ohlc.getClose() - pohlc.getClose()) * pixelPerPrice);
            }
            float startX = lastXPoint;
            float startY = lastYPoint;
            float stopX = xPoint;
            float stopY = lastYPoint - yPoint;
            // Sample 0 only sets the starting point; segments begin at sample 1, so a single
            // sample draws no line.
            if (i != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaintLine);
            }
            //重置起始点坐标
            lastXPoint = xPoint;
            lastYPoint = lastYPoint - yPoint;
            if (i != 0) {
                paths.lineTo(lastXPoint, lastYPoint);
            }
        }
        // Closes the fill shape by going down below the price panel and back to its start at the
        // left edge.
        paths.lineTo(lastXPoint, mUperChartHeight + marginTop + marginHighTop);
        paths.close();
        //绘制填充效果
        mPaintLine.setColor(getResources().getColor(R.color.color_568eff));
        float maxPriceHeight = (highPrice - preClosePrice) * pixelPerPrice;
        // The gradient runs from the bottom of the price panel up to the height of highPrice and
        // is mirrored beyond that range.
        LinearGradient gradient = new LinearGradient(marginLeft, mUperChartHeight, marginLeft, latitudeSpacing + marginTop + marginHighTop - maxPriceHeight, getResources().getColor(R.color.color_000000), getResources().getColor(R.color.color_19568eff), Shader.TileMode.MIRROR);
        mPaintLine.setShader(gradient);
        canvas.drawPath(paths, mPaintLine);
    }


    private void drawAverageLine(Canvas canvas) {
        // At least two average values are needed, because the first one only sets the starting
        // point.
        if (MA == null || MA.getLineData() == null || MA.getLineData().size() <= 1) {
            return;
        }
        Paint mPaintLine = new Paint();
        float xPoint = 0;
        float yPoint = 0;
        float lastXPoint = 0;
        float lastYPoint = 0;
        mPaintLine.setStrokeWidth(2f);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setColor(getResources().getColor(R.color.color_c29f5f));
        xPoint = marginLeft;
        lastXPoint = marginLeft;
        lastYPoint = marginTop + latitudeSpacing;
        for (int i = 0; i < MA.getLineData().size(); i++) {
            float price = MA.getLineData().get(i);
            // Unlike in drawLines, y is worked out directly from each value, so rounding error
            // does not build up.
            yPoint = (price - preClosePrice) * pixelPerPrice;
            xPoint += pixelPerMinute;
            float startX = lastXPoint;
            float startY = lastYPoint;
            float stopX = xPoint;
            float stopY = marginTop + latitudeSpacing - yPoint;
            if (i != 0) {
                canvas.drawLine(startX, startY, stopX, stopY, mPaintLine);
            }
            lastXPoint = xPoint;
            lastYPoint = marginTop + latitudeSpacing - yPoint;
        }
    }

    private void drawAmount(Canvas canvas) {
        if (ohlcList == null || ohlcList.size() < 1) {
            return;
        }
        Paint mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setTextSize(fontSize);
        // Bars are half a sample slot wide, which leaves space between neighbours.
        mPaintText.setStrokeWidth(pixelPerMinute * 0.5f);
        mPaintText.setColor(getResources().getColor(R.color.color_5d626e));
        String maxAmounts = null;
        // Amounts below 10000 are shown as a whole number; larger ones go through roundFormat2.
        if (maxAmount < 10000) {
            maxAmounts = (int) maxAmount + " ";
        } else {
            maxAmounts = MiscUtil.roundFormat2(maxAmount, 2);
        }
        float textLength = mPaintText.measureText(maxAmounts);
        // The largest-amount label sits at the top right of the volume panel.
        canvas.drawText(maxAmounts, viewWidth - textLength, viewHeight - mLowerChartHeight - marginBottom + fontSize, mPaintText);
        float amountSpacing = mLowerChartHeight;
        float startX = marginLeft;
        float startY = viewHeight - marginBottom;
        // Pixels per unit of amount, so maxAmount fills the whole panel; for example, a 130 px
        // panel with maxAmount 5000 draws an amount of 2500 as a 65 px bar.
        double preAmountHeight = amountSpacing / maxAmount;
        for (int i = 0; i < ohlcList.size(); i++) {
            OHLCEntity ohlc = ohlcList.get(i);
            double amountHeight = ohlc.getAmount() * preAmountHeight;
            startX += pixelPerMinute;
            float lastXPoint = startX;
            float lastYPoint = (float) (startY - amountHeight);
            // A close at or above the open uses one color, and a lower close uses the other.
            if (ohlc.getClose() >= ohlc.getOpen()) {
                mPaintText.setColor(getResources().getColor(R.color.color_ff5949));
            } else {
                mPaintText.setColor(getResources().getColor(R.color.color_56c054));
            }
            if (ohlc.getAmount() != 0.0)
                canvas.drawLine(startX, startY, lastXPoint, lastYPoint, mPaintText);
        }
    }

    private void drawFingerCross(Canvas canvas) {
        // Runs only during a long press, using the touchX that onTouchEvent set.
        if (mIsLongPressed) {
            canvas.restore();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.color_578ffe));
            paint.setStrokeWidth(1);
            paint.setAntiAlias(false);
            paint.setDither(false);
            paint.setTextSize(fontSize);
            // Maps the touch to a sample and clamps the result to the list; for example, a touch
            // 100 px right of marginLeft at 2.5 px per sample picks index 40.
            int index = (int) ((touchX - marginLeft) / pixelPerMinute);
            if (index < 0) {
                index = 0;
            } else if (index >= ohlcList.size()) {
                index = ohlcList.size() - 1;
            }
            OHLCEntity ohlc = ohlcList.get(index);
            float startX = marginLeft + index * pixelPerMinute;
            float startY = marginTop;
            float stopX = startX;
            float stopY = viewHeight - marginBottom;
            Path path = new Path();
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
            //画虚线
            paint.setPathEffect(new DashPathEffect(new float[]{1, 2, 4, 8}, 1));
            canvas.drawLine(startX, startY, stopX, stopY, paint);
            float lineStartX = marginLeft;
            float lineStopX = viewWidth - marginRight;
            // The horizontal line goes through the selected close, using the same price-to-height
            // mapping as the price line.
            float priceY = (float) (marginTop + latitudeSpacing - pixelPerPrice * (ohlc.getClose() - preClosePrice));
            path.moveTo(lineStartX, priceY);
            path.lineTo(lineStopX, priceY);
            canvas.drawPath(path, paint);
            //画圈
            paint.setPathEffect(null);
            paint.setStrokeWidth(3);
            canvas.drawCircle(stopX, priceY, 8, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.color_1f1d28));
            canvas.drawCircle(stopX, priceY, 5, paint);
            // The index is clamped again, this time to the size of the average list.
            if (index >= MA.getLineData().size()) {
                index = MA.getLineData().size() - 1;
            }
            float averageY = marginTop + latitudeSpacing - (MA.getLineData().get(index) - preClosePrice) * pixelPerPrice;
            paint.setColor(getResources().getColor(R.color.color_c29f5f));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            canvas.drawCircle(stopX, averageY, 8, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.color_1f1d28));
            canvas.drawCircle(stopX, averageY, 5, paint);
            //底部时间线下部的文字
            String timeStr = MiscUtil.getSimpleTimeFormat(Long.parseLong(ohlc.getDate()), "MM-dd HH:mm");
            float textLength = paint.measureText(timeStr);
            paint.setColor(getResources().getColor(R.color.color_578ffe));
            // The time box is pinned to the left or right plot edge when centering it on startX
            // would spill over; otherwise it is centered on the crosshair.
            if (startX - textLength / 2 - fontPadding < marginLeft) {
                canvas.drawRect(marginLeft, viewHeight - marginBottom, marginLeft + textLength + fontPadding, viewHeight - marginBottom + fontSize + fontPadding, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(timeStr, marginLeft, viewHeight - marginBottom + fontSize, paint);
            } else if (textLength / 2 + startX + fontPadding > viewWidth - marginRight) {
                canvas.drawRect(viewWidth - textLength - marginRight, viewHeight - marginBottom, viewWidth - marginRight, viewHeight - marginBottom + fontSize + fontPadding, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(timeStr, viewWidth - textLength - marginRight, viewHeight - marginBottom + fontSize, paint);
            } else {
                canvas.drawRect(startX - textLength / 2 - fontPadding, viewHeight - marginBottom, textLength / 2 + startX + fontPadding, viewHeight - marginBottom + fontSize + fontPadding, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(timeStr, startX - textLength / 2, viewHeight - marginBottom + fontSize, paint);
            }
            // Tells the listener which half was touched, 1 for the right half and 0 for the left,
            // together with the selected sample.
            int position = touchX > (viewWidth / 2) ? 1 : 0;
            changeWindow.changeWindow(position, 0, ohlc);
        }
    }

    private void initMALineData() {
        // Rebuilt from the whole list every time so it stays index-aligned with ohlcList.
        MA = new MALineEntity();
        MA.setLineData(MAUtil.initAveragePrice(ohlcList));
    }

    private void drawFillBackground(Canvas canvas) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where and when the touch began so a later move can time the press.
                lastX = event.getX();
                lastY = event.getY();
                lastTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger clears the crosshair and calls the listener with (1, 1,
                // null); postInvalidate then redraws the chart without the crosshair.
                mIsLongPressed = false;
                changeWindow.changeWindow(1, 1, null);
                drawFingerCross(canvas);
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float thisX = event.getX();
                float thisY = event.getY();
                long thisTime = System.currentTimeMillis();
                // Once a move arrives 300 ms or more after the down event, the press counts as
                // long until the finger lifts. Before that, touchX keeps its old value.
                if (!mIsLongPressed) {
                    mIsLongPressed = isLongPressed(lastX, lastY, thisX, thisY, lastTime, thisTime, 300);
                }
                touchX = mIsLongPressed ? thisX : touchX;
                postInvalidate();
                break;
            default:
                break;
        }
        // Always consumes the event, so later move and up events keep arriving.
        return true;
    }

    public void setExChange(String exChange) {
        this.exChange = exChange;
    }

    /**
     * Only the elapsed time decides; the coordinates are ignored, so moving the finger does not
     * cancel a long press.
     */
    private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastDownTime, long thisEventTime, long longPressTime) {
        long intervalTime = thisEventTime - lastDownTime;
        return intervalTime >= longPressTime;
    }

    private void maxAmplitude() {
        // A midpoint of high and low above preClosePrice means highPrice is farther away, so the
        // larger distance is always the one kept. Example: 10.6 and 9.8 around 10 give 0.6.
        if ((highPrice + lowPrice) / 2 > preClosePrice) {
            maxAmplitudePrice = highPrice - preClosePrice;
        } else {
            maxAmplitudePrice = preClosePrice - lowPrice;
        }
        // Scales the prices so the amplitude stops marginHighTop short of the panel's top and
        // bottom edges.
        pixelPerPrice = (latitudeSpacing - marginHighTop) / maxAmplitudePrice;
    }

    public void setPreClosePrice(float preClosePrice) {
        this.preClosePrice = preClosePrice;
    }


    public void setQuantums(String[] quantums) {
        this.quantums = quantums;
    }


    public void setQuantumLength(float[] quantumLength) {
        this.quantumLength = quantumLength;
    }


    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }


    public void setOhlcList(List<OHLCEntity> ohlcList) {
        // Null or empty input is ignored and the previous data stays in place.
        if (ohlcList == null || ohlcList.size() == 0)
            return;
        this.ohlcList = ohlcList;
        initMALineData();
        highPrice = (float) ohlcList.get(0).getClose();
        lowPrice = (float) ohlcList.get(0).getClose();
        maxAmount = (float) ohlcList.get(0).getAmount();
        // The loop starts at 0, so the first sample is compared with itself. The average values
        // are read by index i, which relies on there being one per sample.
        for (int i = 0; i < ohlcList.size(); i++) {
            OHLCEntity ohlc = ohlcList.get(i);
            if (ohlc.getClose() > highPrice) {
                highPrice = (float) ohlc.getClose();
            }
            if (MA.getLineData().get(i) > highPrice) {
                highPrice = MA.getLineData().get(i);
            }
            if (ohlc.getClose() < lowPrice) {
                lowPrice = (float) ohlc.getClose();
            }
            if (MA.getLineData().get(i) < lowPrice) {
                lowPrice = MA.getLineData().get(i);
            }
            if (ohlc.getAmount() > maxAmount) {
                maxAmount = (float) ohlc.getAmount();
            }
        }
    }


    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }


    public void setTimeDataList(List<TimeData> timeDataList) {
        if (timeDataList == null || timeDataList.size() == 0)
            return;
        this.timeDataList = timeDataList;
        // Reads daynum, so setDaynum has to be called first. One day uses the last entry's
        // previous close and data. Several days take the first day's previous close as the
        // baseline and join every day's samples in list order.
        if (daynum == 1) {
            TimeData timedata = timeDataList.get(timeDataList.size() - 1);
            preClosePrice = (float) timedata.getLastClosePrice();
            setOhlcList(timedata.getDataList());
        } else {
            TimeData timedata = timeDataList.get(0);
            preClosePrice = (float) timedata.getLastClosePrice();
            List<OHLCEntity> ohlc = new ArrayList<>();
            for (TimeData timeData : timeDataList) {
                List<OHLCEntity> dataOhlc = timeData.getDataList();
                for (int i = 0; i < dataOhlc.size(); i++) {
                    ohlc.add(dataOhlc.get(i));
                }
            }
            setOhlcList(ohlc);
        }
    }
}
