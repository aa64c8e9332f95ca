/*
 * Binds a BannerInfo to a single-image banner row and opens its jump URL when tapped. handleView
 * loads the image with a default placeholder and stores the BannerInfo as a tag on the row.
 * onClick is registered as the same handler instance on every row and reads that tag back, so one
 * handler serves all rows.
 */
package com.obronia.gjs.home.viewhandler;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.gjs.R;
import com.obronia.gjs.home.bean.BannerInfo;
import com.obronia.gjs.home.view.recyclerview.IRecyclerViewHandler;
import com.obronia.gjs.home.view.recyclerview.RecyclerViewHolder;
import com.obronia.gjs.utils.CommonFunc;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BottomBannerViewHandler implements IRecyclerViewHandler<BannerInfo>, View.OnClickListener {


    @Override
    public int getResId() {
        return R.layout.item_index_ads_two;
    }

    @Override
    public int getUniqueItemTypeId() {
        // The layout id doubles as the view-type id, so it stays unique as long as no other
        // handler uses the same layout.
        return R.layout.item_index_ads_two;
    }

    @Override
    public void handleView(RecyclerViewHolder holder, int positon, BannerInfo data, ViewGroup parent) {
        CImageLoader.getInstance().load(holder.getViewFinder().imageView(R.id.item_index_ads_two_icon), data.getImageUrl(), R.drawable
                .default_banner_image);

        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.item_data,data);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        BannerInfo data = (BannerInfo) v.getTag(R.id.item_data);
        // A row whose jump URL is empty or null ignores the tap.
        if(!TextUtils.isEmpty(data.getJumpUrl())){
            CommonFunc.openConfigPage(v.getContext(), data.getJumpUrl(), "");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
