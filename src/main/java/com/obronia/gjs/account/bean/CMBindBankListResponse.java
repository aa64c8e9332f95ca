/*
 * Carries the list of banks offered when binding a wallet card, as a BaseResponse with the list
 * nested one level down under data.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.entity.GjsBankListEntity;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * The banks a wallet card can be bound with.
 */
public class CMBindBankListResponse extends BaseResponse {

    private static final long serialVersionUID = 6552731985079366414L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when unset; an empty list means no bank is offered.
         */
        private List<GjsBankListEntity> dataList;

        public List<GjsBankListEntity> getDataList() {
            return dataList;
        }

        public void setDataList(List<GjsBankListEntity> dataList) {
            this.dataList = dataList;
        }
    }
}
