/*
 * Response for the watchlist query; querySelf replaces its rows with this data list when the list
 * is non-null.
 */
package com.obronia.gjs.market.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * 行情自选
 * 
 */
public class SelfMarketResponse extends BaseResponse {
	private List<SelfMarketdata> data;

	public void setData(List<SelfMarketdata> data) {
		this.data = data;
	}

	public List<SelfMarketdata> getData() {
		return data;
	}



}
