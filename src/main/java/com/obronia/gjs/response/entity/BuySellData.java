/*
 * Adds no members: it gives the inherited quote fields a concrete response type with its own fixed
 * serialVersionUID.
 */
package com.obronia.gjs.response.entity;

import com.obronia.gjs.trade.bean.BaseBuySellData;

/**
 * The buy/sell data of one product (price and order book), as the K-line screen's buy/sell answer
 * carries it: the same quote the trade panels read.
 */
public class BuySellData extends BaseBuySellData {
    private static final long serialVersionUID = -3012744061203651957L;
}
