package com.obronia.gjs.account.presenter;

import com.obronia.baselib.mvp.BasePresenter;
import com.obronia.gjs.app.GJSUI;

/**
 * Holds no logic; it only binds the provinces-and-cities screen to the presenter base.
 */
public class ObroniaProvincesCitiesPresenter extends BasePresenter<ObroniaProvincesCitiesPresenter.ObroniaProvincesCitiesUI> {
	
	public interface ObroniaProvincesCitiesUI extends GJSUI {

	}
}
