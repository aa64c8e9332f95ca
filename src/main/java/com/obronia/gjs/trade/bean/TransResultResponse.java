/*
 * Response carrying two time strings, otTime and stTime, beside the BaseResponse fields. Both stay
 * null until set.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class TransResultResponse extends BaseResponse {

    private String otTime;
    private String stTime;

    public String getOtTime() {
        return otTime;
    }

    public String getStTime() {
        return stTime;
    }

    public void setOtTime(String otTime) {
        this.otTime = otTime;
    }

    public void setStTime(String stTime) {
        this.stTime = stTime;
    }


}
