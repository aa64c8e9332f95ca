/*
 * Finds each item's handler from the name the item returns, creating the handler by reflection on
 * first use and caching it by name. getItemViewType also records the handler under its type id.
 * onCreateViewHolder looks that id up to inflate the layout, and onBindViewHolder hands binding to
 * the same handler.
 */
package com.obronia.gjs.home.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.utils.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter whose items name their own IRecyclerViewHandler: each handler, made once
 * by class name, gives the item layout and binds the item to it; its unique item type id is the
 * view type.
 */
public class REasyAdapter<T extends IDataType> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Held by reference, and null counts as an empty list.
     */
    private List<T> dataList;
    private Map<String, IRecyclerViewHandler<T>> handlers = new HashMap<>();
    private SparseArray<IRecyclerViewHandler<T>> handlersByType = new SparseArray<>();

    public REasyAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        IRecyclerViewHandler<T> handler = getHandler(dataList.get(position));
        // RecyclerView asks for an item's view type before it creates a holder of that type, so
        // this map is filled before onCreateViewHolder reads it. Two handlers with the same id
        // would overwrite each other here.
        handlersByType.put(handler.getUniqueItemTypeId(), handler);
        return handler.getUniqueItemTypeId();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerViewHolder.get(parent, handlersByType.get(viewType).getResId());
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        T data = dataList.get(position);
        getHandler(data).handleView(holder, position, data, holder.getParent());
    }

    @SuppressWarnings("unchecked")
    private IRecyclerViewHandler<T> getHandler(T data) {
        String name = data.getViewHandlerName();
        IRecyclerViewHandler<T> handler = handlers.get(name);
        if (handler == null) {
            try {
                // Needs a public no-arg constructor; the one instance then serves every item that
                // names this class.
                handler = (IRecyclerViewHandler<T>) Class.forName(name).newInstance();
            } catch (Exception e) {
                DebugLog.e(e);
                throw new IllegalStateException("no view handler " + name, e);
            }
            handlers.put(name, handler);
        }
        return handler;
    }
}
