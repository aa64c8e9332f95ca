/*
 * Fragment that uses the shared activity_news layout for flash news. Its top bar is hidden, and
 * the presenter gets the list through getListView.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.FlashNewsPresenter;
import com.obronia.gjs.view.XListView;

/**
 *  @Description 及时讯 实现类
 */
public class FlashNewsFragment extends BaseFragment<FlashNewsPresenter,FlashNewsPresenter.FlashNewsUI> implements FlashNewsPresenter.FlashNewsUI {
    @Override
    protected FlashNewsPresenter.FlashNewsUI getUI() {
        return this;
    }

    @Override
    protected FlashNewsPresenter createPresenter() {
        return new FlashNewsPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_news,container,false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The top bar that comes with activity_news is hidden here, leaving only the list.
        viewFinder.find(R.id.topbar).setVisibility(View.GONE);
    }

    @Override
    public XListView getListView() {
        // Each call looks up news_listview again through viewFinder and casts it to XListView.
        XListView xListView = (XListView)viewFinder.find(R.id.news_listview);
        return xListView;
    }
}
