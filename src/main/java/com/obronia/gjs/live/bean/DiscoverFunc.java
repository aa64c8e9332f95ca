/*
 * Describes one function entry, with an int icon, an int id, a name and two display flags. It
 * names DiscoverFuncHandler as its view.
 */
package com.obronia.gjs.live.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.live.viewhandler.DiscoverFuncHandler;

public class DiscoverFunc implements IDataType {
	/**
	 * 发现 中的功能项
	 */
	private int funcIcon;
	private int funcId;
	private String funcName;
	/**
	 * Both flags start as false, so an entry only shows as hot or new after setHot(true) or
	 * setNew(true) is called.
	 */
	private boolean isHot = false;
	private boolean isNew = false;

	public int getFuncIcon() {
		return funcIcon;
	}

	public int getFuncId() {
		return funcId;
	}

	public String getFuncName() {
		return funcName;
	}

	public void setFuncIcon(int funcIcon) {
		this.funcIcon = funcIcon;
	}

	public void setFuncId(int funcId) {
		this.funcId = funcId;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	/**
	 * The accessor names isHot/setHot and isNew/setNew follow the JavaBeans boolean pattern, which
	 * exposes the properties as "hot" and "new" rather than "isHot" and "isNew".
	 */
	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}

	public boolean isNew() {
		return isNew;
	}

	@Override
	public String getViewHandlerName() {
		return DiscoverFuncHandler.class.getName();
	}
}
