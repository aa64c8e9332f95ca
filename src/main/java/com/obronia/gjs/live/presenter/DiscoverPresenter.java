/*
 * Fragment presenter for the discover screen, with no behaviour beyond its base class.
 */
package com.obronia.gjs.live.presenter;

import com.obronia.baselib.mvp.BaseFragmentPresenter;
import com.obronia.gjs.app.GJSUI;

public class DiscoverPresenter extends BaseFragmentPresenter<DiscoverPresenter.DiscoverUI>{
    public interface DiscoverUI extends GJSUI {
    }

}
