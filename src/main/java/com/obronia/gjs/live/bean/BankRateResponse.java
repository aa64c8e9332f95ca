/*
 * Same paged shape as the other list responses: items for the current page and pages for the total
 * count.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of central bank rates and the number of pages.
 */
public class BankRateResponse extends BaseResponse {
    private List<BankRateData> items;
    /**
     * pages stays 0 and items stays null until they are set.
     */
    private int pages;

    public List<BankRateData> getItems() {
        return items;
    }

    public void setItems(List<BankRateData> items) {
        this.items = items;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
