/*
 * Lets the base LineChart draw first, then paints extras over the plot with the same Paint, using
 * the color of the first series renderer. The setters only store flags and values, which show on
 * the next draw. Only the first series of the dataset is read, and when it is empty only the high
 * price label is drawn.
 */
package com.obronia.gjs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.obronia.common.utils.MiscUtil;

import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Time-share line of one product: the line of the minutes, and on request a filled dot on the
 * last point, a dashed line at the last price with the price in a box at the right, and the top
 * price of the axis at the top left.
 */
public class SimpleTimesChart extends LineChart {
    private boolean lastPointFill;
    private boolean lastPriceRect;
    private double lastPrice;
    private String highPrice;

    public SimpleTimesChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Context context) {
        super(dataset, renderer);
    }

    public void setLastPointFill(boolean lastPointFill) {
        this.lastPointFill = lastPointFill;
    }

    public void setLastPriceRect(boolean lastPriceRect) {
        this.lastPriceRect = lastPriceRect;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        super.draw(canvas, x, y, width, height, paint);
        int color = ((XYSeriesRenderer) mRenderer.getSeriesRendererAt(0)).getColor();
        paint.setTextSize(mRenderer.getLabelsTextSize());
        if (highPrice != null) {
            paint.setColor(mRenderer.getYLabelsColor());
            // Ascent is negative, so subtracting it moves the baseline down until the text's top
            // meets the plot's top edge.
            canvas.drawText(highPrice, plot.left, plot.top - paint.ascent(), paint);
        }
        XYSeries series = mDataset.getSeriesAt(0);
        if (series.getItemCount() == 0) {
            return;
        }
        // lastPrice comes from setLastPrice and not from the series, so the line sits at whatever
        // price the caller gives.
        float priceY = toScreenY(lastPrice);
        if (lastPriceRect) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setPathEffect(new DashPathEffect(new float[]{6, 4}, 0));
            canvas.drawLine(plot.left, priceY, plot.right, priceY, paint);
            // Path effect and style are reset so the box that follows is filled and solid.
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            String price = MiscUtil.roundFormat((float) lastPrice, 2);
            float textWidth = paint.measureText(price);
            float textHeight = paint.descent() - paint.ascent();
            // The box is the text width plus 8 pixels wide, flush with the plot's right edge, and
            // one text line high, centred on the price line.
            canvas.drawRect(plot.right - textWidth - 8, priceY - textHeight / 2, plot.right, priceY + textHeight / 2, paint);
            paint.setColor(Color.WHITE);
            // Shifting the baseline by half of ascent plus descent centres the text vertically on
            // priceY; the x position leaves 4 pixels of box on each side.
            canvas.drawText(price, plot.right - textWidth - 4, priceY - (paint.ascent() + paint.descent()) / 2, paint);
        }
        if (lastPointFill) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            int last = series.getItemCount() - 1;
            // A dot of radius 4 at the screen position of the last point.
            canvas.drawCircle(toScreenX(series.getX(last)), toScreenY(series.getY(last)), 4, paint);
        }
    }
}
