/*
 * Serializable value object for one economic calendar entry, with private fields that are read and
 * written only through matching getters and setters and no logic of its own. The figures and
 * timestamps are strings and the numeric flags use wrapper types, so any of them may be null,
 * while publishtime is a primitive that reads 0 when unset.
 */
package com.obronia.gjs.response.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * change to the fields changes it and makes earlier serialized copies unreadable.
 */
public class GJSEconomicCalendarEntity implements Serializable {

    private Long id;

    private Long dId;

    private String dDate;

    private String dTime;

    private Integer dLevel;

    private String dArea;

    private String title;

    /**
     * Former, expected and published figures are kept as strings, so any comparison or arithmetic
     * needs parsing first, and each may be null.
     */
    private String formerValue;

    private String expectedValue;

    private String publishValue;

    /**
     * Affect, publish, important and top are Integer rather than int, so unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer affect;

    private Integer publish;

    private Integer important;

    private String updated;

    private Integer top;

    /**
     * The top window bounds are plain strings with no check that start comes before end.
     */
    private String topStartDatetime;

    private String topEndDatetime;

    /**
     * Unlike the other numeric fields this is a primitive long, so it is never null and is 0 until
     * set.
     */
    private long publishtime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getdId() {
        return dId;
    }

    public void setdId(Long dId) {
        this.dId = dId;
    }

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }

    public Integer getImportant() {
        return important;
    }

    public void setImportant(Integer important) {
        this.important = important;
    }

    public Integer getPublish() {
        return publish;
    }

    public void setPublish(Integer publish) {
        this.publish = publish;
    }

    public String getdArea() {
        return dArea;
    }

    public void setdArea(String dArea) {
        this.dArea = dArea;
    }

    public Integer getdLevel() {
        return dLevel;
    }

    public void setdLevel(Integer dLevel) {
        this.dLevel = dLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormerValue() {
        return formerValue;
    }

    public void setFormerValue(String formerValue) {
        this.formerValue = formerValue;
    }

    public String getExpectedValue() {
        return expectedValue;
    }

    public void setExpectedValue(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    public String getPublishValue() {
        return publishValue;
    }

    public void setPublishValue(String publishValue) {
        this.publishValue = publishValue;
    }

    public Integer getAffect() {
        return affect;
    }

    public void setAffect(Integer affect) {
        this.affect = affect;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public String getTopStartDatetime() {
        return topStartDatetime;
    }

    public void setTopStartDatetime(String topStartDatetime) {
        this.topStartDatetime = topStartDatetime;
    }

    public String getTopEndDatetime() {
        return topEndDatetime;
    }

    public void setTopEndDatetime(String topEndDatetime) {
        this.topEndDatetime = topEndDatetime;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }
}
