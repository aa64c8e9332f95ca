/*
 * The entrust counterpart of DealHistoryResponse: todayData and items hold DelegateItemInfo rows,
 * kept apart, and pages counts the pages.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * A page of the entrust history: today's entrusts apart, the earlier ones of the page, and the page
 * count.
 */
public class DelegateHistoryResponse extends BaseResponse {
    private static final long serialVersionUID = 6640913815542871096L;

    /**
     * Neither list has an initializer, so either is null when absent rather than empty.
     */
    private List<DelegateItemInfo> todayData;
    private List<DelegateItemInfo> items;
    /**
     * An int with no initializer, so 0 if the answer lacks it.
     */
    private int pages;

    public List<DelegateItemInfo> getTodayData() {
        return todayData;
    }

    public void setTodayData(List<DelegateItemInfo> todayData) {
        this.todayData = todayData;
    }

    public List<DelegateItemInfo> getItems() {
        return items;
    }

    public void setItems(List<DelegateItemInfo> items) {
        this.items = items;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
