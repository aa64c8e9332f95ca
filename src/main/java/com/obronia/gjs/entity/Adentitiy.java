/*
 * Holds one home-page ad record as public string fields plus an integer location, filled either
 * field by field after the no-argument constructor or copied in one step from an AdInfo bean.
 */
package com.obronia.gjs.entity;

import com.obronia.gjs.home.bean.AdInfo;

/**
 * 将旧的首页数据实体转为新的实体
 */
public class Adentitiy {
	public String upDatetime;
	public String id;
	public String adBtnSlogan;    // 按钮标题
	public String downDatetime;
	public String appId; // 应用ID
	public String jumpUrl;    // 跳转链接
	public String updated;    // 更新时间
	public String status;
	public String adSlogan;    // 活动标题
	public int location;
	public String accountCondition;    // 账户条件
	public String adImgUrl;    // 图片链接

	/**
	 * String fields are wrapped in quotes and location is not, so a null string prints as 'null'
	 * inside quotes.
	 */
	@Override
	public String toString() {
		return "Adentitiy{" + "upDatetime='" + upDatetime + '\'' + ", id='" + id + '\'' + ", adBtnSlogan='" + adBtnSlogan + '\'' + ", downDatetime='" + downDatetime + '\'' + ", appId='" + appId + '\'' + ", jumpUrl='"
				+ jumpUrl + '\'' + ", updated='" + updated + '\'' + ", status='" + status + '\'' + ", adSlogan='" + adSlogan + '\'' + ", location=" + location + ", accountCondition='" + accountCondition + '\''
				+ ", adImgUrl='" + adImgUrl + '\'' + '}';
	}

	public Adentitiy() {
		super();
	}

	/**
	 * Copies each AdInfo getter into the matching field; a null info is accepted and leaves every
	 * string null and location at 0, giving an empty record instead of an exception.
	 */
	public Adentitiy(AdInfo info) {
		if (info != null) {
			this.upDatetime = info.getUpDatetime();
			this.id = info.getId();
			this.adBtnSlogan = info.getAdBtnSlogan();
			this.downDatetime = info.getDownDatetime();
			this.appId = info.getAppId();
			this.jumpUrl = info.getJumpUrl();
			this.updated = info.getUpdated();
			this.status = info.getStatus();
			this.adSlogan = info.getAdSlogan();
			this.location = info.getLocation();
			this.accountCondition = info.getAccountCondition();
			this.adImgUrl = info.getAdImgUrl();
		}
	}
}
