// Replacement for AChartEngine's AbstractChart (charts library, not served by Maven Central): a
// chart that draws itself into the area a GraphicalView gives it.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {

    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
