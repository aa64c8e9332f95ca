/*
 * Holds one analyst article as a plain data item, with a getter and setter for each field. It
 * implements IDataType, whose getViewHandlerName links the item to AnalystsInfoHandler. No method
 * checks, converts or derives a value, so every field holds exactly what its setter last received
 * and keeps its Java default until then (null, 0 or 0L).
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.AnalystsInfoHandler;

public class AnalystArticleBean implements IDataType {
	/**
	 * 分析师文章Item
	 */
	private String analystName;//分析师名称
	private String introduction;//内容简介
	private String icon;//图标地址
	private String appId;//1
	private String attachment;
	/**
	 * Flags and counters such as categoryId, isHot, isShow, issuer, sort and pageviews are plain
	 * ints and not booleans, so any caller testing them must compare against the numbers it
	 * expects.
	 */
	private int categoryId;//1
	private String categoryName;//"点金术"
	private String content;//文章内容
	/**
	 * The three times are raw longs kept apart from formatShowTime, and the class never formats
	 * one into the other. A caller that changes createTime must also update formatShowTime itself,
	 * or the two will disagree.
	 */
	private long createTime;//1445842599000
	private long deliveryTime;//1445842478000
	private String formatShowTime;//"2015-10-26 16:10:42"
	private int id;//10
	private int isHot;//1
	private int isShow;//1
	private int issuer;//1
	private int sort;//1
	private int pageviews;//87
	/**
	 * tagId is a String here, while AnalystArticleResponse declares its own tagId as an int. Code
	 * that copies between the two must convert the value.
	 */
	private String tagId;//"点金术"
	private String title;//"点金术"
	private long updateTime;//1450168681000
	private String href;//文章链接

	public String getIntroduction() {
		return introduction;
	}

	public int getId() {
		return id;
	}

	public String getAppId() {
		return appId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getIsHot() {
		return isHot;
	}

	public int getIsShow() {
		return isShow;
	}

	public int getIssuer() {
		return issuer;
	}

	public int getPageviews() {
		return pageviews;
	}

	public int getSort() {
		return sort;
	}

	public String getTagId() {
		return tagId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getDeliveryTime() {
		return deliveryTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getAttachment() {
		return attachment;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getContent() {
		return content;
	}

	public String getFormatShowTime() {
		return formatShowTime;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDeliveryTime(long deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setFormatShowTime(String formatShowTime) {
		this.formatShowTime = formatShowTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public void setIssuer(int issuer) {
		this.issuer = issuer;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setPageviews(int pageviews) {
		this.pageviews = pageviews;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getAnalystName() {
		return analystName;
	}

	public void setAnalystName(String analystName) {
		this.analystName = analystName;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * Returns the fully qualified name of AnalystsInfoHandler through Class.getName. Moving that
	 * class to another package or renaming it changes this string.
	 */
	@Override
	public String getViewHandlerName() {
		return AnalystsInfoHandler.class.getName();
	}
}
