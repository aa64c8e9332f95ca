/*
 * Shows ExchangeLoginFragment in the activity's main_fragment container. On UI ready it reads
 * three intent extras and later passes them unchanged, under the same keys, as the new fragment's
 * arguments. In one transaction, every fragment the manager holds is hidden, and then the login
 * fragment is either shown again (if found by its simple-class-name tag) or created and added
 * under that tag.
 */
package com.obronia.gjs.trade.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.ExchangeLoginFragment;
import com.obronia.gjs.app.GJSUI;

public class ExchangeAccountLoginPresenter extends BasePresenter<ExchangeAccountLoginPresenter.ExchangeAccountLoginUI> {

    private Fragment curFragment;
    private String mGestureMode;
    private String mTurnMode;
    private boolean mTurnBack;
    @Override
    public void onUIReady(BaseCoreActivity activity, ExchangeAccountLoginUI ui) {
        super.onUIReady(activity, ui);
        // The extras must be read before showTradeTransfer, because the fragment's argument bundle
        // is filled from these fields.
        mTurnBack = getActivity().getIntent().getBooleanExtra("exchange_turn_back", false);
        mGestureMode = getActivity().getIntent().getStringExtra("gesture_mode");
        mTurnMode = getActivity().getIntent().getStringExtra("turn_mode");
        showTradeTransfer();
    }

    private void showTradeTransfer() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Looking up by tag reuses a fragment the manager already holds, for example after
        // activity recreation, instead of adding a second copy.
        curFragment = manager.findFragmentByTag(ExchangeLoginFragment.class.getSimpleName());
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // 隐藏的处理
        if (manager.getFragments() != null) {
            for (Fragment frg : manager.getFragments()) {
                transaction.hide(frg);
            }
        }
        if (curFragment == null) {
            DebugLog.d("build fragment " + ExchangeLoginFragment.class.getSimpleName());
            Bundle bundle = new Bundle();
            bundle.putBoolean("exchange_turn_back", mTurnBack);
            bundle.putString("gesture_mode", mGestureMode);
            bundle.putString("turn_mode", mTurnMode);
            curFragment = Fragment.instantiate(getActivity(), ExchangeLoginFragment.class.getName(), bundle);
            transaction.add(R.id.main_fragment, curFragment, ExchangeLoginFragment.class.getSimpleName());
        } else {
            transaction.show(curFragment);
        }
        // Allowing state loss lets the commit go through even after the activity has saved its
        // state, at the cost that this change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    public interface ExchangeAccountLoginUI extends GJSUI {

    }
}
