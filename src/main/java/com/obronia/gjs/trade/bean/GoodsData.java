/*
 * Named group of goods entries with a full name and a short name; GoodsResponse returns a list of
 * these groups.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.response.entity.content.GoodsEntity;

import java.util.ArrayList;

public class GoodsData {
    private ArrayList<GoodsEntity> data;
    private String name;
    private String short_name;


    public void setData(ArrayList<GoodsEntity> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, null until setData is called.
     */
    public ArrayList<GoodsEntity> getData() {
        return data;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getName() {
        return name;
    }
}
