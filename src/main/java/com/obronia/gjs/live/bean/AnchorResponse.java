/*
 * Analyst page answer: the BaseResponse fields plus the analyst and the category list.
 */
package com.obronia.gjs.live.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * An analyst's profile and the article categories that can be picked on the analyst page.
 */
public class AnchorResponse extends BaseResponse {
    private AnalystEntity analystEntity;
    /**
     * Either part may be null if never set, so check before reading the analyst or iterating the
     * categories.
     */
    private List<CategoryEntity> categoryEntities;

    public AnalystEntity getAnalystEntity() {
        return analystEntity;
    }

    public void setAnalystEntity(AnalystEntity analystEntity) {
        this.analystEntity = analystEntity;
    }

    public List<CategoryEntity> getCategoryEntities() {
        return categoryEntities;
    }

    public void setCategoryEntities(List<CategoryEntity> categoryEntities) {
        this.categoryEntities = categoryEntities;
    }
}
