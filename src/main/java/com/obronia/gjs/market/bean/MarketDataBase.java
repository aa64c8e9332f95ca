/*
 * Common view of a quoted product that market rows read: identity, last price as text, change
 * figures, a market item factory, and an entry point for fresh prices.
 */
package com.obronia.gjs.market.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.home.bean.GoodsMarketItem;

import java.io.Serializable;

public interface MarketDataBase extends IDataType, Serializable {
	String exchange();

	String prodName();

	String prodCode();

	String lastPx();

	float pxChangeRate();

	float pxChange();

	GjsMarketItem createMarketItem();

	/**
	 * Takes the prices of a quote of this product.
	 */
	void setMarketInfo(GoodsMarketItem info);
}
