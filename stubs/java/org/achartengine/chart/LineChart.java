// Replacement for AChartEngine's LineChart (charts library, not served by Maven Central): draws
// each series of the dataset as a plain line over the renderer's axis ranges, the area below it
// filled where its renderer asks, grid lines and texts at the renderer's text labels, and the axes.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * Axis ranges are never computed from the data, and no title, legend or numeric axis labels are
 * drawn, unlike AChartEngine's XY charts.
 */
public class LineChart extends AbstractChart {
    protected final XYMultipleSeriesDataset mDataset;
    protected final XYMultipleSeriesRenderer mRenderer;
    /** The plotting area of the last draw, inside the renderer's margins. */
    protected final RectF plot = new RectF();

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] margins = mRenderer.getMargins();
        plot.set(x + margins[1], y + margins[0], x + width - margins[3], y + height - margins[2]);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setColor(mRenderer.getMarginsColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(plot, paint);
        }
        Map<Double, String> xLabels = mRenderer.getXTextLabels();
        Map<Double, String> yLabels = mRenderer.getYTextLabels();
        paint.setStrokeWidth(1);
        paint.setColor(mRenderer.getGridColor());
        if (mRenderer.isShowCustomTextGridX()) {
            for (double value : xLabels.keySet()) {
                canvas.drawLine(toScreenX(value), plot.top, toScreenX(value), plot.bottom, paint);
            }
        }
        if (mRenderer.isShowCustomTextGridY()) {
            for (double value : yLabels.keySet()) {
                canvas.drawLine(plot.left, toScreenY(value), plot.right, toScreenY(value), paint);
            }
        }
        paint.setColor(mRenderer.getAxesColor());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        paint.setColor(mRenderer.getYAxisColor());
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);

        for (int i = 0; i < mDataset.getSeriesCount() && i < mRenderer.getSeriesRendererCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            float[] points = new float[series.getItemCount() * 2];
            for (int j = 0; j < series.getItemCount(); j++) {
                points[2 * j] = toScreenX(series.getX(j));
                points[2 * j + 1] = toScreenY(series.getY(j));
            }
            drawSeries(canvas, paint, points, (XYSeriesRenderer) mRenderer.getSeriesRendererAt(i));
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mRenderer.getLabelsTextSize());
        paint.setColor(mRenderer.getXLabelsColor());
        paint.setTextAlign(mRenderer.getXLabelsAlign());
        for (Map.Entry<Double, String> label : xLabels.entrySet()) {
            // X labels sit just above the bottom axis inside the plot, whereas AChartEngine draws
            // them below the axis in the margin.
            canvas.drawText(label.getValue(), toScreenX(label.getKey()), plot.bottom - paint.descent(), paint);
        }
        paint.setColor(mRenderer.getYLabelsColor());
        paint.setTextAlign(mRenderer.getYLabelsAlign());
        // Y labels go inside the plot by their alignment, not left of the axis in the margin as in
        // AChartEngine.
        float labelX = mRenderer.getYLabelsAlign() == Paint.Align.RIGHT ? plot.right - 2
                : mRenderer.getYLabelsAlign() == Paint.Align.LEFT ? plot.left + 2 : plot.centerX();
        for (Map.Entry<Double, String> label : yLabels.entrySet()) {
            canvas.drawText(label.getValue(), labelX, toScreenY(label.getKey()) - paint.descent(), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** Draws one series through its screen points (x0, y0, x1, y1, ...). */
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, XYSeriesRenderer renderer) {
        if (points.length < 4) {
            return;
        }
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            line.lineTo(points[i], points[i + 1]);
        }
        for (XYSeriesRenderer.FillOutsideLine fill : renderer.getFillOutsideLines()) {
            if (fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.BELOW) {
                Path area = new Path(line);
                area.lineTo(points[points.length - 2], plot.bottom);
                area.lineTo(points[0], plot.bottom);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                int color = renderer.getColor();
                // The fill takes the line's colour at alpha 48, whereas AChartEngine's
                // FillOutsideLine carries a colour of its own.
                paint.setColor(Color.argb(48, Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawPath(area, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(renderer.getLineWidth());
        paint.setColor(renderer.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    protected float toScreenX(double x) {
        double range = mRenderer.getXAxisMax() - mRenderer.getXAxisMin();
        return (float) (plot.left + (x - mRenderer.getXAxisMin()) / (range == 0 ? 1 : range) * plot.width());
    }

    protected float toScreenY(double y) {
        double range = mRenderer.getYAxisMax() - mRenderer.getYAxisMin();
        return (float) (plot.bottom - (y - mRenderer.getYAxisMin()) / (range == 0 ? 1 : range) * plot.height());
    }
}
