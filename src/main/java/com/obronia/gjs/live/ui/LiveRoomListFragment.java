/*
 * A live room list page as a fragment whose whole view is one XListView built in code, handed to
 * LiveRoomListPresenter through the LiveRoomListUI interface so the presenter can fill it.
 */
package com.obronia.gjs.live.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.LiveRoomListPresenter;
import com.obronia.gjs.view.XListView;

public class LiveRoomListFragment extends BaseFragment<LiveRoomListPresenter, LiveRoomListPresenter.LiveRoomListUI> implements LiveRoomListPresenter.LiveRoomListUI{

    private XListView listview;

    @Override
    protected LiveRoomListPresenter.LiveRoomListUI getUI() {
        return this;
    }

    @Override
    protected LiveRoomListPresenter createPresenter() {
        return new LiveRoomListPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is the fragment's root view and no layout is inflated, so this field holds the
        // only reference the presenter can reach.
        listview=new XListView(getContext());
        // A transparent divider 12dp high leaves a 12dp empty gap between rows rather than a
        // visible line.
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listview.setDividerHeight(PixelUtils.dp2px(12));
        return listview;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public XListView getListView() {
        return listview;
    }
}
