/*
 * An immutable message carrier: the constructor sets the content once, and afterwards it is only
 * read.
 */
package com.obronia.gjs.trade.bean;

/**
 * 交易完成事件: the message telling the user an order of theirs has completed.
 */
public class TradeCompleteEvent {
    private String content;

    public TradeCompleteEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
