/*
 * Each item names an IViewHandler class, which getHandler instantiates by reflection once and
 * caches by name. getView asks the handler for a layout id, gets a ViewHolder for it and lets the
 * handler bind the item. getItemViewType turns the handler's unique type id into a small view-type
 * index, numbering ids in the order rows first ask for them.
 */
package com.obronia.baselib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.obronia.baselib.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter whose items name their own IViewHandler: each handler, made once by class name,
 * gives the row layout and binds the item to it.
 */
public class CommonAdapter<T extends IDataType> extends BaseAdapter {
    private List<T> dataList;
    private int viewTypeCount;
    /**
     * One handler instance serves every item that names it, so any field it keeps is shared across
     * all those rows.
     */
    private Map<String, IViewHandler<T>> handlers = new HashMap<>();
    /**
     * Unique item type ids in the order first met; the index is the view type.
     */
    private List<Integer> typeIds = new ArrayList<>();

    public CommonAdapter(List<T> dataList) {
        // With one view type, only the first handler kind met is recycled; every other kind gets
        // no view reuse.
        this(dataList, 1);
    }

    /**
     * @param viewTypeCount how many row kinds are recycled; rows of further kinds are not
     */
    public CommonAdapter(List<T> dataList, int viewTypeCount) {
        this.dataList = dataList;
        this.viewTypeCount = viewTypeCount;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int typeId = getHandler(getItem(position)).getUniqueItemTypeId();
        int index = typeIds.indexOf(typeId);
        // Example: ids 7 then 3 become indexes 0 and 1; with viewTypeCount 1, rows of id 3 get
        // ITEM_VIEW_TYPE_IGNORE. typeIds is never cleared, so this numbering lasts for the
        // adapter's life.
        if (index < 0) {
            typeIds.add(typeId);
            index = typeIds.size() - 1;
        }
        return index < viewTypeCount ? index : AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        IViewHandler<T> handler = getHandler(data);
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, handler.getResId());
        handler.handleView(holder, position, data, parent);
        return holder.getItemView();
    }

    @SuppressWarnings("unchecked")
    private IViewHandler<T> getHandler(T data) {
        String name = data.getViewHandlerName();
        IViewHandler<T> handler = handlers.get(name);
        if (handler == null) {
            try {
                // Needs a public no-argument constructor. A bad name is logged and rethrown, and
                // because nothing is cached on failure, the lookup is tried again on the next row.
                handler = (IViewHandler<T>) Class.forName(name).newInstance();
            } catch (Exception e) {
                DebugLog.e(e);
                throw new IllegalStateException("no view handler " + name, e);
            }
            handlers.put(name, handler);
        }
        return handler;
    }
}
