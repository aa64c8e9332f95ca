/*
 * Describes one product entry with its code, name, type, exchange short name and list position, as
 * a Serializable bean with no logic.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

/**
 * A product of the default market list.
 */
public class MarketItem implements Serializable {
    private String code;
    private String name;
    private String type;
    private String exchangeShortName;
    /**
     * Defaults to 0 when never set, so an unset item cannot be told apart from one placed at
     * position 0.
     */
    private int position;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExchangeShortName() {
        return exchangeShortName;
    }

    public void setExchangeShortName(String exchangeShortName) {
        this.exchangeShortName = exchangeShortName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
