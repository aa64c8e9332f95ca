package com.obronia.baselib.mvp;

/**
 * MVP架构中的UI
 *
 */
public interface BaseUI {

    /**
     * Lets async work check that the UI can still take a callback before touching it.
     */
    boolean isAlive();

    /**
     * 显示加载框
     *
     * @param title
     * @param message
     */
    void showProgressDialog(String title,String message);

    /**
     * 隐藏加载框
     */
    void dismissProgressDialog();
}
