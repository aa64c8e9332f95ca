/*
 * Flattens groups of transfer records into one list adapter for a pinned-section list view. Each
 * input map supplies a date string under "type" and a list of transfer records under "transfer".
 * generateDataset turns each group into a header row (type 1) followed by one row per record (type
 * 0). getView inflates one of two layouts by row type and caches the text views in a ViewHolder
 * tag. It then fills in either the formatted date or the record's direction, signed amount, time
 * and state. Header rows report as pinned, so the list can keep the current date header fixed at
 * the top.
 */
package com.obronia.gjs.trade.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obronia.gjs.R;
import com.obronia.gjs.customview.PinnedSectionListView;
import com.obronia.gjs.response.entity.FQueryTransferRes;
import com.obronia.gjs.trade.bean.SectionItem;
import com.obronia.gjs.utils.MiscUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记录列表适配器
 *
 */
public class SectionAdapter extends ArrayAdapter<SectionItem> implements PinnedSectionListView.PinnedSectionListAdapter {

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * The resource ids only reach ArrayAdapter; getView inflates its own two layouts. Rows are
	 * built before inflater and mContext are set, which works because building them touches
	 * neither.
	 */
	public SectionAdapter(Context context,ArrayList<HashMap<String,Object>> transferList,int resource,
                          int textViewResourceId) {
		super(context, resource, textViewResourceId);
		generateDataset(transferList,false);
		inflater = LayoutInflater.from(context);
		mContext = context;
	}


	public void setData(ArrayList<HashMap<String,Object>> handleData,boolean isReset){
		generateDataset(handleData,isReset);
	}

	/**
	 * With isReset false the new rows are appended to whatever the adapter already holds. The
	 * "transfer" entry of every map must be present, since its size is read without a null check.
	 */
	public void generateDataset(ArrayList<HashMap<String,Object>> transferList,boolean isReset) {
		if(isReset){
			clear();//清空内容
		}

		final int sectionsNumber = transferList.size();//list的个数
		prepareSections(sectionsNumber);

		// Both counters start at zero on each call. listPosition counts every row added, headers
		// included: groups of 2 and 3 records give headers at 0 and 3 and records at 1, 2, 4, 5
		// and 6.
		int sectionPosition = 0, listPosition = 0;
		for (char i = 0; i < sectionsNumber; i++) {
			//haspmap<时间，list>
			HashMap<String,Object> itemHashMap = transferList.get(i);

			//加入一个时间（type 1 为分组标题）
			SectionItem section = new SectionItem(1, -1, null, (String)itemHashMap.get("type"));
			section.sectionPosition = sectionPosition;
			section.listPosition = listPosition++;
			// The hook runs before the header is added, so an override sees the adapter without
			// it.
			onSectionAdded(section, sectionPosition);
			add(section);

			//加入这个时间内的list资金流水（type 0 为普通条目）
			List<FQueryTransferRes> childTransferList = (ArrayList<FQueryTransferRes>)itemHashMap.get("transfer");
			for (int j = 0; j < childTransferList.size(); j++) {
				// The second argument is the record's 1-based index within its group, and the
				// record's amount becomes the row text.
				SectionItem item = new SectionItem(0, j + 1, childTransferList.get(j),
						childTransferList.get(j).getAmount());
				item.sectionPosition = sectionPosition;
				item.listPosition = listPosition++;
				add(item);
			}
			sectionPosition++;
		}
	}

	/**
	 * User can prepare intermediate sections for new items
	 * 准备中间部分的items
	 * @param sectionsNumber
	 */
	protected void prepareSections(int sectionsNumber) {
	}

	/**
	 * User can get notified when a new section item is added.
	 * 添加一个新的item
	 *
	 * @param section
	 * @param sectionPosition
	 */
	protected void onSectionAdded(SectionItem section, int sectionPosition) {
	}


	/**
	 * 设置显示list的内容
	 *
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SectionItem item = getItem(position);
		
		// A recycled convertView always has the same row type as item, because getViewTypeCount
		// and getItemViewType keep the two layouts in separate pools. So the holder taken from its
		// tag has the fields the branch below needs.
		final ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			if (item.type == 1) {
				// Header holders fill only itemName; record holders fill the other four fields.
				convertView = inflater.inflate(R.layout.listview_middle_title, null);
				viewHolder.itemName = (TextView) convertView.findViewById(R.id.middle_title);
			} else {
				convertView = inflater.inflate(R.layout.item_transfer_list, null);
				viewHolder.transferType = (TextView) convertView.findViewById(R.id.item_transfer_type);
				viewHolder.transferTime = (TextView) convertView.findViewById(R.id.item_transfer_time);
				viewHolder.transferMoney = (TextView) convertView.findViewById(R.id.item_transfer_money);
				viewHolder.transferState = (TextView) convertView.findViewById(R.id.item_transfer_state);
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (item.type == 1) {
			String time = item.text;
			// Reformats the header date using identical input and output patterns.
			time = MiscUtil.getNewDateFormat2(time,"yyyy-MM-dd","yyyy-MM-dd");
			viewHolder.itemName.setText(time);
		} else {
			FQueryTransferRes transfer = item.transfer;
			// A null record leaves whatever text a recycled row showed before.
			if(transfer!= null){
				//添加数据
				String transferType = transfer.getAccessWay();
				// Access way "A" or "1" is shown as a transfer in with a "+" amount, and every
				// other value as a transfer out with "-". getAccessWay and getState must be
				// non-null, as equals is called on them.
				if(transferType.equals("A") || transferType.equals("1")){
					viewHolder.transferType.setText(mContext.getString(R.string.string_transfer_in));
					viewHolder.transferMoney.setText("+"+transfer.getAmount());
				}
				else{
					viewHolder.transferType.setText(mContext.getString(R.string.string_transfer_out));
					viewHolder.transferMoney.setText("-"+transfer.getAmount());
				}

				String time =transfer.getCreateTime();
				// Cuts the creation time down to hours, minutes and seconds.
				time = MiscUtil.getNewDateFormat(time,"yyyy-MM-dd HH:mm:ss","HH:mm:ss");
				viewHolder.transferTime.setText(time);

				// State "0" shows failed, "1" shows succeeded, and any other value shows in
				// progress.
				String state = transfer.getState();
				//0失败 1 成功 其他处理中
				if(state.equals("0")){
					viewHolder.transferState.setText(mContext.getString(R.string.string_transfer_failed));
				}
				else if(state.equals("1")){
					viewHolder.transferState.setText(mContext.getString(R.string.string_transfer_success));
				}
				else{
					viewHolder.transferState.setText(mContext.getString(R.string.string_transfer_InTreatment));
				}
			}
		}

		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// ListView needs view types in the range 0 to count minus one; the two row types 0 and 1
		// fit that range.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}


	class ViewHolder {
		public TextView itemName;
		public TextView transferState;
		public TextView transferTime;
		public TextView transferType;
		public TextView transferMoney;
	}

}
