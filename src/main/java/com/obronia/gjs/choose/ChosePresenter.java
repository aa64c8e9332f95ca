/*
 * Drives the picker by loading the choice list from the fragment arguments, binding it to the
 * RecyclerView and switching between list and empty view. While resumed it is registered on the
 * default EventBus, so a ChoseEvent posted by a row click reaches onProductSelected. Both
 * selection and cancel notify the listener and then remove the fragment.
 */
package com.obronia.gjs.choose;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.home.view.recyclerview.REasyAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChosePresenter extends BaseFragmentPresenter<ChosePresenter.BaseChoseUI> {

    private List<IChoseData> displayInfo;

    private REasyAdapter adapter;

    public interface BaseChoseUI extends GJSUI {

        public void showListView();

        public void showEmptyView();

        public RecyclerView getRecyclerView();

        public ChoseFragment.ChoseListener getChoseListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the pair balanced, since
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        Bundle bundle = getFragment().getArguments();
        if (bundle != null) {
            displayInfo = (List<IChoseData>) bundle.getSerializable("params_product_all");
        }

        if (displayInfo == null) {
            dismiss();
        } else {

            // A new adapter is built on every resume from the same argument list.
            adapter = new REasyAdapter(displayInfo);
            getUI().getRecyclerView().setAdapter(adapter);

            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                /**
                 * Called whenever the contents of the adapter changes. This can be a sign that the items
                 * have completely changed or that the number of items has changed.
                 */
                @Override
                public void onChanged() {
                    super.onChanged();

                    if (displayInfo.isEmpty()) {
                        getUI().showEmptyView();
                    } else {
                        getUI().showListView();
                    }
                }
            });
            // Fires the observer right away so the list or the empty view is chosen for the
            // initial data.
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onProductSelected(ChoseEvent choseEvent) {

        // With no listener set, the index is dropped but the picker still closes.
        if (getUI().getChoseListener() != null)
            getUI().getChoseListener().onSelected(choseEvent.choseIndex);
        dismiss();
    }

    public void cancel() {

        if (getUI().getChoseListener() != null)
            getUI().getChoseListener().onCancel();
        dismiss();
    }

    private void dismiss() {

        getFragment().getFragmentManager().beginTransaction().
                remove(getFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
