/*
 * Lists market products as rows with a check box, a name and a code, for choosing products.
 * getView inflates a new row on every call, so no state carries over from a recycled view. It tags
 * each check box with its position so a click handler can map it back to mList. SJS and NJS
 * products get a localized exchange prefix before the name.
 */
package com.obronia.gjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.entity.GjsMarketItem;

import java.util.List;

public class EditorSelfAdapter extends BaseAdapter {

	private List<GjsMarketItem> mList;
	private Context context;
	private LayoutInflater mInflater;
	public EditorSelfAdapter(List<GjsMarketItem> mList, Context mContext) {
		this.mList = mList;
		this.context = mContext;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GjsMarketItem info = mList.get(position);
		convertView = mInflater.inflate(R.layout.optional_sort_item, parent, false);
		CheckBox itemBox = (CheckBox)convertView.findViewById(R.id.config_item_box);
		// The Integer tag holds the row position, letting a listener on the check box find the
		// matching item in mList.
		itemBox.setTag(new Integer(position));
		// Only the checked case is set, because the row was just inflated and the box starts from
		// the layout's default state.
		if (info.isSelected()) {
			itemBox.setChecked(true);
		}
		TextView itemName = (TextView)convertView.findViewById(R.id.config_item_name);
		// Exchange codes other than SJS and NJS show the bare product name.
		if (info.getExchange().equals("SJS")){
			itemName.setText(context.getString(R.string.string_exchange_SJS) + info.getProdName());
		}else if(info.getExchange().equals("NJS")){
			itemName.setText(context.getString(R.string.string_exchange_NJS) + info.getProdName());
		}else {
			itemName.setText(info.getProdName());
		}
		
		TextView itemCode = (TextView)convertView.findViewById(R.id.config_item_code);
		itemCode.setText(info.getProdCode());
		return convertView;
	}
	
	public void setmList(List<GjsMarketItem> list) {
		this.mList = list;
	}
	
}
