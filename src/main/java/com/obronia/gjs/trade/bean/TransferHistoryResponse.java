/*
 * Paged response for transfer records. It holds paging counters, query settings kept as strings
 * and two record lists, todayData and items, all as plain fields with getters and setters. No
 * method checks or relates the values, so any consistency between the counts and the lists depends
 * on whoever fills the object.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.FQueryTransferRes;

import java.util.List;

/**
 * 出入金记录
 */
public class TransferHistoryResponse extends BaseResponse {

    /**
     * These are paging values. Nothing here ties currentPage, limit, pages, start and totalCount
     * together, so do not assume that pages or start is derived from the others.
     */
    private int currentPage;
    private int limit;
    private int pages;
    private String defaultOrderColumn;
    /**
     * Dates are plain strings with no parsing here, so their format is whatever the data source
     * sends.
     */
    private String endDate;
    private String exchange;
    private String orderColumn;
    /**
     * orderDir and orderColumn are kept exactly as given; no allowed values are checked.
     */
    private String orderDir;
    private int start;
    private String startDate;
    private int totalCount;
    private String traderId;
    private String userId;
    /**
     * These are two separate lists, and either may be null if never set.
     */
    private List<FQueryTransferRes> todayData;
    private List<FQueryTransferRes> items;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setDefaultOrderColumn(String defaultOrderColumn) {
        this.defaultOrderColumn = defaultOrderColumn;
    }

    public String getDefaultOrderColumn() {
        return defaultOrderColumn;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getExchange() {
        return exchange;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public void setOrderDir(String orderDir) {
        this.orderDir = orderDir;
    }

    public String getOrderDir() {
        return orderDir;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public String getTraderId() {
        return traderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setTodayData(List<FQueryTransferRes> todayData) {
        this.todayData = todayData;
    }

    public void setItems(List<FQueryTransferRes> items) {
        this.items = items;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public List<FQueryTransferRes> getTodayData() {
        return todayData;
    }

    /**
     * Shares the stored list the same way getTodayData does.
     */
    public List<FQueryTransferRes> getItems() {
        return items;
    }


}
