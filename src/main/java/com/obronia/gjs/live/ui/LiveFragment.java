/*
 * Shows the live lecture list as a bare XListView built in code, and the presenter obtains the
 * list through getListView. initViews styles it as spaced cards: transparent 12dp dividers, a
 * light grey background and 12dp side padding.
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
import com.obronia.gjs.live.presenter.LivePresenter;
import com.obronia.gjs.view.XListView;

/**
 * Describe: 学院直播 列表
 */
public class LiveFragment extends BaseFragment<LivePresenter, LivePresenter.LiveUI>
        implements LivePresenter.LiveUI {

    private XListView listView;

    @Override
    protected LivePresenter.LiveUI getUI() {
        return this;
    }

    @Override
    protected LivePresenter createPresenter() {
        return new LivePresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no layout file; the list itself is the fragment's root view. The field is set
        // here so that initViews and getListView can reach it.
        listView = new XListView(getContext());
        return listView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A transparent divider combined with a 12dp divider height turns the gap between rows
        // into empty space.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(PixelUtils.dp2px(12));
        listView.setBackgroundResource(R.color.color_f6f6f6);
        // Only the left and right edges are padded, so rows keep a 12dp inset while the list still
        // scrolls flush at the top and bottom.
        listView.setPadding(PixelUtils.dp2px(12), 0, PixelUtils.dp2px(12), 0);
    }

    @Override
    public XListView getListView() {
        return listView;
    }
}
