/*
 * A BaseResponse carrying one page of FlashNews in items and the page count in pages; items is
 * null until it is set.
 */
package com.obronia.gjs.news.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of flash news and the number of pages.
 */
public class FlashNewsResponse extends BaseResponse {
	private List<FlashNews> items;
	private int pages;

	public List<FlashNews> getItems() {
		return items;
	}

	public void setItems(List<FlashNews> items) {
		this.items = items;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
