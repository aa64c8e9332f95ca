/*
 * Presenter for an about screen: once the UI is ready it pushes a fixed version label to the view
 * through the AboutUI callback.
 */
package com.obronia.gjs.account.presenter;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.app.GJSUI;

public class AboutPresenter extends BasePresenter<AboutPresenter.AboutUI>{
    @Override
    public void onUIReady(BaseCoreActivity activity, AboutUI ui) {
        super.onUIReady(activity, ui);
        // The label is a literal in code, so each release needs this string edited by hand.
        getUI().setVersionName("V1.9.0");
    }

    public interface AboutUI extends GJSUI{
        void setVersionName(String versionName);
    }
}
