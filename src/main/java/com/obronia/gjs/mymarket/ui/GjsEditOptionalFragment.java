/*
 * Shows the edit screen for the user's chosen items and forwards user actions to
 * GjsEditOptionalPresenter, which answers through the GjsEditOptionalUI methods this fragment
 * implements. The top bar's left text opens the add screen and the right one submits the current
 * order. Drops in the DragSortListView reorder the presenter's list, and the bottom buttons delete
 * or toggle select all. The delete button's look and clickability are set from several places:
 * refresh and selection callbacks from the presenter, and the fragment's own select-all toggle.
 * isSave lets only one order submission through until the fragment becomes visible again.
 */
package com.obronia.gjs.mymarket.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.entity.GjsMarketItem;
import com.obronia.gjs.mymarket.presenter.GjsEditOptionalPresenter;
import com.obronia.gjs.view.TopBar;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Desc : 编辑自选
 */
@NBSInstrumented
public class GjsEditOptionalFragment extends BaseFragment<GjsEditOptionalPresenter, GjsEditOptionalPresenter.GjsEditOptionalUI> implements GjsEditOptionalPresenter.GjsEditOptionalUI, View.OnClickListener {

	/**
	 * 头部标题栏
	 */
	private TopBar topbar;
	/**
	 * 列表
	 */
	private DragSortListView dragSortListView;
	/**
	 * 删除按钮
	 */
	private Button deleteBtn;
	/**
	 * 全选按钮
	 */
	private Button selectBtn;

	/**
	 * 防止重复提交排序，界面再次可见时重置
	 */
	private boolean isSave = true;

	//拖动监听
	private DragSortListView.DropListener onDragListener = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Positions come straight from the list view; the presenter moves the row in its list.
			getPresenter().dropPosition(from, to);
		}
	};

	@Override
	protected GjsEditOptionalPresenter.GjsEditOptionalUI getUI() {
		return this;
	}

	@Override
	protected GjsEditOptionalPresenter createPresenter() {
		return new GjsEditOptionalPresenter();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return LayoutInflater.from(getContext()).inflate(R.layout.activity_gjs_editor_optional, container, false);
	}

	@Override
	protected void initViews() {
		super.initViews();
		topbar = viewFinder.find(R.id.header);
		// Only the left text is shown, tinted as a link-style action.
		topbar.getleftImgView().setVisibility(View.INVISIBLE);
		topbar.getLeftTextView().setTextColor(getResources().getColor(R.color.color_009cee));
		topbar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The left action marks the current items selected and opens the add screen.
				addSelfAction();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		topbar.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The right action submits the row order, guarded by isSave.
				sortAction();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		dragSortListView = viewFinder.find(R.id.optional_items_layout);
		// Without this listener, drags would not change the presenter's list.
		dragSortListView.setDropListener(onDragListener);
		deleteBtn = viewFinder.find(R.id.delete_btn);
		selectBtn = viewFinder.find(R.id.select_all_btn);
	}

	@Override
	protected void addEvent() {
		super.addEvent();
		deleteBtn.setOnClickListener(this);
		selectBtn.setOnClickListener(this);
	}

	//完成排序
	private void sortAction() {
		// The first tap submits and later taps are ignored; onVisibleChanged(true) re-arms the
		// guard.
		if (isSave) {
			isSave = false;
			getPresenter().sortAction();
		}

	}

	//添加自选
	private void addSelfAction() {
		getPresenter().addSelfAction();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// One handler serves both bottom buttons, dispatched by view id.
		switch (v.getId()) {
			case R.id.delete_btn:
				deleteItem(v);
				break;
			case R.id.select_all_btn:
				selectAllItems(v);
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 全选 / 取消全选
	 * @param v
	 */
	private void selectAllItems(View v) {
		// If every row is already selected (or the list is empty), this clears all and greys
		// delete; otherwise it selects all.
		if (getPresenter().compareList()) {
			getPresenter().selectAll(false);
			deleteBtn.setClickable(false);
			deleteBtn.setBackgroundColor(getResources().getColor(R.color.bg_all));
			deleteBtn.setText(getString(R.string.string_delete));
			deleteBtn.setTextColor(getResources().getColor(R.color.color_grey));
			selectBtn.setText(getString(R.string.string_option_all));
		} else {
			getPresenter().selectAll(true);
			deleteBtn.setClickable(true);
			deleteBtn.setBackgroundColor(getResources().getColor(R.color.color_ff5949));
			// Read after selectAll(true), so it is the full row count; for example, 5 rows show
			// "删除(5)".
			deleteBtn.setText("删除(" + getPresenter().getDeleteSize() + ")");
			deleteBtn.setTextColor(getResources().getColor(R.color.color_white));
			selectBtn.setText(getString(R.string.string_cancel));
		}
	}

	/**
	 * 删除
	 * @param v
	 */
	private void deleteItem(View v) {

		// The confirmation dialog and the request are handled in the presenter.
		getPresenter().deleteItem();

	}

	@Override
	public void setAdapter(CommonAdapter<GjsMarketItem> adapter) {
		dragSortListView.setAdapter(adapter);
	}


	@Override
	public void addEmptyView(View view) {
		// The empty view takes the list's place in the layout; an earlier one is replaced.
		ViewGroup parent = (ViewGroup) dragSortListView.getParent();
		// Inserted right after the list with height 0 and weight 1, so in a LinearLayout parent it
		// takes the leftover space. The list view shows it only while the adapter has no rows.
		parent.removeView(dragSortListView.getEmptyView());
		parent.addView(view, parent.indexOfChild(dragSortListView) + 1,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		dragSortListView.setEmptyView(view);
	}

	/**
	 * 重置删除按钮状态
	 */
	@Override
	public void resetView() {
		// Called after a successful delete, once the reload has been requested.
		deleteBtn.setClickable(false);
		deleteBtn.setBackgroundColor(getResources().getColor(R.color.bg_all));
		deleteBtn.setText(getString(R.string.string_delete));
		deleteBtn.setTextColor(getResources().getColor(R.color.color_grey));
	}

	/**
	 * 是否可以点击按钮，当没有数据是不可以点击
	 * @param isClick
	 */
	@Override
	public void setButtonClick(boolean isClick) {
		// Runs on every data refresh, so the select label returns to select-all and delete returns
		// to grey regardless of the earlier selection.
		selectBtn.setText(getString(R.string.string_option_all));
		selectBtn.setClickable(isClick);
		deleteBtn.setClickable(isClick);
		deleteBtn.setBackgroundColor(getResources().getColor(R.color.bg_all));
		deleteBtn.setText(getString(R.string.string_delete));
		deleteBtn.setTextColor(getResources().getColor(R.color.color_grey));
	}

	@Override
	public void disableDeleteButton() {
		// Called when one or more rows are selected: delete becomes clickable with the count. The
		// select label flips to cancel only when every row is selected.
		deleteBtn.setClickable(true);
		deleteBtn.setBackgroundColor(getResources().getColor(R.color.color_ff5949));
		deleteBtn.setText("删除(" + getPresenter().getDeleteSize() + ")");
		deleteBtn.setTextColor(getResources().getColor(R.color.color_white));
		if (getPresenter().compareList()) {
			selectBtn.setText(getString(R.string.string_cancel));
		} else {
			selectBtn.setText(getString(R.string.string_option_all));
		}
	}

	@Override
	public void enableDeleteButton() {
		// Called when no rows are selected: delete is greyed and not clickable.
		deleteBtn.setClickable(false);
		deleteBtn.setBackgroundColor(getResources().getColor(R.color.bg_all));
		deleteBtn.setText(getString(R.string.string_delete));
		deleteBtn.setTextColor(getResources().getColor(R.color.color_grey));
	}

	@Override
	protected void onVisibleChanged(boolean visible) {
		super.onVisibleChanged(visible);
		if (visible) {
			// Re-arms the order-submission guard each time the screen is shown again.
			isSave = true;
		}
	}
}
