/*
 * Carries no data; the event's type alone is the signal.
 */
package com.obronia.gjs.trade.event;

/**
 * 开仓选择类型
 */
public class TradeTypeChoseEvent {

    public TradeTypeChoseEvent(){
    }

}
