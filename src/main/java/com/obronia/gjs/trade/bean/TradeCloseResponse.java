/*
 * Response body whose result is a list of TradeStopItem entries, stored and returned as given and
 * null until setResult is called.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class TradeCloseResponse extends BaseResponse {

	private static final long serialVersionUID = -8190134916565641967L;

	private List<TradeStopItem> result;

	public List<TradeStopItem> getResult() {
		return result;
	}

	public void setResult(List<TradeStopItem> result) {
		this.result = result;
	}

}
