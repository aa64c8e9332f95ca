/*
 * Extends BaseBuySellData with two private double fields, lastVol and rate5, which have no
 * accessors here.
 */
package com.obronia.socket.entity;

import com.obronia.gjs.trade.bean.BaseBuySellData;

public class AllTickerItem extends BaseBuySellData {


    /**
     * 放量
     */
    private double lastVol;

    /**
     * 提速
     */
    private double rate5;



}
