package com.obronia.gjs.home.bean;

import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.network.response.BaseResponse;

import java.util.List;

/**
 * Response wrapper whose data holds an ordered list of GjsMarketItem entries.
 */
public class HotGoodsResponse extends BaseResponse {

	private static final long serialVersionUID = 4993293283995493537L;

	/**
	 * Null until setData runs; the list reference is kept as given, with no copy.
	 */
	private List<GjsMarketItem> data;

	public List<GjsMarketItem> getData() {
		return data;
	}

	public void setData(List<GjsMarketItem> data) {
		this.data = data;
	}

}
