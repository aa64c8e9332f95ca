/*
 * Binds one central-bank rate entry to its row: bank name, rate and next meeting date as text,
 * plus the bank logo loaded from its URL.
 */
package com.obronia.gjs.live.viewhandler;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.images.CImageLoader;
import com.obronia.gjs.R;
import com.obronia.gjs.live.bean.BankRateData;

public class BankRateHandler implements IViewHandler<BankRateData>{
    @Override
    public int getResId() {
        return R.layout.item_bank_rate;
    }

    @Override
    public int getUniqueItemTypeId() {
        return R.layout.item_bank_rate;
    }

    @Override
    public void handleView(ViewHolder holder, int positon, BankRateData data, ViewGroup parent) {
        holder.textView(R.id.bank_rate_name).setText(data.getBankName());
        holder.textView(R.id.bank_rate_tv).setText(data.getRate());
        holder.textView(R.id.bank_rate_time).setText(data.getNextMeetingDate());
        // The logo comes from a remote URL through the shared CImageLoader instance, while the
        // three text fields are set directly.
        CImageLoader.getInstance().load(holder.imageView(R.id.bank_rate_icon),data.getBankImgUrl());
    }
}
