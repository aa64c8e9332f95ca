package com.obronia.baselib.adapter;

import android.view.ViewGroup;

/**
 * 对应IDataType的Item的数据绑定
 */
public interface IViewHandler<T> {

    /**
     * do something for bind data to item view
     * @param holder
     * @param position
     * @param data
     */
    void handleView(ViewHolder holder, int position, final T data, ViewGroup parent);

    /**
     *
     * @return unique item id
     */
    int getUniqueItemTypeId();

    /**
     * layout xml id
     */
    int getResId();
}
