/*
 * One watchlist row as sent by the server: product identity, prices, and record fields such as
 * sort, type, date and owner ids, with plain getters and setters. Through MarketDataBase the same
 * values feed the market list. lastPx is handed out as text, and createMarketItem copies only the
 * identity into a new item. setMarketInfo overwrites the three price fields from a quote that
 * GoodsMarketPresenter receives from the socket, while identity and record fields keep their
 * server values.
 */
package com.obronia.gjs.market.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.home.bean.GoodsMarketItem;
import com.obronia.gjs.market.viewhandler.GoodsMarketHandler;

public class SelfMarketdata implements IDataType, MarketDataBase {

	private String exchange;
	private double lastPx;
	private float pxChange;
	private float pxChangeRate;
	private int sort;
	private int type;
	private long optDate;
	private String appId;
	private String ownProductId;
	private String prodCode;
	private String prodName;
	private String userId;

	public String getExchange() {
		return exchange;
	}

	public double getLastPx() {
		return lastPx;
	}

	public float getPxChange() {
		return pxChange;
	}

	public float getPxChangeRate() {
		return pxChangeRate;
	}

	public int getSort() {
		return sort;
	}

	public int getType() {
		return type;
	}

	public long getOptDate() {
		return optDate;
	}

	public String getAppId() {
		return appId;
	}

	public String getOwnProductId() {
		return ownProductId;
	}

	public String getProdCode() {
		return prodCode;
	}

	public String getProdName() {
		return prodName;
	}

	public String getUserId() {
		return userId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public void setLastPx(double lastPx) {
		this.lastPx = lastPx;
	}

	public void setOptDate(long optDate) {
		this.optDate = optDate;
	}

	public void setOwnProductId(String ownProductId) {
		this.ownProductId = ownProductId;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setPxChange(float pxChange) {
		this.pxChange = pxChange;
	}

	public void setPxChangeRate(float pxChangeRate) {
		this.pxChangeRate = pxChangeRate;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getViewHandlerName() {
		// Names GoodsMarketHandler, by its fully qualified class name, as the handler for these
		// rows.
		return GoodsMarketHandler.class.getName();
	}

	@Override
	public String exchange() {
		return exchange;
	}

	@Override
	public String prodName() {
		return prodName;
	}

	@Override
	public String prodCode() {
		return prodCode;
	}

	@Override
	public String lastPx() {
		// Converted with String.valueOf, without rounding or fixed decimals: 3.5 gives "3.5" and a
		// whole 100 gives "100.0".
		return String.valueOf(lastPx);
	}

	@Override
	public float pxChangeRate() {
		return pxChangeRate;
	}

	@Override
	public float pxChange() {
		return pxChange;
	}

	@Override
	public GjsMarketItem createMarketItem() {
		// Only exchange, code and name are copied; no price is set here.
		GjsMarketItem item = new GjsMarketItem();
		item.setExchange(exchange);
		item.setProdCode(prodCode);
		item.setProdName(prodName);
		return item;
	}

	@Override
	public void setMarketInfo(GoodsMarketItem info) {
		// Precondition: info must be non-null, or this throws a NullPointerException. Only the
		// three price fields change, and each tick that matches this row overwrites them again.
		lastPx = info.getLastPx();
		pxChange = info.getPxChange();
		pxChangeRate = info.getPxChangeRate();
	}
}
