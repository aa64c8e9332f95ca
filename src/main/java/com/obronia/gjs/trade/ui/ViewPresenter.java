/*
 * Base presenter bound to a screen by onUIReady, which keeps the activity directly and the UI only
 * through a weak reference. Subclasses reach them through getActivity and getUI, and resource
 * lookups go through the activity.
 */
package com.obronia.gjs.trade.ui;

import android.content.res.Resources;

import com.obronia.baselib.mvp.BaseCoreActivity;
import com.obronia.gjs.app.GJSUI;

import java.lang.ref.WeakReference;

/**
 * 交易下的展示层 Presenter
 *
 */
public abstract class ViewPresenter<V extends GJSUI> {

	private BaseCoreActivity activity;
	private WeakReference<V> mUI;

	/**
	 * 获取context
	 *
	 * @return
	 */
	protected BaseCoreActivity getActivity() {
		return activity;
	}

	/**
	 * 获取ui
	 *
	 * @return
	 */
	protected V getUI() {
		// Returns null before onUIReady has run and after the UI object has been
		// garbage-collected, so callers check the result.
		return mUI == null ? null : mUI.get();
	}

	public Resources getResources(){
		// Needs onUIReady to have run first, because activity is null until then.
		return activity.getResources();
	}

	public String getString(int resId){
		return this.getResources().getString(resId);
	}

	/**
	 * UI已经呈现给用户后，和UI有交互的需要在这里调用
	 * @param ui
	 */
	public void onUIReady(BaseCoreActivity activity, V ui) {
		this.activity = activity;
		this.mUI = new WeakReference<V>(ui);
	}

	/**
	 * UI可见时调用.
	 */
	public void onResume() {
	}

	/**
	 * 不可见时调用.
	 */
	public void onPause() {
	}

}
