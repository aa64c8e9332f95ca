/*
 * Serializable holder for one economic calendar event, with plain accessors for each field.
 * getViewHandlerName returns the class name of CalendarViewHandler, which binds these fields into
 * a row. That handler maps dLevel to the star rating, important to the title colour, and affect to
 * the colour and icon of the published value. The numeric fields are boxed Integers, so a value
 * the server leaves out stays null rather than becoming 0.
 */
package com.obronia.gjs.news.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.news.model.CalendarViewHandler;

import java.io.Serializable;

public class GJSEconomicCalendarEntity implements Serializable, IDataType {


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

	/**
	 * Only the value 1 marks the event as important in CalendarViewHandler.
	 */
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

	/**
	 * CalendarViewHandler shows a null level as zero stars.
	 */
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

	/**
	 * CalendarViewHandler reads a null affect as 0.
	 */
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

	/**
	 * 经济日历id（唯一）
	 */
	private Long id;

	/**
	 * 经济事件id
	 */
	private Long dId;
	
	/**
	 * 日期
	 */
	private String dDate;

	/**
	 * 时间
	 */
	private String dTime;
	
	/**
	 * 是否重要事件（1：是 0：否）
	 */
	private Integer important;
	
	/**
	 * 是否公布（1：是 0：否）
	 */
	private Integer publish;

	/**
	 * 国家地区名称
	 */
	private String dArea;
	
	/**
	 * 重要性（星级）
	 */
	private Integer dLevel;
	
	/**
	 * 事件名称
	 */
	private String title;

	/**
	 * 前值
	 */
	private String formerValue;

	/**
	 * 预期值
	 */
	private String expectedValue;
	
	/**
	 * 公布值
	 */
	private String publishValue;
	
	/**
	 * 影响（1：利多、2：利空、3：未定）
	 */
	private Integer affect;
	
	/**
	 * 最后更新时间
	 */
	private String updated;


	/**
	 * Returns the fully qualified class name, so moving or renaming CalendarViewHandler changes
	 * this value.
	 */
	@Override
	public String getViewHandlerName() {
		return CalendarViewHandler.class.getName();
	}
}
