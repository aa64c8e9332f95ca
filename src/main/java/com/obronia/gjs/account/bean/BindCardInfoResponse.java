/*
 * Carries the server's answer about the wallet's bound bank card as a BaseResponse whose data
 * holds the card's branch name and number. Callers test data for null before reading from it.
 */
package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The bank card bound to the wallet; data is null or its card number empty while none is bound.
 */
public class BindCardInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -1978455271366349185L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields stay null until set, so display code checks each one before use.
     */
    public static class DataBean {
        private String bankBranchName;
        private String cardNo;

        public String getBankBranchName() {
            return bankBranchName;
        }

        public void setBankBranchName(String bankBranchName) {
            this.bankBranchName = bankBranchName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
