/*
 * Presenter and UI contract for the update dialog; neither adds anything beyond the base MVP
 * types.
 */
package com.obronia.baselib.update;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.baselib.mvp.BaseUI;

public class UpdatePresenter extends BasePresenter<UpdatePresenter.UpdateUI>
{
    public interface UpdateUI extends BaseUI {

    }
}
