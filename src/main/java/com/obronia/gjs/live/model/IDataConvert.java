/*
 * Lets a data object produce its own display-ready live data form.
 */
package com.obronia.gjs.live.model;

import com.obronia.gjs.live.bean.LiveDisplayDataBase;

public interface IDataConvert {
    public LiveDisplayDataBase convertToDisplayData();
}
