/*
 * Plain bean describing one bank entry, with name, number, icon, image, codes and a card-password
 * flag, each exposed through its own getter and setter pair.
 */
package com.obronia.gjs.entity;

public class GjsBankListEntity {
    private String bankName;
    private String bankNo;
    /**
     * Kept as an int, apart from the string img field.
     */
    private int bankIcon; // 银行图标
    private String img;
    /**
     * Held as an int flag; the bean itself gives no meaning to particular values.
     */
    private int needCardPwd; // 是否需要卡密码

    /**
     * Kept separately from bankCode; the bean stores both without relating them.
     */
    private String openBankCode;
    private String bankCode;// 银行编码

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public int getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(int bankIcon) {
        this.bankIcon = bankIcon;
    }

    public int getNeedCardPwd() {
        return needCardPwd;
    }

    public void setNeedCardPwd(int needCardPwd) {
        this.needCardPwd = needCardPwd;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOpenBankCode() {
        return openBankCode;
    }

    public void setOpenBankCode(String openBankCode) {
        this.openBankCode = openBankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
