/*
 * Carries one page of pushed messages as a BaseResponse, with the page count beside the list.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of the user's messages and the number of pages there are.
 */
public class MessageResponse extends BaseResponse {

    private static final long serialVersionUID = 7953049329018542851L;
    private List<Message> items;
    /**
     * Compare the requested page index with this to know whether another page remains; 0 when
     * unset.
     */
    private int pages;

    public List<Message> getItems() {
        return items;
    }

    public void setItems(List<Message> items) {
        this.items = items;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
