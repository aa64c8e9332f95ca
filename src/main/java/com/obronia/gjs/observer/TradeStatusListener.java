/*
 * Declares a single no-argument callback, checkIsTrade, for implementers to receive.
 */
package com.obronia.gjs.observer;

public interface TradeStatusListener {
    void checkIsTrade();
}
