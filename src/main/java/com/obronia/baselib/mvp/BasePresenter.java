package com.obronia.baselib.mvp;

/**
 * MVP架构中基础Presenter类
 * note:暂无实现功能
 */
public abstract class BasePresenter<V extends BaseUI> extends AbstractPresenter<V> {

}
