package com.obronia.gjs.trade.event;

/**
 * @描述 出入金跳转
 */
public class TradeTransferEvent {

}
