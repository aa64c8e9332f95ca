/*
 * Response body whose result field holds a list of GoodsData groups; getResult returns null when
 * no result was set.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.gjs.network.response.BaseResponse;

import java.util.ArrayList;

public class GoodsResponse extends BaseResponse {

	private static final long serialVersionUID = 8633409635927636772L;

	private ArrayList<GoodsData> result;

	public ArrayList<GoodsData> getResult() {
		return result;
	}

	public void setResult(ArrayList<GoodsData> result) {
		this.result = result;
	}

}
