package com.obronia.gjs.trade.bean;

import com.obronia.socket.entity.DepthData;

import java.io.Serializable;

/**
 * The quote a buy/sell panel shows for a product: its last price and order book.
 */
public class BaseBuySellData implements Serializable {
    private String productCode;
    private double last;
    private DepthData depth;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public double getLast() {
        return last;
    }

    public void setLast(double last) {
        this.last = last;
    }

    public DepthData getDepth() {
        return depth;
    }

    public void setDepth(DepthData depth) {
        this.depth = depth;
    }
}
