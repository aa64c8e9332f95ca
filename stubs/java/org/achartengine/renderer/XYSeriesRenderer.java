// Replacement for AChartEngine's XYSeriesRenderer (charts library, not served by Maven Central):
// how one line is drawn (colour, width, the areas filled beside it); holds what the caller sets.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private boolean fillPoints;
    private float lineWidth = 1;
    private final List<FillOutsideLine> fillOutsideLines = new ArrayList<>();

    /** An area filled beside the line; BELOW fills down from the line to the bottom of the chart. */
    public static class FillOutsideLine {
        /**
         * Only BELOW exists and no colour is held, unlike AChartEngine's FillOutsideLine, which
         * has more types and its own colour.
         */
        public enum Type {
            BELOW
        }

        private final Type type;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }

    public List<FillOutsideLine> getFillOutsideLines() {
        return fillOutsideLines;
    }
}
