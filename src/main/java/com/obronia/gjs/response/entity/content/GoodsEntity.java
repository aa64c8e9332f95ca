/*
 * Describes one tradable contract's fixed terms plus live price fields, and exposes it to adapter
 * and market code through IDataType and MarketDataBase. The copy constructor duplicates only the
 * contract terms. setMarketInfo refreshes price, change and change rate from a GoodsMarketItem,
 * and createMarketItem builds a GjsMarketItem holding exchange, code and name.
 */
package com.obronia.gjs.response.entity.content;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.home.bean.GoodsMarketItem;
import com.obronia.gjs.market.bean.MarketDataBase;
import com.obronia.gjs.market.viewhandler.GoodsMarketHandler;

import java.io.Serializable;

public class GoodsEntity implements IDataType, Serializable ,MarketDataBase{
	private static final long serialVersionUID = -7821090676925068399L;
	private int tradeType;
	private String exchange;
	/**
	 * 合约代码
	 */
	private String prodCode;
	/**
	 * 合约名称
	 */
	private String prodName;
	/**
	 * 一手单位
	 */
	private int handUnit;
	/**
	 * 价格单位
	 */
	private int priceUnit;
	/**
	 * 涨跌停板
	 */
	private double priceLimit;
	/**
	 * 保证金比例
	 */
	private double marginRatio;
	/**
	 * 最小变动价
	 */
	private double priceChangeUnit;
	private String isGoods;
	/**
	 * 手续费
	 */
	private double feeRate;
	private String amount;
	/**
	 * The copy constructor does not copy isSelected, so a copy starts unselected.
	 */
	private boolean isSelected = false;


	/**
	 * Price fields start at 0 and change only through their setters or setMarketInfo; the copy
	 * constructor does not carry them over.
	 */
	private float lastPx;
	private float pxChange;
	private float pxChangeRate;

	public GoodsEntity() {
	}

	/**
	 * Copies the twelve contract fields, with String fields sharing the same instances; price
	 * fields and isSelected stay at their defaults. A null argument throws NullPointerException on
	 * the first read.
	 */
	public GoodsEntity(GoodsEntity item) {
		tradeType = item.tradeType;
		exchange = item.exchange;
		prodCode = item.prodCode;
		prodName = item.prodName;
		handUnit = item.handUnit;
		priceUnit = item.priceUnit;
		priceLimit = item.priceLimit;
		marginRatio = item.marginRatio;
		priceChangeUnit = item.priceChangeUnit;
		isGoods = item.isGoods;
		feeRate = item.feeRate;
		amount = item.amount;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public String getProdCode() {
		return prodCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public int getHandUnit() {
		return handUnit;
	}

	public void setHandUnit(int handUnit) {
		this.handUnit = handUnit;
	}

	public int getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(int priceUnit) {
		this.priceUnit = priceUnit;
	}

	public double getPriceLimit() {
		return priceLimit;
	}

	public void setPriceLimit(double priceLimit) {
		this.priceLimit = priceLimit;
	}

	public double getMarginRatio() {
		return marginRatio;
	}

	public void setMarginRatio(double marginRatio) {
		this.marginRatio = marginRatio;
	}

	public double getPriceChangeUnit() {
		return priceChangeUnit;
	}

	public void setPriceChangeUnit(double priceChangeUnit) {
		this.priceChangeUnit = priceChangeUnit;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public String getIsGoods() {
		return isGoods;
	}

	public void setIsGoods(String isGoods) {
		this.isGoods = isGoods;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public double getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(double feeRate) {
		this.feeRate = feeRate;
	}

	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public float getLastPx() {
		return lastPx;
	}

	public void setLastPx(float lastPx) {
		this.lastPx = lastPx;
	}

	public float getPxChange() {
		return pxChange;
	}

	public float getPxChangeRate() {
		return pxChangeRate;
	}

	public void setPxChange(float pxChange) {
		this.pxChange = pxChange;
	}

	public void setPxChangeRate(float pxChangeRate) {
		this.pxChangeRate = pxChangeRate;
	}

	@Override
	public String getViewHandlerName() {
		// Returns GoodsMarketHandler's fully qualified class name, the string IDataType asks for.
		return GoodsMarketHandler.class.getName();
	}


	/**
	 * These MarketDataBase accessors read the same fields as the bean getters, so both paths
	 * return the same values.
	 */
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
		// Converts the float with String.valueOf, so 0 reads as 0.0 and values of ten million or
		// more use exponent form such as 1.0E7; no rounding to priceChangeUnit is applied.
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

	/**
	 * Overwrites all three price fields from info at once, leaving the contract terms untouched; a
	 * null info throws NullPointerException.
	 */
	@Override
	public void setMarketInfo(GoodsMarketItem info) {
		lastPx = info.getLastPx();
		pxChange = info.getPxChange();
		pxChangeRate = info.getPxChangeRate();
	}

	/**
	 * Builds a new GjsMarketItem holding only exchange, code and name, so it carries none of this
	 * entity's prices.
	 */
	@Override
	public GjsMarketItem createMarketItem() {
		GjsMarketItem item = new GjsMarketItem();
		item.setExchange(exchange);
		item.setProdCode(prodCode);
		item.setProdName(prodName);
		return item;
	}
}
