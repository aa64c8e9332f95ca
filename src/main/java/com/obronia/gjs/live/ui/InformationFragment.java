/*
 * Builds the news tab page: three child fragments (economic calendar, real-time flash news and
 * financial news) sit in a ViewPager, and a sliding tab strip follows it. Each tab's label comes
 * from a string resource at the same index as its fragment.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.utils.PixelUtils;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.InformationPresenter;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;

/**
 * Describe: 交易--行情 资讯模块
 */
public class InformationFragment extends BaseFragment<InformationPresenter, InformationPresenter.InformationUI>
        implements InformationPresenter.InformationUI {

    private PagerSlidingTabStrip indicator;
    private ViewPager viewPager;

    @Override
    protected InformationPresenter.InformationUI getUI() {
        return this;
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_information, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        indicator = viewFinder.find(R.id.information_indicator);
        // Tab text size is converted from 14dp to pixels, so it scales with screen density.
        indicator.setTextSize(PixelUtils.dp2px(14));
        viewPager = viewFinder.find(R.id.information_pager);
        // title and fragments are parallel arrays, and index i of each forms one tab, so their
        // order and length must match.
        String[] title = {getResources().getString(R.string.economiccalendar_text), getResources().getString(R.string.news_realtime_text), getResources().getString(R.string.news_finance_text)};
        // Fragment.instantiate builds each page from its class name with no arguments. The child
        // fragment manager is used because these pages live inside this fragment.
        Fragment[] fragments = {Fragment.instantiate(getContext(), EconomicCalendarFragment.class.getName()), Fragment.instantiate(getContext(), FlashNewsFragment.class.getName()), Fragment.instantiate(getContext(), FinancialNewsFragment.class.getName())};
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), title, fragments));
        // The strip is bound only after setAdapter, so the pager already holds its three pages
        // when the strip attaches.
        indicator.setViewPager(viewPager);
    }
}
