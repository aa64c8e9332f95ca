/*
 * Plain record for one home-page calendar entry, with public fields for date, time, area and
 * level, the former, expected and published values, and a top-placement window.
 */
package com.obronia.gjs.entity;

/**
 * 首页数据实体
 */
public class HomeEconomicCalender {

	public String id;
	public String dId;
	public String dDate;
	public String dTime;
	public int important;
	public int publish;
	public String dArea;
	public int dLevel;
	public String title;
	public int countDown;
	public String jumpUrl;
	public String formerValue;
	public String expectedValue;
	public String publishValue;
	public String affect;
	public String updated;
	public String top;
	public String topStartDatetime;
	public String topEndDatetime;

	/**
	 * Lists every field; strings are quoted while important, publish, dLevel and countDown are
	 * not, so a null string shows as 'null' in quotes.
	 */
	@Override
	public String toString() {
		return "HomeEconomicCalender{" + "id='" + id + '\'' + ", dId='" + dId + '\'' + ", dDate='" + dDate + '\'' + ", dTime='" + dTime + '\'' + ", important=" + important + ", publish=" + publish + ", dArea='" + dArea
				+ '\'' + ", dLevel=" + dLevel + ", title='" + title + '\'' + ", countDown=" + countDown + ", jumpUrl='" + jumpUrl + '\'' + ", formerValue='" + formerValue + '\'' + ", expectedValue='"
				+ expectedValue + '\'' + ", publishValue='" + publishValue + '\'' + ", affect='" + affect + '\'' + ", updated='" + updated + '\'' + ", top='" + top + '\'' + ", topStartDatetime='" + topStartDatetime
				+ '\'' + ", topEndDatetime='" + topEndDatetime + '\'' + '}';
	}
}
