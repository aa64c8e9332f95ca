/*
 * Shows the funds-transfer screen by placing a single TradeTransferFragment into
 * R.id.main_fragment once the UI is ready. The fragment's simple class name is used as its tag. A
 * fragment the FragmentManager already holds is shown again rather than a second one being added.
 */
package com.obronia.gjs.trade.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.app.GJSUI;
import com.obronia.gjs.trade.ui.TradeTransferFragment;

/**
 * 资金划转主页面
 */
public class TradeTransferAPresenter extends BasePresenter<TradeTransferAPresenter.TradeTransferAUI> {
    private Fragment curFragment;

    @Override
    public void onUIReady(BaseCoreActivity activity, TradeTransferAUI ui) {
        super.onUIReady(activity, ui);
        showTradeTransfer();
    }

    private void showTradeTransfer() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        curFragment = fm.findFragmentByTag(TradeTransferFragment.class.getSimpleName());
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Hides every attached fragment, including the target, before it is shown or added, so
        // only the transfer fragment ends up visible.
        if (fm.getFragments() != null) {
            for (Fragment frg : fm.getFragments()) {
                ft.hide(frg);
            }
        }
        if (curFragment == null) {
            DebugLog.d("build fragment " + TradeTransferFragment.class.getSimpleName());
            curFragment = Fragment.instantiate(getActivity(), TradeTransferFragment.class.getName(), null);
            ft.add(R.id.main_fragment, curFragment, TradeTransferFragment.class.getSimpleName());
        } else {
            ft.show(curFragment);
        }
        // Allows the commit even after state has been saved; the transaction may then be lost on
        // restore.
        ft.commitAllowingStateLoss();

    }

    public interface TradeTransferAUI extends GJSUI{}

}
