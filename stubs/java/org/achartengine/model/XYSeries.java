// Replacement for AChartEngine's XYSeries (charts library, not served by Maven Central): one line's
// points, kept in the order of their x values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<Double> xs = new ArrayList<>();
    private final List<Double> ys = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    /** Adds a point in its place by x; a point at an x already held replaces it. */
    public synchronized void add(double x, double y) {
        int index = Collections.binarySearch(xs, x);
        // A repeated x overwrites the old point here; AChartEngine's XYSeries nudges the new x
        // slightly and keeps both points.
        if (index >= 0) {
            ys.set(index, y);
        } else {
            xs.add(-index - 1, x);
            ys.add(-index - 1, y);
        }
    }

    public synchronized void clear() {
        xs.clear();
        ys.clear();
    }

    public synchronized int getItemCount() {
        return xs.size();
    }

    public synchronized double getX(int index) {
        return xs.get(index);
    }

    public synchronized double getY(int index) {
        return ys.get(index);
    }
}
