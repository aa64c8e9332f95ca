/*
 * A category row for REasyAdapter, drawn by AnalystsTypeHandler.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.AnalystsTypeHandler;

import java.io.Serializable;

/**
 * An article category of an analyst; id 0 stands for all categories.
 */
public class CategoryEntity implements IDataType, Serializable {
    private int id;
    private String name;

    /**
     * The empty constructor lets the entity be filled field by field through the setters.
     */
    public CategoryEntity() {
    }

    /**
     * Builds a category in one step, for example the all entry as new CategoryEntity(0, name).
     */
    public CategoryEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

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

    @Override
    public String getViewHandlerName() {
        return AnalystsTypeHandler.class.getName();
    }
}
