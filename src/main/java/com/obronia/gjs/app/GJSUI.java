package com.obronia.gjs.app;

import com.obronia.baselib.mvp.BaseUI;

/**
 * The UI every screen of the app offers its presenter.
 */
public interface GJSUI extends BaseUI {
}
