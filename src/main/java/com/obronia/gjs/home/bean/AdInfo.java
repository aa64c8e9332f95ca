/*
 * Serializable holder for one advertisement record. It has twelve fields, each with a plain getter
 * and setter that store and return the value unchanged, and a toString that lists them all. Times,
 * status and the account condition are all kept as raw Strings, and nothing in the class parses,
 * validates or relates them to each other.
 */
package com.obronia.gjs.home.bean;

import java.io.Serializable;

public class AdInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while it stays the same;
     * changing it makes previously serialized AdInfo objects fail to deserialize.
     */
    private static final long serialVersionUID = 1762093342311632057L;

    /**
     * Kept as a raw String like downDatetime; nothing here parses it or checks that it comes
     * before downDatetime.
     */
    private String upDatetime;
    private String id;
    private String adBtnSlogan;
    private String downDatetime;
    private String appId;
    private String jumpUrl;
    private String updated;
    /**
     * A String rather than a number or enum, so any text is accepted as given.
     */
    private String status;
    private String adSlogan;
    /**
     * The only primitive field, so it reads 0 rather than null when it was never set.
     */
    private int location;
    /**
     * Held as an opaque String; no method here interprets it.
     */
    private String accountCondition;
    private String adImgUrl;

    public String getUpDatetime() {
        return upDatetime;
    }

    public void setUpDatetime(String upDatetime) {
        this.upDatetime = upDatetime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdBtnSlogan() {
        return adBtnSlogan;
    }

    public void setAdBtnSlogan(String adBtnSlogan) {
        this.adBtnSlogan = adBtnSlogan;
    }

    public String getDownDatetime() {
        return downDatetime;
    }

    public void setDownDatetime(String downDatetime) {
        this.downDatetime = downDatetime;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdSlogan() {
        return adSlogan;
    }

    public void setAdSlogan(String adSlogan) {
        this.adSlogan = adSlogan;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getAccountCondition() {
        return accountCondition;
    }

    public void setAccountCondition(String accountCondition) {
        this.accountCondition = accountCondition;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order under the label shown; a null field prints as the
        // text null, and location is the one value printed without quotes.
        return "Adentitiy{" +
                "upDatetime='" + upDatetime + '\'' +
                ", id='" + id + '\'' +
                ", adBtnSlogan='" + adBtnSlogan + '\'' +
                ", downDatetime='" + downDatetime + '\'' +
                ", appId='" + appId + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", updated='" + updated + '\'' +
                ", status='" + status + '\'' +
                ", adSlogan='" + adSlogan + '\'' +
                ", location=" + location +
                ", accountCondition='" + accountCondition + '\'' +
                ", adImgUrl='" + adImgUrl + '\'' +
                '}';
    }
}
