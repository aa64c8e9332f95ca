/*
 * A serializable article bean implementing IDataType; every item, notice or news article alike,
 * names NoticeViewHandler as its handler, so one handler draws both kinds.
 */
package com.obronia.gjs.news.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.news.model.NoticeViewHandler;

import java.io.Serializable;

/**
 * A news article or a notice (category 1) of the financial news list.
 */
public class GjsArticleEntity implements IDataType, Serializable {
	/**
	 * id, categoryId and isHot are boxed and null when unset, so compare them with equals or check
	 * for null before unboxing.
	 */
	private Long id;
	private String title;
	private String summary;
	private String headImg;
	private Integer categoryId;
	private Integer isHot;
	private String sourceName;
	/**
	 * The time as ready-made text, kept as it arrives rather than as a timestamp.
	 */
	private String timeStr;
	/**
	 * A primitive, so it reads 0 when unset.
	 */
	private int viewCount;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getIsHot() {
		return isHot;
	}

	public void setIsHot(Integer isHot) {
		this.isHot = isHot;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	@Override
	public String getViewHandlerName() {
		// The same handler always, whatever categoryId holds.
		return NoticeViewHandler.class.getName();
	}
}
