/*
 * One page of deal history. todayData and items are separate lists, so a screen showing both must
 * join them itself, and pages gives the page count.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * A page of the deal history: today's deals apart, the earlier ones of the page, and the page count.
 */
public class DealHistoryResponse extends BaseResponse {
    private static final long serialVersionUID = -1503867713398244161L;

    /**
     * Neither list has an initializer, so either is null when the answer omits it.
     */
    private List<DealHistoryInfo> todayData;
    private List<DealHistoryInfo> items;
    /**
     * 0 when the answer lacks it.
     */
    private int pages;

    public List<DealHistoryInfo> getTodayData() {
        return todayData;
    }

    public void setTodayData(List<DealHistoryInfo> todayData) {
        this.todayData = todayData;
    }

    public List<DealHistoryInfo> getItems() {
        return items;
    }

    public void setItems(List<DealHistoryInfo> items) {
        this.items = items;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
