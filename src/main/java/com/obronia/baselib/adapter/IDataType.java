package com.obronia.baselib.adapter;

/**
 * Items类型接口
 */
public interface IDataType {

    /**获取对应的Item处理类名*/
    String getViewHandlerName();
}
