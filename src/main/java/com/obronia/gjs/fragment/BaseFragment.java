/*
 * Gives subclasses a field holding their activity, filled in as soon as the fragment attaches.
 */
package com.obronia.gjs.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the older fragments that build their own views in onCreateView (the open-account and
 * bank-card screens of the trade tab): it keeps the activity they are attached to.
 */
public class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach so getActivity already returns the host; the field stays null
        // before the first attach.
        activity = getActivity();
    }
}
