/*
 * A list item with no fields that only reports BuySellDividerHandler's fully qualified class name
 * as its view handler name.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.BuySellDividerHandler;

import java.io.Serializable;

public class BuySellDivider implements Serializable, IDataType {

    private static final long serialVersionUID = -1397074745635367645L;

    @Override
    public String getViewHandlerName() {
        return BuySellDividerHandler.class.getName();
    }
}
