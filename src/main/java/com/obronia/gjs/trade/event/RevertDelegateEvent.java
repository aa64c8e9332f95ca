package com.obronia.gjs.trade.event;

/**
 * @描述 快速撤单
 */
public class RevertDelegateEvent {
}
