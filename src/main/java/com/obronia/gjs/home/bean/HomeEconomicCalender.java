/*
 * Serializable record for one economic calendar event, holding its date and time, area, level,
 * title, link, previous, expected and published values, market effect and pin settings. Every
 * accessor stores or returns its field unchanged, with no checks, and toString prints all nineteen
 * fields. Numeric readings are kept as Strings, so callers must parse them. Only important,
 * publish, dLevel, countDown and affect are ints, so those read 0 when absent, while every String
 * field reads null.
 */
package com.obronia.gjs.home.bean;

import java.io.Serializable;

public class HomeEconomicCalender implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while it stays the same;
     * changing it breaks the reading of older serialized forms.
     */
    private static final long serialVersionUID = -7511389190745888994L;
    private String id;
    /**
     * dId is stored separately from id; nothing in this class links or compares the two.
     */
    private String dId;
    /**
     * dDate and dTime are held as separate Strings; nothing here combines, parses or orders them.
     */
    private String dDate;
    private String dTime;
    /**
     * Both important and publish are meant as 0/1 flags according to the setter notes below, but
     * any int is stored as given, and both read 0 when never set.
     */
    private int important;
    private int publish;
    private String dArea;
    /**
     * An int with no range check, so any level value is kept as given.
     */
    private int dLevel;
    private String title;
    /**
     * An int that reads 0 when never set; no method here decrements it or ties it to dDate and
     * dTime.
     */
    private int countDown;
    private String jumpUrl;
    /** 前值 **/
    private String formerValue;
    /** 预期值 **/
    private String expectedValue;
    /** 公布值 **/
    private String publishValue;
    // 对市场的影响
    private int affect;
    /**
     * Kept as a raw String; nothing here parses it.
     */
    private String updated;
    // 是否置顶
    private String top;
    /**
     * The pin window bounds are raw Strings; nothing here compares them with each other, with the
     * current time or with top.
     */
    private String topStartDatetime;
    private String topEndDatetime;

    public String getTopEndDatetime() {
        return topEndDatetime;
    }

    public void setTopEndDatetime(String topEndDatetime) {
        this.topEndDatetime = topEndDatetime;
    }

    public String getTopStartDatetime() {
        return topStartDatetime;
    }

    public void setTopStartDatetime(String topStartDatetime) {
        this.topStartDatetime = topStartDatetime;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public int getAffect() {
        return affect;
    }

    public void setAffect(int affect) {
        this.affect = affect;
    }

    public String getPublishValue() {
        return publishValue;
    }

    public void setPublishValue(String publishValue) {
        this.publishValue = publishValue;
    }

    public String getExpectedValue() {
        return expectedValue;
    }

    public void setExpectedValue(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    public String getFormerValue() {
        return formerValue;
    }

    public void setFormerValue(String formerValue) {
        this.formerValue = formerValue;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * These accessors keep the field's lowercase letter right after get or set, as in getdLevel
     * and setdArea, so any code that finds them by name must use this exact spelling.
     */
    public int getdLevel() {
        return dLevel;
    }

    public void setdLevel(int dLevel) {
        this.dLevel = dLevel;
    }

    public String getdArea() {
        return dArea;
    }

    public void setdArea(String dArea) {
        this.dArea = dArea;
    }

    /**
     * Returns whatever int was stored, which is not limited to 0 or 1.
     */
    public int getPublish() {
        return publish;
    }
    /**
     * 是否已经发布： 0：未发布，1：已经发布
     * @param publish
     */
    public void setPublish(int publish) {
        this.publish = publish;
    }

    /**
     * Returns the stored int unchecked, so values other than 0 or 1 pass through.
     */
    public int getImportant() {
        return important;
    }

    /**
     * 是否重要： 0：不重要，1重要
     * @param important
     */
    public void setImportant(int important) {
        this.important = important;
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }

    public String getdDate() {
        return dDate;
    }

    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order; a null String prints as the text null, and
        // affect is wrapped in quotes like the String fields.
        return "HomeEconomicCalender{" +
                "id='" + id + '\'' +
                ", dId='" + dId + '\'' +
                ", dDate='" + dDate + '\'' +
                ", dTime='" + dTime + '\'' +
                ", important=" + important +
                ", publish=" + publish +
                ", dArea='" + dArea + '\'' +
                ", dLevel=" + dLevel +
                ", title='" + title + '\'' +
                ", countDown=" + countDown +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", formerValue='" + formerValue + '\'' +
                ", expectedValue='" + expectedValue + '\'' +
                ", publishValue='" + publishValue + '\'' +
                ", affect='" + affect + '\'' +
                ", updated='" + updated + '\'' +
                ", top='" + top + '\'' +
                ", topStartDatetime='" + topStartDatetime + '\'' +
                ", topEndDatetime='" + topEndDatetime + '\'' +
                '}';
    }
}
