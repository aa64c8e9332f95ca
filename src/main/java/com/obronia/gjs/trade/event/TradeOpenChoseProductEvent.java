/*
 * Immutable event carrying just the chosen product code.
 */
package com.obronia.gjs.trade.event;

/**
 * 选择商品
 */
public class TradeOpenChoseProductEvent {

    private String prodCode;

    public TradeOpenChoseProductEvent(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdCode() {
        return prodCode;
    }
}
