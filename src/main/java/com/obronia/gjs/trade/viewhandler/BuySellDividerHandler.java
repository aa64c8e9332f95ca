/*
 * Binds the divider row placed between quote rows; its layout id also serves as its item type id.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.trade.bean.BuySellDivider;

public class BuySellDividerHandler implements IViewHandler<BuySellDivider> {

    @Override
    public int getResId() {
        return R.layout.item_buy_sell_divider;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_buy_sell_divider;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, BuySellDivider data, ViewGroup parent) {
        // Sizes the row to an eleventh of the parent's height; a 660 px parent gives a minimum
        // height of 60 px.
        holder.getItemView().setMinimumHeight(parent.getHeight() / 11);
    }

}
