/*
 * Response body listing DelegateItemInfo entries in result, the same type PositionAssetResponse
 * keeps as its entrust list.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

public class TradeDelegateResponse extends BaseResponse {

	private List<DelegateItemInfo> result;

	public List<DelegateItemInfo> getResult() {
		return result;
	}

	public void setResult(List<DelegateItemInfo> result) {
		this.result = result;
	}


}
