/*
 * A plain bean of two strings naming a subscription; both stay null until set, and nothing here
 * checks their format.
 */
package com.obronia.socket.entity;

import java.io.Serializable;

/**
 * What a subscription names: the symbol ("prodCode.exchange") and, for K-lines, the K-line type (a CYCLEV1_5 code).
 */
public class SocketParam implements Serializable {
    private String symbol;
    private String kType;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getKType() {
        return kType;
    }

    public void setKType(String kType) {
        this.kType = kType;
    }
}
