/*
 * Carries one page of wallet details as a BaseResponse, with the rows and the page count nested
 * together under data.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * One page of the wallet's details and the number of pages there are.
 */
public class WithDrawListResponse extends BaseResponse {

    private static final long serialVersionUID = 3047150244553325006L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<WithDrawBean> dataList;
        /**
         * Total page count, 0 when unset; compare the requested page index with it to know whether
         * more rows remain.
         */
        private int pages;

        public List<WithDrawBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<WithDrawBean> dataList) {
            this.dataList = dataList;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }
}
