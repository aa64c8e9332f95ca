/*
 * Contract for binding one data type to a RecyclerView row: its layout, its view-type id and how
 * to fill it.
 */
package com.obronia.gjs.home.view.recyclerview;

import android.view.ViewGroup;

public interface IRecyclerViewHandler<T> {

    public abstract int getUniqueItemTypeId();

    public abstract int getResId();

    public abstract void handleView(RecyclerViewHolder holder, int positon, T data, ViewGroup parent);

}
