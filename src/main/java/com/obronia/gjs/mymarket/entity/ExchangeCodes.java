package com.obronia.gjs.mymarket.entity;

import java.io.Serializable;

/**
 * A market code: its name, contract type, coin type (1 btc, other ltc), whether it is the house market and whether it is futures, its market id, and the fast and slow quotation addresses.
 */
public class ExchangeCodes implements Serializable {
    private String code;
    private String name;
    private String contractType;
    private int coinType;
    private int isHuobi;
    private boolean futures;
    private String marketId;
    private String fastQuotation;
    private String slowQuodation;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public int getIsHuobi() {
        return isHuobi;
    }

    public void setIsHuobi(int isHuobi) {
        this.isHuobi = isHuobi;
    }

    public boolean isFutures() {
        return futures;
    }

    public void setFutures(boolean futures) {
        this.futures = futures;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getFastQuotation() {
        return fastQuotation;
    }

    public void setFastQuotation(String fastQuotation) {
        this.fastQuotation = fastQuotation;
    }

    public String getSlowQuodation() {
        return slowQuodation;
    }

    public void setSlowQuodation(String slowQuodation) {
        this.slowQuodation = slowQuodation;
    }
}
