/*
 * Fragment presenter whose empty UI contract adds nothing beyond its BaseFragmentPresenter base.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.app.GJSUI;

public class InformationPresenter extends BaseFragmentPresenter<InformationPresenter.InformationUI> {

    public interface InformationUI extends GJSUI {
    }
}
