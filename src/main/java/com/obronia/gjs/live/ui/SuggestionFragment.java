/*
 * Shows the customer suggestion list with a closable tips banner above it. SuggestionPresenter
 * reads the list through getListView and can toggle the banner with showSuggestion. When the user
 * taps the close button, the banner is hidden at once and the presenter is told through closeTips.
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
import com.obronia.gjs.live.presenter.SuggestionPresenter;
import com.obronia.gjs.view.XListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  客户建议页面
 */
@NBSInstrumented
public class SuggestionFragment extends BaseFragment<SuggestionPresenter,SuggestionPresenter.SuggestionUI> implements SuggestionPresenter.SuggestionUI,View.OnClickListener{

    private XListView listView;

    @Override
    protected SuggestionPresenter.SuggestionUI getUI() {
        return this;
    }

    @Override
    protected SuggestionPresenter createPresenter() {
        return new SuggestionPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggestion,container,false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView= (XListView) viewFinder.find(R.id.suggestion_list);
        // Rows are spaced by a transparent 12dp divider on the color_f6f6f6 background, with 12dp
        // left and right padding and none at the top or bottom.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(PixelUtils.dp2px(12));
        listView.setBackgroundResource(R.color.color_f6f6f6);
        listView.setPadding(PixelUtils.dp2px(12),0,PixelUtils.dp2px(12),0);
    }

    @Override
    protected void addEvent() {
        super.addEvent();
        viewFinder.find(R.id.suggestion_tips_close).setOnClickListener(this);
    }

    @Override
    public XListView getListView() {
        return listView;
    }

    @Override
    public void showSuggestion(boolean show) {
         // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
         viewFinder.find(R.id.suggestion_tips_layout).setVisibility(show?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.suggestion_tips_close:
                // Hiding happens here in the view itself; only then is the presenter told through
                // closeTips.
                showSuggestion(false);
                getPresenter().closeTips();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
