/*
 * Holds one day's time-series data: the previous close, a list of raw string entries and a time
 * string, with plain getters and setters that do no conversion.
 */
package com.obronia.common.bean;

import java.util.List;

public class DayTimeData {

    private double lastClosePrice;

    private List<String> data;

    private String time;

    public double getLastClosePrice() {
        return lastClosePrice;
    }

    public List<String> getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
