/*
 * Binds one market item into a checkable row and reports checkbox taps. handleView sets the box's
 * checked state from the item's selected flag and stores the row position in the box's tag. The
 * single shared click listener reads that tag back and posts an EditOptionEvent with the position
 * and the box's checked state on the default EventBus. Whatever subscribes to that event is left
 * to update the item data.
 */
package com.obronia.gjs.mymarket.viewHandler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obronia.baselib.adapter.IViewHandler;
import com.obronia.baselib.adapter.ViewHolder;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GjsApplication;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mymarket.entity.EditOptionEvent;
import com.obronia.gjs.utils.MiscUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

public class GjsEditOptionalHandler implements IViewHandler<GjsMarketItem> {
	
	@Override
	public int getResId() {
		return R.layout.optional_sort_item;
	}

	@Override
	public int getUniqueItemTypeId() {
		return R.layout.optional_sort_item;
	}
	
	@Override
	public void handleView(ViewHolder holder, int positon, GjsMarketItem data, ViewGroup parent) {
		CheckBox mItemBox = (CheckBox) holder.find(R.id.config_item_box);
		mItemBox.setOnClickListener(onClickListener);
		// One listener serves every row, so the position travels in the tag; rewriting it on each
		// bind makes a recycled box report its current row.
		mItemBox.setTag(new Integer(positon));
		if(data.isSelected()){
			mItemBox.setChecked(true);
		}else{
			mItemBox.setChecked(false);
		}
		final String exChangeN = MiscUtil.getExchangeName(GjsApplication.getInstance(), data.getExchange());
		// The row name is the exchange name followed by the product name, with nothing between
		// them.
		holder.textView(R.id.config_item_name).setText(exChangeN + data.getProdName());
		holder.textView(R.id.config_item_code).setText(data.getProdCode());
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			CheckBox mBox = (CheckBox) view;
			int positon = (Integer) mBox.getTag();
			// A CheckBox toggles itself before its click listener runs, so isChecked already holds
			// the new state the user chose.
			EventBus.getDefault().post(new EditOptionEvent(positon, mBox.isChecked()));
			NBSEventTraceEngine.onClickEventExit();
		}
	};
}
