/*
 * Hosts the verification screen's single fragment. When the UI is ready it stores the activity in
 * AppData.tempActivity and reads the gesture_mode and turn_mode extras from the launching intent.
 * It then hides every attached fragment and shows a SecurityVerificationFragment in
 * R.id.main_fragment. An existing instance is reused, and a new one is created with both extras as
 * its arguments.
 */
package com.obronia.gjs.account.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.utils.DebugLog;
import com.obronia.gjs.R;
import com.obronia.gjs.account.ui.SecurityVerificationFragment;
import com.obronia.gjs.activity.AppData;
import com.obronia.gjs.app.GJSUI;

public class SecurityAccountVerificationPresenter extends BasePresenter<SecurityAccountVerificationPresenter.SecurityAccountVerificationUI> {

    private Fragment curFragment;

    private String mGestureMode;
    private String mTurnMode;

    public interface SecurityAccountVerificationUI extends GJSUI {

    }

    @Override
    public void onUIReady(BaseCoreActivity activity,
            SecurityAccountVerificationUI securityAccountVerificationUI) {
        super.onUIReady(activity, securityAccountVerificationUI);
        AppData.tempActivity = getActivity();

        //获得传过来的 手势设置model
        mGestureMode = getActivity().getIntent().getStringExtra("gesture_mode");
        // Either extra is null when absent and is passed on unchanged.
        mTurnMode = getActivity().getIntent().getStringExtra("turn_mode");

        showSecurity();
    }

    /**
     * 显示 Fragment
     */
    private void showSecurity() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Looking the fragment up by tag reuses an instance already attached, for example after
        // re-creation, instead of adding a duplicate.
        curFragment = fragmentManager.findFragmentByTag(SecurityVerificationFragment.class.getSimpleName());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Every attached fragment is hidden first, including any found above; it is shown again
        // further down.
        if (fragmentManager.getFragments() != null) {

            for (Fragment frg : fragmentManager.getFragments()) {
                transaction.hide(frg);
            }
        }

        if (curFragment == null) {
            DebugLog.d("build fragment " + SecurityVerificationFragment.class.getSimpleName());

            Bundle args = new Bundle();
            //将手势设置model，通过Bundle形式传给SecurityVerificationFragment
            args.putString("gesture_mode", mGestureMode);
            args.putString("turn_mode", mTurnMode);
            curFragment = Fragment.instantiate(getActivity(),
                    SecurityVerificationFragment.class.getName(), args);
            transaction.add(R.id.main_fragment, curFragment,
                    SecurityVerificationFragment.class.getSimpleName());
        } else {
            // A reused fragment keeps its original arguments, so the extras read here are not
            // applied to it.
            transaction.show(curFragment);
        }

        // Allows the commit even after the activity's state is saved; the transaction can then be
        // lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
