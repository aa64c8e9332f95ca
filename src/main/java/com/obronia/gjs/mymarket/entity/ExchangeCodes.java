/*
 * Serializable description of one market code. The class has only getters and no setters or
 * constructor arguments, so fields keep null, 0 and false unless filled by reflection.
 */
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
    /**
     * An int, not a boolean like futures, so callers compare its number.
     */
    private int isHuobi;
    private boolean futures;
    private String marketId;
    private String fastQuotation;
    /**
     * The name is spelled slowQuodation and its getter matches, so code reading it by name must
     * use this spelling.
     */
    private String slowQuodation;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getContractType() {
        return contractType;
    }

    public int getCoinType() {
        return coinType;
    }

    public int getIsHuobi() {
        return isHuobi;
    }

    public boolean isFutures() {
        return futures;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getFastQuotation() {
        return fastQuotation;
    }

    public String getSlowQuodation() {
        return slowQuodation;
    }
}
