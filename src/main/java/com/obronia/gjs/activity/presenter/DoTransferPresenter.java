/*
 * Binds a presenter to a UI contract that adds nothing beyond GJSUI.
 */
package com.obronia.gjs.activity.presenter;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.app.GJSUI;

public class DoTransferPresenter extends BasePresenter<DoTransferPresenter.DoTransferUI> {
    public interface DoTransferUI extends GJSUI {
    }
}
