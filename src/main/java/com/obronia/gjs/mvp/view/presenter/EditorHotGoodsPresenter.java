/*
 * Connects the hot goods editor view to HotGoodsDao. The three request methods pass the type or
 * product code string straight to the DAO, with this presenter as the callback. Each callback the
 * DAO invokes is then forwarded unchanged to the view. The presenter keeps no state beyond the
 * view and the DAO it creates.
 */
package com.obronia.gjs.mvp.view.presenter;

import android.content.Context;

import com.obronia.gjs.dao.HotGoodsDao;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mvp.listener.OnHotGoodsListener;
import com.obronia.gjs.mvp.view.HotGoodsEditorView;

import java.util.LinkedList;
import java.util.List;

public class EditorHotGoodsPresenter extends OnHotGoodsListener {

    private HotGoodsEditorView hotGoodsView;

    private HotGoodsDao hotGoodsDao;

    public EditorHotGoodsPresenter(Context mContext, HotGoodsEditorView hotGoodsView) {

        this.hotGoodsView = hotGoodsView;
        // Each presenter builds its own DAO from the supplied context.
        this.hotGoodsDao = new HotGoodsDao(mContext);
    }

    public void queryHotGoods(String type) {

        // Results arrive later through the overridden callbacks below, not as a return value.
        hotGoodsDao.queryHotGoods(type, this);
    }

    public void deleteHotGoods(String favProductCodes) {

        hotGoodsDao.deleteHotGoods(favProductCodes, this);
    }

    public void editHotGoods(String favProductCodes) {

        hotGoodsDao.editHotGoods(favProductCodes, this);
    }

    @Override
    public void onUpdateListProduct(LinkedList<GjsMarketItem> hotGoods) {

        hotGoodsView.updateGoodsList(hotGoods);
    }

    @Override
    public void onEditHotGoods() {

        hotGoodsView.updateOnEditGoods();
    }

    @Override
    public void onDeleteHotGoods() {

        // A delete result refreshes the view through the same updateOnEditGoods call as an edit,
        // so the view cannot tell the two apart.
        hotGoodsView.updateOnEditGoods();
    }

    @Override
    public void onSuccess(Object object) {

        hotGoodsView.onSuccess(object);
    }


    @Override
    public void onFailure(String reason, Object object) {

        hotGoodsView.onFailure(reason, object);
    }

    @Override
    public void updateHotGoodMarket(List<GjsMarketItem> gjsMarketItemList) {

        hotGoodsView.updateHotGoodMarket(gjsMarketItemList);
    }

    @Override
    public void updateHotGoodsMarketFailed() {

        hotGoodsView.updateHotGoodsMarketFailed();
    }
}
