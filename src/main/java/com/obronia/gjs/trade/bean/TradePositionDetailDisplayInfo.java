/*
 * An immutable list item: the constructor sets name, value and colour, and getViewHandlerName ties
 * every item to TradePositionDetailDisplayHandler, which draws it.
 */
package com.obronia.gjs.trade.bean;

import com.obronia.baselib.adapter.IDataType;
import com.obronia.gjs.trade.viewhandler.TradePositionDetailDisplayHandler;

/**
 * One part of the position detail's breakdown: its name, amount and the colour resource of its
 * slice in the ring chart and its swatch in the list.
 */
public class TradePositionDetailDisplayInfo implements IDataType {
    private String name;
    private double value;
    /**
     * A colour resource id rather than a colour value, so it has to be resolved through the
     * resources before drawing.
     */
    private int color;

    public TradePositionDetailDisplayInfo(String name, double value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    @Override
    public String getViewHandlerName() {
        return TradePositionDetailDisplayHandler.class.getName();
    }
}
