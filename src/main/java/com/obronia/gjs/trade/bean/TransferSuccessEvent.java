package com.obronia.gjs.trade.bean;

/**
 * 转账成功事件
 */
public class TransferSuccessEvent {
}
