// Replacement for AChartEngine's ChartFactory (charts library, not served by Maven Central): makes
// the chart views the app asks for.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

    public static GraphicalView getDoughnutChartView(Context context, MultipleCategorySeries dataset, DefaultRenderer renderer) {
        // AChartEngine's null and count-match check, which throws IllegalArgumentException, is
        // skipped here.
        return new GraphicalView(context, new DoughnutChart(dataset, renderer));
    }
}
