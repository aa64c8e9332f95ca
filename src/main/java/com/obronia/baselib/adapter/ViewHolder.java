/*
 * Per-row view holder for adapters. The first request for a row inflates the layout and stores the
 * new holder on the root view under a tag key. Later requests that pass a recycled view read that
 * holder back. Child lookup goes through the inherited ViewFinder.
 */
package com.obronia.baselib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.R;
import com.obronia.baselib.utils.ViewFinder;

public class ViewHolder extends ViewFinder {
    @Deprecated
    private ViewFinder viewFinder;
    private View mItemView;

    private ViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        viewFinder = new ViewFinder(mItemView);
        // Tagging here is what lets get() recover the holder from a convertView; a convertView
        // that was not built by this class has no such tag and yields null.
        mItemView.setTag(R.id.item_holder, this);
    }

    public View getItemView() {
        return mItemView;
    }

    @Deprecated
    public ViewFinder getViewFinder() {
        return viewFinder;
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        ViewHolder holder;
        if (convertView == null) {
            View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(root);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.item_holder);
        }
        return holder;
    }

    public <V extends View> V get(int id) {
        return super.find(id);
    }
}
