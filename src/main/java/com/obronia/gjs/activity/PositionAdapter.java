/*
 * A ListView adapter over held product records. Each row shows an exchange label followed by the
 * product name. The label is chosen once in the constructor from the isNJS flag. The row at
 * selectPosition is drawn black on white and the others grey on the bg_all color. selectPosition
 * starts at 0, so the first row is highlighted until setSelectPosition is called. As with any
 * BaseAdapter, callers need notifyDataSetChanged after changing the list or the selection.
 */
package com.obronia.gjs.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.response.entity.content.FQueryHoldRes;

import java.util.List;

/**
 * 商品备选列表适配器
 */
public class PositionAdapter extends BaseAdapter {
	private Context mContext;
	private List<FQueryHoldRes> holdList;
	private String exChange;
	/**
	 * Defaults to 0, which highlights the first row.
	 */
	private int selectPosition;

	public PositionAdapter(Context context, List<FQueryHoldRes> holdList,boolean isNJS) {
		mContext = context;
		this.holdList = holdList;
		if (isNJS) {
			exChange = context.getString(R.string.string_exchange_NJS);
		} else {
			exChange = context.getString(R.string.string_exchange_SJS);
		}
	}

	@Override
	public int getCount() {
		// A null list is reported as empty. getItem and getView index the list directly, so they
		// must not be called in that state.
		return holdList != null ? holdList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return holdList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so it changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FQueryHoldRes queryHolad = holdList.get(position);

		// A new row is inflated on every call and convertView is not reused.
		convertView = LayoutInflater.from(mContext).inflate(
				R.layout.item_commdity_list, parent, false);

		TextView tv_name = (TextView) convertView.findViewById(R.id.exc_name);

        tv_name.setText(exChange + queryHolad.getProdName());

        // The unselected colors are applied first, so each row's look depends only on whether its
        // position equals selectPosition.
        tv_name.setTextColor(mContext.getResources().getColor(R.color.color_grey));
        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_all));
        if(selectPosition==position){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }

        return convertView;
	}

	class ViewHolder {
		public TextView exc_name;
		public TextView exc_no;
		public TextView exc_price;
	}

	public List<FQueryHoldRes> getHoldList() {
		return holdList;
	}

	public void setHoldList(List<FQueryHoldRes> holdList) {
		this.holdList = holdList;
	}

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }



}
