/*
 * Data for one line, plus three static periods shared by every instance.
 */
package com.obronia.common.kline.entity;

import java.util.List;

/**
 * One average line of a chart: its title, colour and one value per bar. MA1..MA3 are the periods
 * of the K-line chart's three moving averages (Utils.setMAParams and resetMA set them).
 */
public class MALineEntity {
    /**
     * Static and mutable, so changing a period affects every chart that reads it.
     */
    public static int MA1 = 5;
    public static int MA2 = 10;
    public static int MA3 = 30;

    private String title;
    private int lineColor;
    /**
     * Held by reference, so later changes to the caller's list show in the line.
     */
    private List<Float> lineData;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public List<Float> getLineData() {
        return lineData;
    }

    public void setLineData(List<Float> lineData) {
        this.lineData = lineData;
    }
}
