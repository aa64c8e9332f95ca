/*
 * Shared base of the live feed rows. Subclasses add their own content and getViewHandlerName, and
 * this class supplies the common fields.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.utils.ISortPageEntity;

import java.io.Serializable;

/**
 * What every row of a live room's feed shows besides its own content: the record id it is paged
 * by, the analyst, the importance flag and the time label.
 */
public abstract class LiveDisplayDataBase implements IDataType, ISortPageEntity, Serializable {
    /**
     * getId fulfils ISortPageEntity from this field.
     */
    private long id;
    private String analystName;
    /**
     * A String rather than a boolean; nothing in this class interprets its value.
     */
    private String isImportant;
    private String showTime;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }

    public String getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
