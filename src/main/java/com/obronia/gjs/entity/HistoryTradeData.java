/*
 * Response type that carries one HistoryTrade payload on top of the BaseResponse fields.
 */
package com.obronia.gjs.entity;

import com.obronia.gjs.network.response.BaseResponse;

public class HistoryTradeData extends BaseResponse {

	private HistoryTrade data;

	public void setData(HistoryTrade data) {
		this.data = data;
	}

	public HistoryTrade getData() {
		return data;
	}
}
