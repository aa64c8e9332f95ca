/*
 * Response body with one BaseBuySellData in data, which may hold a subclass such as
 * TradeOpenBuySellData.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

public class TradeBuySellResponse extends BaseResponse {
	private static final long serialVersionUID = -4087438569708737720L;

	private BaseBuySellData data;

	public BaseBuySellData getData() {
		return data;
	}

	public void setData(BaseBuySellData data) {
		this.data = data;
	}
}
