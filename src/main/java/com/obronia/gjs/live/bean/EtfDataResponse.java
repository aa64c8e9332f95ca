/*
 * Paged holder of EtfData rows: the current page in items and the total number of pages in pages.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of ETF holdings and the number of pages.
 */
public class EtfDataResponse extends BaseResponse {
    private List<EtfData> items;
    /**
     * Reads 0 if never set.
     */
    private int pages;

    public List<EtfData> getItems() {
        return items;
    }

    public void setItems(List<EtfData> items) {
        this.items = items;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
