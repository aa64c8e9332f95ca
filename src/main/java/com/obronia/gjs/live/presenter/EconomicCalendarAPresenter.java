/*
 * Hosts the economic calendar fragment in the activity's main_fragment container as soon as the UI
 * is ready.
 */
package com.obronia.gjs.live.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.live.ui.EconomicCalendarFragment;

/**
 * 经济日历 activity
 */
public class EconomicCalendarAPresenter extends BasePresenter<EconomicCalendarAPresenter.EconomicCalendarAUI> {

    public interface EconomicCalendarAUI extends GJSUI {
    }

    private Fragment curFragment;

    @Override
    public void onUIReady(BaseCoreActivity activity, EconomicCalendarAUI ui) {
        super.onUIReady(activity, ui);
        showLiveRoomList();
    }

    /**
     * 添加经济数据fragment
     */
    private void showLiveRoomList() {
        // Reuses a fragment already registered under the class's simple name, and adds a new one
        // only when none is found, so this method does not add a second copy.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        curFragment = fm.findFragmentByTag(EconomicCalendarFragment.class.getSimpleName());
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Every fragment the manager holds is hidden first, so only the calendar is left visible.
        if (fm.getFragments() != null) {
            for (Fragment frg : fm.getFragments()) {
                ft.hide(frg);
            }
        }
        if (curFragment == null) {
            DebugLog.d("build fragment " + EconomicCalendarFragment.class.getSimpleName());
            curFragment = Fragment.instantiate(getActivity(), EconomicCalendarFragment.class.getName(), null);
            ft.add(R.id.main_fragment, curFragment, EconomicCalendarFragment.class.getSimpleName());
        } else {
            ft.show(curFragment);
        }
        // commitAllowingStateLoss lets the transaction go through even after the activity state is
        // saved, at the cost of losing it if that state is restored.
        ft.commitAllowingStateLoss();

    }
}
