/*
 * Shows the flash-news fragment in the activity's main container once the UI is ready.
 * showLiveRoomList runs one fade transaction that hides every fragment the manager holds. It then
 * shows the fragment found under the class's simple-name tag, or creates it and adds it under that
 * tag.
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
import com.obronia.gjs.live.ui.FlashNewsFragment;

public class FlashNewsAPresenter extends BasePresenter<FlashNewsAPresenter.FlashNewsAUI> {
    private Fragment curFragment;

    @Override
    public void onUIReady(BaseCoreActivity activity, FlashNewsAUI ui) {
        super.onUIReady(activity, ui);
        showLiveRoomList();
    }

    private void showLiveRoomList(){
        FragmentManager fmanager = getActivity().getSupportFragmentManager();
        // The tag matches the one passed to add below. A fragment restored with the activity is
        // therefore reused, not duplicated.
        curFragment = fmanager.findFragmentByTag(FlashNewsFragment.class.getSimpleName());

        FragmentTransaction ftrans = fmanager.beginTransaction();
        // Every fragment, the target included, is hidden first. Showing the target later in the
        // same transaction leaves only the target visible.
        ftrans.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (fmanager.getFragments() != null) {
            for (Fragment frg : fmanager.getFragments()) {
                ftrans.hide(frg);
            }
        }

        if (curFragment == null) {
            DebugLog.d("build fragment " + FlashNewsFragment.class.getSimpleName());

            curFragment = Fragment.instantiate(getActivity(), FlashNewsFragment.class.getName(), null);
            ftrans.add(R.id.main_fragment, curFragment, FlashNewsFragment.class.getSimpleName());
        } else {
            ftrans.show(curFragment);
        }

        // This commit also goes through after state has been saved, but the change may then be
        // lost on restore.
        ftrans.commitAllowingStateLoss();

    }

    public interface FlashNewsAUI extends GJSUI {
    }
}
