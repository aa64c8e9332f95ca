/*
 * Network response carrying one exchange's goods list; GoodsMarketPresenter.queryMarket copies its
 * result into the page rows.
 */
package com.obronia.gjs.market.bean;

import com.obronia.gjs.network.response.BaseResponse;
import com.obronia.gjs.response.entity.content.GoodsEntity;

import java.util.List;

/**
 * 分类的交易所里的商品返回
 * 
 */
public class GoodMarketResponse extends BaseResponse {

	private List<GoodsEntity> result;

	public void setResult(List<GoodsEntity> result) {
		this.result = result;
	}

	public List<GoodsEntity> getResult() {
		return result;
	}

}
