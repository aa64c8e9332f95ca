// Replacement for AChartEngine's DefaultRenderer (charts library, not served by Maven Central):
// the look of a whole chart and its series renderers; holds what the caller sets. There is no
// zooming, panning, legend or value text: those settings are kept and not drawn.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 10;
    private boolean showGrid;
    private boolean showLegend = true;
    private boolean showLabels = true;
    private boolean displayValues;
    private boolean zoomButtonsVisible;
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;
    private boolean externalZoomEnabled;
    private float startAngle;
    private float scale = 1;
    private int[] margins = {20, 30, 10, 20};

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void addSeriesRenderer(int index, SimpleSeriesRenderer renderer) {
        renderers.add(index, renderer);
    }

    public void removeAllRenderers() {
        renderers.clear();
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    /**
     * Unlike AChartEngine, whose DefaultRenderer reads these back through getLabelsColor,
     * isShowGrid, isShowLegend, isShowLabels, isDisplayValues, isZoomButtonsVisible, isPanEnabled,
     * isZoomEnabled and isExternalZoomEnabled, this stub has no getters for labelsColor or the
     * flags set below, so these setters only store their values.
     */
    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setDisplayValues(boolean display) {
        displayValues = display;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setExternalZoomEnabled(boolean enabled) {
        externalZoomEnabled = enabled;
    }

    public float getStartAngle() {
        return startAngle;
    }

    /** The angle in degrees where the first slice of a round chart starts (0 is three o'clock). */
    public void setStartAngle(float angle) {
        startAngle = angle;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The chart's margins: top, left, bottom, right. */
    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }
}
