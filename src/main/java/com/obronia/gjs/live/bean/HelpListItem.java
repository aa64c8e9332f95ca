/*
 * Groups HelpItem topics under one category id and name. Unlike HelpItem, it is not an adapter
 * item itself.
 */
package com.obronia.gjs.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A help category with its topics.
 */
public class HelpListItem implements Serializable {
    private int id;
    private String name;
    /**
     * Holds the topics in the order given and stays null if never set.
     */
    private List<HelpItem> data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HelpItem> getData() {
        return data;
    }

    public void setData(List<HelpItem> data) {
        this.data = data;
    }
}
