/*
 * Immutable list item holding one string passed to the constructor, shown through
 * HistoryDateHandler as reported by getViewHandlerName.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.HistoryDateHandler;

/**
 * 时间分组信息
 *
 */
public class HistoryDateItemBean implements IDataType {
    private String data;

    public HistoryDateItemBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String getViewHandlerName() {
        return HistoryDateHandler.class.getName();
    }
}
