/*
 * Holds the exchange account query's answer for one user: identity, the linked bank card in full
 * and masked form, a salt key and four integer status flags. It has only getters and setters, so
 * all meaning of the values lives with the code that reads them. As a Serializable bean it can be
 * handed between screens whole.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

/**
 * The user's account at an exchange, as the exchange account query gives it.
 */
public class GJSAccountEntity implements Serializable {
    /**
     * No explicit serialVersionUID is declared, so Java computes the stream id from the class
     * shape, and adding or removing a field breaks reading older serialized copies.
     */
    private String traderId;
    private String realName;
    private String bankId;
    private String bankName;
    /**
     * bankCard and bankCardHide are set independently; nothing here derives the masked form from
     * the full number.
     */
    private String bankCard;
    private String bankCardHide;
    private String saltKey;
    private int isSign;
    private int isSignAgreement;
    private int userStatus;
    private int uploadStatus;

    public String getTraderId() {
        return traderId;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankCardHide() {
        return bankCardHide;
    }

    public void setBankCardHide(String bankCardHide) {
        this.bankCardHide = bankCardHide;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public void setSaltKey(String saltKey) {
        this.saltKey = saltKey;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getIsSignAgreement() {
        return isSignAgreement;
    }

    public void setIsSignAgreement(int isSignAgreement) {
        this.isSignAgreement = isSignAgreement;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
