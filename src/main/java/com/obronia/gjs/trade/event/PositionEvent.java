/*
 * Event carrying one int position, set in the constructor and changeable through setPosition.
 */
package com.obronia.gjs.trade.event;

/**
 * @des 持仓-总资产总览
 */
public class PositionEvent {

    //用于记录当前tag
    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
