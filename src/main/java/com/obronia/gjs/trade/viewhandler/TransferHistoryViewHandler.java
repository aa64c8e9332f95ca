/*
 * Handles transfer query rows by fetching the holder's view finder and setting nothing on it, and
 * returns 0 as both the layout id and the item type id.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.response.entity.FQueryTransferRes;

/**
 * Desc: 入金记录
 * <p>
 */
public class TransferHistoryViewHandler implements IViewHandler<FQueryTransferRes> {

    @Override
    public int getResId() {
        return 0;
    }

    @Override
    public int getUniqueItemTypeId() {
        return 0;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, FQueryTransferRes data, ViewGroup parent) {
        holder.getViewFinder();
    }
}
