/*
 * Wraps time-sharing data as a list of DayTimeData entries together with a volume-per-hand unit;
 * accessors do no conversion.
 */
package com.obronia.common.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class TimeDataResponse extends BaseResponse {


    private List<DayTimeData> data;

    private int volHandUnit;

    public void setData(List<DayTimeData> data) {
        this.data = data;
    }

    public void setVolHandUnit(int volHandUnit) {
        this.volHandUnit = volHandUnit;
    }

    public int getVolHandUnit() {
        return volHandUnit;
    }

    public List<DayTimeData> getData() {
        return data;
    }
}
