// Replacement for AChartEngine's MultipleCategorySeries (charts library, not served by Maven
// Central): the rings of a doughnut chart, each a list of titled values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleCategorySeries {
    private final String title;
    private final List<String[]> titles = new ArrayList<>();
    private final List<double[]> values = new ArrayList<>();

    public MultipleCategorySeries(String title) {
        this.title = title;
    }

    /** Adds a ring: the titles of its parts and their values, by the same index. */
    public void add(String[] titles, double[] values) {
        this.titles.add(titles);
        this.values.add(values);
    }

    public int getCategoriesCount() {
        return values.size();
    }

    public double[] getValues(int category) {
        return values.get(category);
    }
}
