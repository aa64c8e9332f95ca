/*
 * Supplies empty defaults for the hot-goods callbacks, so a subclass overrides only the ones it
 * needs alongside the RequestListener methods.
 */
package com.obronia.gjs.mvp.listener;

import com.obronia.gjs.entity.GjsMarketItem;

import java.util.LinkedList;
import java.util.List;

public abstract class OnHotGoodsListener implements RequestListener {

    public  void onUpdateListProduct(LinkedList<GjsMarketItem> hotGoods){

    }

    public void onEditHotGoods() {

    }

    public void onDeleteHotGoods() {

    }

    public void updateHotGoodMarket(List<GjsMarketItem> gjsMarketItemList) {

    }

    public void updateHotGoodsMarketFailed() {

    }

}
