/*
 * A quote-socket message whose data is one GoodsMarketItem quote, plus the inherited event and
 * param.
 */
package com.obronia.socket.entity;

import com.obronia.gjs.home.bean.GoodsMarketItem;

/**
 * The latest quote of one subscribed product.
 */
public class TickerResponse extends SocketResponseBase {
    private GoodsMarketItem data;

    public GoodsMarketItem getData() {
        return data;
    }

    public void setData(GoodsMarketItem data) {
        this.data = data;
    }
}
