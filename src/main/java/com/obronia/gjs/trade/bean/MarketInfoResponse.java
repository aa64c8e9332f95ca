/*
 * Response body wrapping one GoodsTickerInfo in its data field, which stays null until setData is
 * called.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class MarketInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -2295370114204945486L;

    private GoodsTickerInfo data;

    public GoodsTickerInfo getData() {
        return data;
    }

    public void setData(GoodsTickerInfo data) {
        this.data = data;
    }
}
