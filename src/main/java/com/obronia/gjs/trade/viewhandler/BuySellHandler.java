/*
 * Binds one quote row by setting its label, price and count text, then colors the price by
 * comparing it to a reference price. Each row takes an eleventh of the parent's height, the same
 * share as the divider rows.
 */
package com.obronia.gjs.trade.viewhandler;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.content.GoodsEntity;
import com.obronia.gjs.trade.bean.BuySellInfo;
import com.obronia.gjs.trade.model.ProductProvider;
import com.obronia.gjs.utils.CommonFunc;

public class BuySellHandler implements IViewHandler<BuySellInfo> {

    @Override
    public int getResId() {
        return R.layout.item_buy_sell_price;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_buy_sell_price;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, BuySellInfo data, ViewGroup parent) {
        holder.getItemView().setMinimumHeight(parent.getHeight() / 11);
        holder.textView(R.id.buy_sell_label).setText(data.getTag());
        holder.textView(R.id.buy_sell_price).setText(data.getPrice());
        holder.textView(R.id.buy_sell_count).setText(data.getCount());
        updateBSPriceColor(holder.textView(R.id.buy_sell_price), data);
    }

    /**
     * The reference is the previous close when CommonFunc.isAppGJS() is true. Otherwise it depends
     * on the product's trade type from ProductProvider: previous settle for type 2, previous close
     * for any other type. If the product is not found, range stays 0.
     */
    private void updateBSPriceColor(TextView tx, BuySellInfo info) {
        double bsPrice = Double.parseDouble(info.getPrice());
        double range = 0;

        if (CommonFunc.isAppGJS()) {
            double preclosePx = info.getData().getPreClose();
            range = bsPrice - preclosePx;
        } else {
            GoodsEntity currentGoods = ProductProvider.getInstance().queryGoodsInfo(info.getData().getProductCode());
            if (currentGoods != null) {
                if (currentGoods.getTradeType() == 2) {
                    double lastSettle = info.getData().getPreviousSettle();
                    range = bsPrice - lastSettle;
                } else {
                    double preclosePx = info.getData().getPreClose();
                    range = bsPrice - preclosePx;
                }
            }
        }

        // Only a positive range uses color_ff5949; zero or negative uses color_56c156. Example: a
        // price of 10.5 against a close of 10.2 gives 0.3, so the text gets color_ff5949.
        if (range > 0) {
            tx.setTextColor(tx.getResources().getColor(R.color.color_ff5949));
        } else {
            tx.setTextColor(tx.getResources().getColor(R.color.color_56c156));
        }
    }

}
