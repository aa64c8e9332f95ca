// Replacement for AChartEngine's DoughnutChart (charts library, not served by Maven Central): each
// category of the series drawn as a ring, outermost first, its parts in the colours of the
// renderer's series renderers by index, starting at the renderer's start angle.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * No category titles, part titles or labels are drawn, unlike AChartEngine's doughnut chart.
 */
public class DoughnutChart extends AbstractChart {
    private final MultipleCategorySeries mDataset;
    private final DefaultRenderer mRenderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int categories = mDataset.getCategoriesCount();
        if (categories == 0 || mRenderer.getSeriesRendererCount() == 0) {
            return;
        }
        float outer = Math.min(Math.min(width, height) * 0.35f * mRenderer.getScale(), Math.min(width, height) / 2f);
        float ring = outer * 0.4f / categories;
        float centerX = x + width / 2f;
        float centerY = y + height / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        for (int c = 0; c < categories; c++) {
            double[] values = mDataset.getValues(c);
            double total = 0;
            for (double value : values) {
                total += value;
            }
            if (total <= 0) {
                continue;
            }
            float radius = outer - ring * (c + 0.5f);
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            float angle = mRenderer.getStartAngle();
            for (int i = 0; i < values.length; i++) {
                float sweep = (float) (values[i] / total * 360);
                // Colours wrap by modulo when a ring has more parts than renderers, while
                // AChartEngine indexes the renderers directly.
                paint.setColor(mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount()).getColor());
                canvas.drawArc(oval, angle, sweep, false, paint);
                angle += sweep;
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
