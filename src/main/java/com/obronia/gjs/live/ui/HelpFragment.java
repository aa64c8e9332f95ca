/*
 * Hosts the help list: the base fragment pairs it with a HelpPresenter and inflates fragment_help,
 * and the presenter hands a HelpListHandler to setHelpListAdapter, which installs it as the
 * ListView adapter.
 */
package com.obronia.gjs.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obronia.gjs.R;
import com.obronia.gjs.app.BaseFragment;
import com.obronia.gjs.live.presenter.HelpPresenter;
import com.obronia.gjs.live.viewhandler.HelpListHandler;

/**
 * Describe: 帮助
 */
public class HelpFragment extends BaseFragment<HelpPresenter,HelpPresenter.HelpUI>
        implements HelpPresenter.HelpUI {

    @Override
    protected HelpPresenter.HelpUI getUI() {
        return this;
    }

    @Override
    protected HelpPresenter createPresenter() {
        return new HelpPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void setHelpListAdapter(HelpListHandler helpListHandler) {
        // The handler is passed straight to setAdapter, so HelpListHandler must act as a
        // ListAdapter.
        ListView listView = viewFinder.find(R.id.help_list);
        listView.setAdapter(helpListHandler);
    }

}
