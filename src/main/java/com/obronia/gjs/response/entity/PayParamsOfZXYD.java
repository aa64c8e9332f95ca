/*
 * A response carrying the two values the card-payment step needs, on top of the status fields
 * inherited from BaseResponse, which should be checked before orderno and merid are read.
 */
package com.obronia.gjs.response.entity;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The card-payment order made for a transfer in: its order number and merchant id, handed to the card-payment module.
 */
public class PayParamsOfZXYD extends BaseResponse {
    private String orderno;
    private String merid;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }
}
