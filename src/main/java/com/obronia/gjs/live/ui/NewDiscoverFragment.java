/*
 * Builds the discover page: a grid of DiscoverFunc entries and a header banner ViewPager with a
 * row of radio-button dots. NewDiscoverPresenter drives it through NewDiscoverUI, handing in the
 * grid adapter and asking for the banner and indicator views. It then calls createIndicator to
 * build one dot per page. The dots follow paging through a listener that checks the button at the
 * selected position.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obronia.baselib.adapter.CommonAdapter;
import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.bean.DiscoverFunc;
import com.obronia.gjs.live.presenter.NewDiscoverPresenter;
import com.obronia.gjs.view.InScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 新发现 页面
 */
public class NewDiscoverFragment extends BaseFragment<NewDiscoverPresenter, NewDiscoverPresenter.NewDiscoverUI> implements NewDiscoverPresenter.NewDiscoverUI {

    private InScrollGridView mGridView;

    @Override
    protected NewDiscoverPresenter.NewDiscoverUI getUI() {
        return this;
    }

    @Override
    protected NewDiscoverPresenter createPresenter() {
        return new NewDiscoverPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_discover, null, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The grid is looked up once here, so setAdapter relies on initViews having run first.
        mGridView = (InScrollGridView) viewFinder.find(R.id.new_discover_grid);
    }

    @Override
    public void setAdapter(CommonAdapter<DiscoverFunc> adapter) {
        mGridView.setAdapter(adapter);
    }

    @Override
    public ViewPager getHeaderBanner() {
        // Looked up through viewFinder on each call rather than cached in a field.
        return (ViewPager) viewFinder.find(R.id.discover_banner_layout);
    }

    @Override
    public void createIndicator(ViewPager viewpager, final RadioGroup indicatorLayout, int pointCounts) {
        // Old dots are cleared here and old page listeners further down, so this can run again for
        // a new page count without duplicating either.
        indicatorLayout.removeAllViews();
        ViewGroup.LayoutParams params_rb = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, pointCounts 3 adds three buttons that share one WRAP_CONTENT params object;
        // the first is checked below, and selecting page 2 checks the third.
        for (int i = 0; i < pointCounts; i++) {
            RadioButton btn = new RadioButton(getActivity());
            btn.setButtonDrawable(getResources().getDrawable(R.drawable.selector_banner_indicator));
            indicatorLayout.addView(btn, params_rb);
        }
        // RadioGroup assigns generated ids to its children, so check the first one by its id
        if (pointCounts > 0) {
            indicatorLayout.check(indicatorLayout.getChildAt(0).getId());
        }
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The page position is used directly as a child index, so this expects one dot per
                // banner page.
                indicatorLayout.check(indicatorLayout.getChildAt(position).getId());
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
    }

    @Override
    public RadioGroup getIndicatorLayout() {
        return (RadioGroup) viewFinder.find(R.id.discover_banner_indicator_layout);
    }

}
