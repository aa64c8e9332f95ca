/*
 * Wraps K-line data as a list of raw strings together with a volume-per-hand unit; getters and
 * setters only store and return them.
 */
package com.obronia.common.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class KlineDataResponse extends BaseResponse {


    private List<String> data;

    private int volHandUnit;

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setVolHandUnit(int volHandUnit) {
        this.volHandUnit = volHandUnit;
    }

    public int getVolHandUnit() {
        return volHandUnit;
    }

    public List<String> getData() {
        return data;
    }
}
