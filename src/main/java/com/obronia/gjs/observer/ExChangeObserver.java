/*
 * Callback interface: implementers get the source, an fid and isRet with each change.
 */
package com.obronia.gjs.observer;

/**
 * Told by ExchangeCorperation when the exchange state changes.
 */
public interface ExChangeObserver {

    void update(ExchangeCorperation source, int fid, boolean isRet);
}
