/*
 * Binds one WithDrawBean to a withdrawal_item row, showing its detail name, change amount, status
 * and, if present, its create time. The same handler serves withdrawal, transfer-in and
 * transfer-out detail entries.
 */
package com.obronia.gjs.account.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.account.bean.WithDrawBean;

/**
 * 提现、划入、划出详情展示
 */
public class WithDrawViewHandler implements IViewHandler<WithDrawBean> {
    @Override
    public int getResId() {
        return R.layout.withdrawal_item;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.withdrawal_item;
    }

    @Override
    public void handleView(ViewHolder viewHolder, int positon, WithDrawBean data, ViewGroup parent){
		ViewFinder viewFinder = viewHolder.getViewFinder();
        viewFinder.textView(R.id.withdraw_name).setText(data.getDetailName());
		// Appending "" turns the amount into its string form before it is set as text.
		viewFinder.textView(R.id.withdraw_amount).setText(data.getChangeAmount() + "");
        viewFinder.textView(R.id.withdraw_state).setText(data.getStatus());

        String str = data.getCreateTime();
        // A null create time leaves the time view's previous text in place.
        if(str != null){
           viewFinder.textView(R.id.withdraw_time).setText(str);
        }
    }
}
