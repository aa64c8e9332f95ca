/*
 * Extends the recycler view handler contract with a binding call that also receives the parent
 * view group and the whole item list.
 */
package com.obronia.gjs.market.model;

import android.view.ViewGroup;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.home.view.recyclerview.IRecyclerViewHandler;

import java.util.List;

public interface MarketVIewHandler<T extends IDataType> extends IRecyclerViewHandler<T> {
	public void handleNewView(ViewHolder holder, int position, T item, ViewGroup parent, List<T> list);
}
