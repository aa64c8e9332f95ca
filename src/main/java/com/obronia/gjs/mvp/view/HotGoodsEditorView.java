/*
 * View contract the hot goods editor implements so its presenter can push lists, completions and
 * failures to it.
 */
package com.obronia.gjs.mvp.view;

import com.obronia.gjs.entity.GjsMarketItem;

import java.util.LinkedList;
import java.util.List;

/**
 * The hot goods editor as EditorHotGoodsPresenter drives it: the hot goods now chosen, the end of a
 * save or delete, and the failure of a request (its method, "edit" or "delete", and the message).
 */
public interface HotGoodsEditorView {

    void updateGoodsList(LinkedList<GjsMarketItem> hotGoods);

    void updateOnEditGoods();

    void onSuccess(Object object);

    void onFailure(String reason, Object object);

    /**
     * Receives market data for the hot goods; updateHotGoodsMarketFailed is its failure
     * counterpart.
     */
    void updateHotGoodMarket(List<GjsMarketItem> gjsMarketItemList);

    void updateHotGoodsMarketFailed();
}
