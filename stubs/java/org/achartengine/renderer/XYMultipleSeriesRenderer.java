// Replacement for AChartEngine's XYMultipleSeriesRenderer (charts library, not served by Maven
// Central): the axes' ranges, the text labels put at chosen values, the grid and label colours of
// an XY chart; holds what the caller sets. Labels come only from the text labels added.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    /**
     * Ranges start at 0 here, whereas AChartEngine leaves them unset and takes them from the
     * series data, so an unset range here is zero wide.
     */
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMin;
    private double yAxisMax;
    private int marginsColor = Color.TRANSPARENT;
    private int xLabels;
    private int yLabels;
    private final TreeMap<Double, String> xTextLabels = new TreeMap<>();
    private final TreeMap<Double, String> yTextLabels = new TreeMap<>();
    private boolean showCustomTextGridX;
    private boolean showCustomTextGridY;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private int yAxisColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    /**
     * Zoom flags, point size and label rounding are only held: nothing here zooms, draws points or
     * rounds labels.
     */
    private boolean zoomXEnabled = true;
    private boolean zoomYEnabled = true;
    private float pointSize = 3;
    private boolean xRoundedLabels = true;

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public synchronized void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public synchronized void clearXTextLabels() {
        xTextLabels.clear();
    }

    public synchronized Map<Double, String> getXTextLabels() {
        return new TreeMap<>(xTextLabels);
    }

    public synchronized void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public synchronized void clearYTextLabels() {
        yTextLabels.clear();
    }

    public synchronized Map<Double, String> getYTextLabels() {
        return new TreeMap<>(yTextLabels);
    }

    public boolean isShowCustomTextGridX() {
        return showCustomTextGridX;
    }

    public void setShowCustomTextGridX(boolean show) {
        showCustomTextGridX = show;
    }

    public boolean isShowCustomTextGridY() {
        return showCustomTextGridY;
    }

    public void setShowCustomTextGridY(boolean show) {
        showCustomTextGridY = show;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public int getYAxisColor() {
        return yAxisColor;
    }

    public void setYAxisColor(int color) {
        yAxisColor = color;
    }

    public int getYLabelsColor() {
        return yLabelsColor;
    }

    /** The colour of the labels of the Y axis of that index; this chart has one Y axis. */
    public void setYLabelsColor(int axis, int color) {
        yLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomXEnabled = x;
        zoomYEnabled = y;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setXRoundedLabels(boolean rounded) {
        xRoundedLabels = rounded;
    }
}
