/*
 * One page of a paged article list: items holds the current page and pages holds the total page
 * count.
 */
package com.obronia.gjs.home.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of the home tab's articles, and the number of pages there are.
 */
public class NewsResponse extends BaseResponse {
    private List<NewsItemData> items;
    /**
     * Left unset, pages reads 0 and items reads null.
     */
    private int pages;

    public List<NewsItemData> getItems() {
        return items;
    }

    public void setItems(List<NewsItemData> items) {
        this.items = items;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
