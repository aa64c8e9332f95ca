/*
 * Builds a three-tab pager holding live-room, information and help fragments under a sliding tab
 * strip. Each time the fragment becomes visible, it jumps to the first tab if the shared
 * AppData.liveRoom flag is set, then clears the flag. It also posts a ResetCalendarEvent on
 * EventBus on every show.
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
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.bean.ResetCalendarEvent;
import com.obronia.gjs.live.presenter.DiscoverPresenter;
import com.obronia.gjs.view.PagerSlidingTab.PagerAdapter;
import com.obronia.gjs.view.PagerSlidingTab.PagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;

public class DiscoverFragment extends BaseFragment<DiscoverPresenter, DiscoverPresenter.DiscoverUI> implements DiscoverPresenter.DiscoverUI {
    private ViewPager viewPager;
    private PagerSlidingTabStrip indicator;

    @Override
    protected DiscoverPresenter.DiscoverUI getUI() {
        return this;
    }

    @Override
    protected DiscoverPresenter createPresenter() {
        return new DiscoverPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        indicator = (PagerSlidingTabStrip) viewFinder.find(R.id.discover_indicator);
        // The tab strip takes pixels, so 14dp is converted first.
        indicator.setTextSize(PixelUtils.dp2px(14));
        viewPager = (ViewPager) viewFinder.find(R.id.discover_pager);

        String[] titles = new String[]{"直播间", "资讯", getResources().getString(R.string.help)};
        // Titles and fragments are paired by index, so both arrays must keep the same order and
        // length. The fragments are created without arguments.
        Fragment[] fragments = new Fragment[]{
                Fragment.instantiate(getContext(), LiveRoomListFragment.class.getName()),
                Fragment.instantiate(getContext(), InformationFragment.class.getName()),
                Fragment.instantiate(getContext(), HelpFragment.class.getName())
        };
        // The child fragment manager is used because these pages are nested inside this fragment.
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), titles, fragments));
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            // The flag is consumed once, so later shows keep whichever tab the user chose.
            if (AppData.liveRoom) {
                viewPager.setCurrentItem(0);
                AppData.liveRoom = false;
            }
            // Posted on every show, whether or not the tab was changed.
            EventBus.getDefault().post(new ResetCalendarEvent());
        }
    }
}
