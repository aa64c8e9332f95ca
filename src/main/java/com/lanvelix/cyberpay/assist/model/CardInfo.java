/*
 * Serializable holder for one bank card as the payment flow passes it between screens and
 * requests. CSTNO, upFLAG, SIGNFLAG, checkFlag, DAYTRANAMT, ctoc_DayLimitMoney, bankImgName,
 * ibsbankno and payTaxi_AccDaySumAmt have setters but no getters here, so only serialisation
 * carries them on.
 */
package com.lanvelix.cyberpay.assist.model;

import java.io.Serializable;

/**
 * 银行卡信息：卡号（ACCNO 为服务器给的卡号，可能带掩码；ACCNONOTAG 为用户输入的样子）、卡种、所属银行、签约与限额、预留手机号。
 */
public class CardInfo implements Serializable {
    private String CSTNO;
    /**
     * Compared with ACCNONOTAG in CyberPayCardActivity; a match with the last card's ACCNO
     * pre-fills and locks the mobile number.
     */
    private String ACCNO;
    /**
     * Shown on screen and sent by PayUtils; a '*' anywhere in it makes PayUtils send
     * Util.getCardNoTag of it under ACCNO-encrypt instead of ACCNO.
     */
    private String ACCNONOTAG;
    /**
     * "1" is shown as a credit card and any other value as debit; PayFlow requires it to occur in
     * the order's supported card types.
     */
    private String CARDTYPE;
    private String BANKNO;
    private String BANKNAME;
    private String upFLAG;
    private String SIGNFLAG;
    private String checkFlag;
    private String DAYTRANAMT;
    private String ctoc_DayLimitMoney;
    private String bankType;
    private String bankImgName;
    private String ibsbankno;
    private String payTaxi_AccDaySumAmt;
    /**
     * For the last-used card, this number is shown and paid with without being typed again.
     */
    private String MOBILE;

    public void setCSTNO(String CSTNO) {
        this.CSTNO = CSTNO;
    }

    public String getACCNO() {
        return ACCNO;
    }

    public void setACCNO(String ACCNO) {
        this.ACCNO = ACCNO;
    }

    public String getACCNONOTAG() {
        return ACCNONOTAG;
    }

    public void setACCNONOTAG(String ACCNONOTAG) {
        this.ACCNONOTAG = ACCNONOTAG;
    }

    public String getCARDTYPE() {
        return CARDTYPE;
    }

    public void setCARDTYPE(String CARDTYPE) {
        this.CARDTYPE = CARDTYPE;
    }

    public String getBANKNO() {
        return BANKNO;
    }

    public void setBANKNO(String BANKNO) {
        this.BANKNO = BANKNO;
    }

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public void setUpFLAG(String upFLAG) {
        this.upFLAG = upFLAG;
    }

    public void setSIGNFLAG(String SIGNFLAG) {
        this.SIGNFLAG = SIGNFLAG;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setDAYTRANAMT(String DAYTRANAMT) {
        this.DAYTRANAMT = DAYTRANAMT;
    }

    public void setCtoc_DayLimitMoney(String ctoc_DayLimitMoney) {
        this.ctoc_DayLimitMoney = ctoc_DayLimitMoney;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setBankImgName(String bankImgName) {
        this.bankImgName = bankImgName;
    }

    public void setIbsbankno(String ibsbankno) {
        this.ibsbankno = ibsbankno;
    }

    public void setPayTaxi_AccDaySumAmt(String payTaxi_AccDaySumAmt) {
        this.payTaxi_AccDaySumAmt = payTaxi_AccDaySumAmt;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }
}
