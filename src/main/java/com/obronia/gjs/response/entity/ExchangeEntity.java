/*
 * A plain serializable holder filled through its setters. Each exchange groups its GjsMarketItem
 * products under data, keyed by nothing but list position.
 */
package com.obronia.gjs.response.entity;

import com.obronia.gjs.entity.GjsMarketItem;

import java.io.Serializable;
import java.util.List;

/**
 * One exchange of the goods list: its name, its short code (SJS, NJS, ...) and its products.
 */
public class ExchangeEntity implements Serializable {
    private String name;
    private String short_name;
    /**
     * The exchange's products in the order received. This has no initializer, so it is null until
     * set, and callers must check it before iterating.
     */
    private List<GjsMarketItem> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public List<GjsMarketItem> getData() {
        return data;
    }

    public void setData(List<GjsMarketItem> data) {
        this.data = data;
    }
}
