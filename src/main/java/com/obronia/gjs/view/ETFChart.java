/*
 * All drawing comes from achartengine's LineChart: the dataset supplies the series, and the
 * renderer sets their colours, axes and labels.
 */
package com.obronia.gjs.view;

import android.content.Context;

import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * The line of an ETF's net holdings by day, drawn as the renderer sets it.
 */
public class ETFChart extends LineChart {

    public ETFChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Context context) {
        super(dataset, renderer);
    }
}
