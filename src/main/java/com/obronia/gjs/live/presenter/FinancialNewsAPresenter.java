/*
 * Puts one news-list fragment in the activity's main container once the UI is ready. onUIReady
 * calls showLiveRoomList. That method builds one fade transaction. The transaction hides every
 * fragment the manager holds, then reuses the fragment stored under the class's simple-name tag or
 * adds a new one under that tag.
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
import com.obronia.gjs.live.ui.FinancialNewsFragment;

public class FinancialNewsAPresenter extends BasePresenter<FinancialNewsAPresenter.FinancialNewsAUI> {

    private Fragment curFragment;

    @Override
    public void onUIReady(BaseCoreActivity activity, FinancialNewsAUI ui) {
        super.onUIReady(activity, ui);
        showLiveRoomList();
    }

    private void showLiveRoomList(){
        FragmentManager fmanager = getActivity().getSupportFragmentManager();
        // The lookup tag is the fragment class's simple name, which is also the tag that add uses
        // below. A fragment that was added before and restored later is therefore found and shown,
        // so no second copy is added.
        curFragment = fmanager.findFragmentByTag(FinancialNewsFragment.class.getSimpleName());

        FragmentTransaction ftrans = fmanager.beginTransaction();
        ftrans.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (fmanager.getFragments() != null) {
            // The target fragment is hidden here along with all the others. It is shown again
            // later in the same transaction, so only the target stays visible.
            for (Fragment frg : fmanager.getFragments()) {
                ftrans.hide(frg);
            }
        }

        if (curFragment == null) {
            DebugLog.d("build fragment " + FinancialNewsFragment.class.getSimpleName());

            curFragment = Fragment.instantiate(getActivity(), FinancialNewsFragment.class.getName(), null);
            ftrans.add(R.id.main_fragment, curFragment, FinancialNewsFragment.class.getSimpleName());
        } else {
            ftrans.show(curFragment);
        }

        // This commit also goes through after the activity state has been saved, but the change
        // can then be lost if that state is restored.
        ftrans.commitAllowingStateLoss();

    }

    public interface FinancialNewsAUI extends GJSUI {
    }
}
