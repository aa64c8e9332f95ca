/*
 * MarketPresenter posts it with the tab's visibility; each GoodsMarketPresenter starts or stops
 * polling on receipt.
 */
package com.obronia.gjs.market.bean;

/**
 * 市场页可视化推送事件
 * 
 * 
 */
public class MarketVisEvent {

	private boolean visable;

	public MarketVisEvent(boolean isVisable) {
		this.visable = isVisable;
	}

	public void setVisable(boolean visable) {
		this.visable = visable;
	}

	public boolean isVisable() {
		return visable;
	}
}
