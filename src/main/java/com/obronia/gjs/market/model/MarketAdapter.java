/*
 * Adapts a list of IDataType rows for a ListView. Each row's getViewHandlerName gives the class of
 * the handler that supplies its layout id and fills its view. Handlers are created by reflection
 * on first use and cached by name, and each call receives the whole list.
 */
package com.obronia.gjs.market.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.baselib.utils.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter of quote rows whose items name their own MarketVIewHandler; the handler, made
 * once by class name, gets the row together with the whole list.
 */
public class MarketAdapter<T extends IDataType> extends BaseAdapter {
	private List<T> dataList;
	/**
	 * One handler instance per class name is shared by every row of that type, so per-row state
	 * must live in the ViewHolder, not the handler.
	 */
	private Map<String, MarketVIewHandler<T>> handlers = new HashMap<>();

	public MarketAdapter(List<T> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are then never called.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so ids change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = getItem(position);
		MarketVIewHandler<T> handler = getHandler(data);
		ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, handler.getResId());
		// The whole list is passed so a handler can look at neighbouring rows, for example to
		// compare with the previous row.
		handler.handleNewView(holder, position, data, parent, dataList);
		return holder.getItemView();
	}

	@SuppressWarnings("unchecked")
	private MarketVIewHandler<T> getHandler(T data) {
		String name = data.getViewHandlerName();
		MarketVIewHandler<T> handler = handlers.get(name);
		if (handler == null) {
			try {
				// The name must be a full class name, as Class.getName() returns it, and the class
				// needs a public no-argument constructor.
				handler = (MarketVIewHandler<T>) Class.forName(name).newInstance();
			} catch (Exception e) {
				DebugLog.e(e);
				// The failure is logged and then rethrown; no placeholder row is drawn.
				throw new IllegalStateException("no view handler " + name, e);
			}
			// A handler is cached only after it is created, so a failing name is retried on every
			// getView.
			handlers.put(name, handler);
		}
		return handler;
	}
}
