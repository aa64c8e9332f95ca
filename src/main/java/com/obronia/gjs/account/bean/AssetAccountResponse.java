/*
 * Holds the data part of the wallet account answer. data is null when the answer carries none, so
 * callers check getData() before reading cashAmount.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The user's asset (red-packet wallet) account: the cash that can be withdrawn.
 */
public class AssetAccountResponse extends BaseResponse {

    private static final long serialVersionUID = -3125508841921906372L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A double kept as received, with no rounding here; 0 when never set.
         */
        private double cashAmount;

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }
    }
}
