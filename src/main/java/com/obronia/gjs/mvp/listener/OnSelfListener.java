/*
 * Callback contract for the self-selected list: the RequestListener results plus three specific
 * callbacks.
 */
package com.obronia.gjs.mvp.listener;

import com.obronia.gjs.entity.GjsMarketItem;

import java.util.List;

/**
 * What the self-selected list's requests hand back.
 */
public interface OnSelfListener extends RequestListener {

    /**
     * Receives the refreshed product list.
     */
    void onUpdateListProduct(List<GjsMarketItem> list);

    void onEditSelfProduct();

    void onDeleteSelfProduct();
}
