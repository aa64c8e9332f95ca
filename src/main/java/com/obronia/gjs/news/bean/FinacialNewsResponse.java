/*
 * A BaseResponse whose items hold one page of GjsArticleEntity and whose pages gives the page
 * count; compare the page just loaded with pages to know whether any remain.
 */
package com.obronia.gjs.news.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of financial news and notices and the number of pages.
 */
public class FinacialNewsResponse extends BaseResponse {
	private List<GjsArticleEntity> items;
	private int pages;

	public List<GjsArticleEntity> getItems() {
		return items;
	}

	public void setItems(List<GjsArticleEntity> items) {
		this.items = items;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
