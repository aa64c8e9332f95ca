/*
 * Keeps the working copy of the user's chosen market items for the edit screen, and drives the
 * list, select-all and delete states through the GjsEditOptionalUI callbacks. onUIReady registers
 * on EventBus and creates the lists and the DAO. onResume queries SelfGoodsDao, passing this
 * presenter as the OnSelfListener, and onUpdateListProduct then refills dataList, rebuilds
 * AppData.selfMap and creates or refreshes the adapter. Row checks arrive as EditOptionEvent, and
 * select-all arrives through selectAll; both rebuild deleteList, which deleteItem turns into an id
 * string after the user confirms. sortAction sends the current row order, and onDestroy undoes the
 * EventBus registration.
 */
package com.obronia.gjs.mymarket.presenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.baselib.utils.ViewFinder;
import com.obronia.gjs.R;
import com.obronia.gjs.activity.AddSelfActivity;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.dao.SelfGoodsDao;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.main.ui.MainActivity;
import com.obronia.gjs.mvp.listener.OnSelfListener;
import com.obronia.gjs.mymarket.entity.EditOptionEvent;
import com.obronia.gjs.utils.DialogUtils;
import com.obronia.gjs.utils.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GjsEditOptionalPresenter extends BaseFragmentPresenter<GjsEditOptionalPresenter.GjsEditOptionalUI> implements OnSelfListener {
	public interface GjsEditOptionalUI extends GJSUI {
		void setAdapter(CommonAdapter<GjsMarketItem> adapter);
		void addEmptyView(View view);
		void resetView();
		void setButtonClick(boolean isClick);
		void disableDeleteButton();
		void enableDeleteButton();
	}
	private SelfGoodsDao selfGoodsDao;

	private CommonAdapter<GjsMarketItem> selfAdapter;
	private StringBuffer deleteId;
	private final String DEFAULT_SELF_VALUE = "1";
	private View footerView;
	private ArrayList<GjsMarketItem> dataList;
	/**
	 * 当前选中、待删除的行情数组
	 */
	private ArrayList<GjsMarketItem> deleteList;
	public GjsEditOptionalPresenter() {
	}

	@Override
	public void onUIReady(BaseCoreActivity context, GjsEditOptionalUI ui) {
		super.onUIReady(context, ui);
		EventBus.getDefault().register(this);
		dataList = new ArrayList<GjsMarketItem>();
		deleteList = new ArrayList<GjsMarketItem>();
		selfGoodsDao = new SelfGoodsDao(getActivity());
		// selfAdapter is still null on first setup; the real adapter is created and handed to the
		// UI when the first non-empty query result reaches onUpdateListProduct.
		getUI().setAdapter(selfAdapter);
	}

	@Subscribe
	public void updateList(EditOptionEvent event) {
		// The index must be a valid position in dataList. deleteList is then rebuilt from every
		// row's selected flag, so it follows dataList order.
		GjsMarketItem item = dataList.get(event.getIndex());
		item.setSelected(event.isChecked());
		deleteList.clear();
		for (GjsMarketItem temp : dataList) {
			if (temp.isSelected()) {
				deleteList.add(temp);
			}
		}
		// With one or more rows selected, disableDeleteButton makes delete clickable and shows the
		// count; with none, enableDeleteButton greys it out.
		if (deleteList.size() > 0) {
			getUI().disableDeleteButton();
		} else {
			getUI().enableDeleteButton();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}
	public void dropPosition(int from, int to) {
		// The dragged row moves to where it was let go; the rows between shift by one.
		dataList.add(to, dataList.remove(from));
		// from and to are dataList positions; the new order is what sortAction later sends.
		selfAdapter.notifyDataSetChanged();
	}
	/**
	 * 加载空布局
	 */
	public void addListEmptyView() {
		// Inflated without a parent; the fragment's addEmptyView places it after the list and
		// replaces any earlier one.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
		ViewFinder finder = new ViewFinder(footerView);
		View view = finder.find(R.id.tp_empty_view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setVisibility(View.VISIBLE);
		finder.textView(R.id.empty_view_hint_text).setText(getString(R.string.string_empty_data));
		getUI().addEmptyView(footerView);
	}

	@Override
	public void onUpdateListProduct(List<GjsMarketItem> list) {
		// dataList is refilled in place, so the list object passed to the adapter at its creation
		// is the one that changes.
		dataList.clear();
		dataList.addAll(list);
		// Keys are exchange and product code joined with no separator; items with equal keys keep
		// only the last one.
		AppData.selfMap.clear();
		if (dataList != null && dataList.size() > 0) {
			for (GjsMarketItem items: dataList) {
				AppData.selfMap.put(items.getExchange() + items.getProdCode(), items);
			}
			if (null != selfAdapter) {
				selfAdapter.notifyDataSetChanged();
			} else {
				// The first non-empty result builds the adapter over dataList and hands it to the
				// UI.
				selfAdapter = new CommonAdapter(dataList);
				getUI().setAdapter(selfAdapter);
			}

		} else {
			if (null != selfAdapter) {
				selfAdapter.notifyDataSetChanged();
			}
			// An empty result inflates a fresh empty view each time it arrives.
			addListEmptyView();
		}

		// Both bottom buttons are clickable only when there are rows; setButtonClick also resets
		// their labels.
		getUI().setButtonClick((dataList.size() == 0) ? false : true);
	}

	@Override
	public void onEditSelfProduct() {
		backMarket();
	}

	@Override
	public void onDeleteSelfProduct() {
		backMarket();
	}

	@Override
	public void onSuccess(Object response) {
		// Reloads through the DAO so the list reflects the change, then greys the delete button.
		MiscUtil.showDIYToast(getActivity(), getString(R.string.string_delete_success));
		loadData();
		resetView();
	}


	private void resetView() {
		getUI().resetView();
	}

	private void loadData() {
		selfGoodsDao.querySelfProduct(DEFAULT_SELF_VALUE, this);
	}

	@Override
	public void onFailure(String method, Object response) {
		// response is cast to String for the toast. Only an "edit" failure leaves the screen.
		MiscUtil.showDIYToast(getActivity(), (String) response);
		if (method.equals("edit")) {
			backMarket();
		}
	}

	public void backMarket() {
		Intent intent = new Intent(getActivity(), MainActivity.class);
		// Asks MainActivity to open tab index 1.
		intent.putExtra("params_home_tab_index", 1);
		getActivity().startActivity(intent);
	}
	public void sortAction() {
		if (null != dataList && dataList.size() > 0) {
			// Each row adds "code.exchange.position,", for example rows A on SH and B on SZ give
			// "A.SH.0,B.SZ.1,", with a trailing comma. Positions follow the current dataList
			// order, including drags. An empty list goes straight back.
			StringBuffer prodId = new StringBuffer("");
			int i = 0;
			for (GjsMarketItem item : dataList) {
				prodId.append(item.getProdCode()).append(".").append(item.getExchange()).append(".").append(i++).append(",");
			}
			selfGoodsDao.editSelfProduct(prodId.toString(), this);
		} else {
			backMarket();
		}

	}

	public void addSelfAction() {
		// selfMap holds the same item objects that were put from dataList, so those rows are
		// flagged selected too.
		for (Map.Entry<String, GjsMarketItem> entry : AppData.selfMap.entrySet()) {
			entry.getValue().setSelected(true);
		}
		Intent intent = new Intent(getActivity(), AddSelfActivity.class);
		getActivity().startActivity(intent);
	}
	public void deleteItem() {
		StringBuffer deleteName = new StringBuffer();
		// Kept in a field so the dialog callback can read the string built here, one
		// "code.exchange," entry per selected item.
		deleteId = new StringBuffer();
		for (GjsMarketItem items : deleteList) {
			if (items.isSelected()) {
				deleteName.append("'").append(items.getProdName()).append("'").append(",");
				deleteId.append(items.getProdCode()).append(".").append(items.getExchange()).append(",");
			}
		}
		if (deleteId.length() > 0) {
			// The count in the message is deleteList's size.
			String message = String.format("确认删除%s交易品吗?", deleteList.size() + "个");
			DialogUtils.show_twoButton_dialog(getActivity(), "", message, getString(R.string.string_cancel), getString(R.string.string_sure), new DialogUtils.BtnClick_callback() {
				@Override
				public void onBtn1Click(String account) {
				}

				@Override
				public void onBtn2Click() {
					// Only the second (confirm) button sends the delete; the result comes back
					// through onSuccess or onFailure.
					selfGoodsDao.deleteSelfProduct(deleteId.toString(), GjsEditOptionalPresenter.this);
				}

			});
		} else {
			// Nothing is selected, so a hint toast is shown instead of the dialog.
			MiscUtil.showDIYToast(getActivity(), getString(R.string.string_delete_optional_tip));
		}


	}

	public void selectAll(boolean isSelected) {
		// deleteList ends up holding every row when selecting, and is left empty when clearing.
		deleteList.clear();
		for (GjsMarketItem item : dataList) {
			item.setSelected(isSelected);
			if (isSelected) {
				deleteList.add(item);
			}
		}
		selfAdapter.notifyDataSetChanged();
	}

	public int getDeleteSize() {
		return deleteList.size();
	}

	public boolean compareList() {
		// True when every row is selected, and also when both lists are empty (0 == 0).
		if (deleteList.size() == dataList.size()) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onUIReady so events stop after destruction.
		EventBus.getDefault().unregister(this);
	}
}
