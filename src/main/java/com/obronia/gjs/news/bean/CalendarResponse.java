/*
 * Response envelope for the economic calendar, adding a list of calendar entries to the common
 * BaseResponse fields.
 */
package com.obronia.gjs.news.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class CalendarResponse extends BaseResponse{
	
	private static final long serialVersionUID = -3673016403292124419L;

	private List<GJSEconomicCalendarEntity> result;

	public List<GJSEconomicCalendarEntity> getResult() {
		return result;
	}

	public void setResult(List<GJSEconomicCalendarEntity> result) {
		this.result = result;
	}
	
	
}
