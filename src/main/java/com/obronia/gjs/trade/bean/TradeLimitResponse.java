/*
 * Response body holding buyMax and sellMax as ints; both default to 0 when never set and are
 * returned exactly as set, with no sign check.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class TradeLimitResponse extends BaseResponse {

    private static final long serialVersionUID = -6050061120444592216L;

    private int buyMax;
    private int sellMax;

    public int getBuyMax() {
        return buyMax;
    }

    public void setBuyMax(int buyMax) {
        this.buyMax = buyMax;
    }

    public int getSellMax() {
        return sellMax;
    }

    public void setSellMax(int sellMax) {
        this.sellMax = sellMax;
    }

}
