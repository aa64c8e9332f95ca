/*
 * Holds one page of analyst articles together with the paging and query values that came back with
 * it. items carries the AnalystArticleBean rows, and the remaining fields describe the page and
 * the filter. The class extends BaseResponse and adds only getters and setters, so every value is
 * kept exactly as it was set.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class AnalystArticleResponse extends BaseResponse {
	/**
	 * 分析师文章信息
	 */
	private static final long serialVersionUID = 4311168256336122067L;
	/**
	 * The list is stored and returned as the same reference, so changes made by a caller to the
	 * returned list show up here as well.
	 */
	private List<AnalystArticleBean> items;
	private int categoryId;//1
	private int currentPage;//1
	private int dateEnd;//20151026
	private int dateStart;//20151026
	private int limit;//10
	/**
	 * The paging values are stored and never derived. With the example values totalCount 21, limit
	 * 10, start 0 and currentPage 1, pages is 3 because that is what was set, not because anything
	 * computes ceil(21 / 10). They can disagree if the sender disagrees.
	 */
	private int pages;//3
	private int start;//0
	/**
	 * tagId is an int here but a String in AnalystArticleBean, and isHot is a String here but an
	 * int in the bean. The same name does not mean the same type.
	 */
	private int tagId;//0
	private int totalCount;//21
	private int isShow;//1
	private String appId;//1
	private String defaultOrderColumn;//"deliveryTime"
	private String isHot;//"0"
	private String deliveryTime;//"2015-10-26"
	/**
	 * The example values for orderColumn and orderDir are the text "null", not a Java null, so a
	 * plain null check does not show whether an order was set.
	 */
	private String orderColumn;//"null"
	private String orderDir;//"null"
	private String searchValue;//null
	private String url;//"/consult/2"

	public int getCategoryId() {
		return categoryId;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getDateEnd() {
		return dateEnd;
	}

	public int getDateStart() {
		return dateStart;
	}

	public String getIsHot() {
		return isHot;
	}

	public int getIsShow() {
		return isShow;
	}

	public int getLimit() {
		return limit;
	}

	public String getOrderColumn() {
		return orderColumn;
	}

	public int getPages() {
		return pages;
	}

	public int getStart() {
		return start;
	}

	public int getTagId() {
		return tagId;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<AnalystArticleBean> getItems() {
		return items;
	}

	public String getAppId() {
		return appId;
	}

	public String getDefaultOrderColumn() {
		return defaultOrderColumn;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getOrderDir() {
		return orderDir;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setDateEnd(int dateEnd) {
		this.dateEnd = dateEnd;
	}

	public void setDateStart(int dateStart) {
		this.dateStart = dateStart;
	}

	public void setDefaultOrderColumn(String defaultOrderColumn) {
		this.defaultOrderColumn = defaultOrderColumn;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setItems(List<AnalystArticleBean> items) {
		this.items = items;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}

	public void setOrderDir(String orderDir) {
		this.orderDir = orderDir;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
