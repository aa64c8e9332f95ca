/*
 * Paged holder of DyfData rows: the current page in items and the total number of pages in pages.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of long/short directions and the number of pages.
 */
public class DyfDataResponse extends BaseResponse {
    private List<DyfData> items;
    /**
     * Reads 0 if never set.
     */
    private int pages;

    public List<DyfData> getItems() {
        return items;
    }

    public void setItems(List<DyfData> items) {
        this.items = items;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
