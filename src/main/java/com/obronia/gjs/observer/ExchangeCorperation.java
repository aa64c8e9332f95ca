/*
 * Holds one process-wide list of observers and passes each update, an id and a flag, to them in
 * attach order. Callers take the single instance, attach or detach observers, then call
 * notifyUpdate, which stores the id in static state before notifying.
 */
package com.obronia.gjs.observer;

import com.obronia.gjs.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCorperation {

    private static ExchangeCorperation instance;

    private static  List<ExChangeObserver> observers = new ArrayList<ExChangeObserver>();
    private static String TAG = ExchangeCorperation.class.getName();

    private static int mCfid;

    public static ExchangeCorperation getInstance() {
        if (instance == null) {
            // Clearing here drops any observers left in the static list before the first instance
            // was made.
            observers.clear();
            instance = new ExchangeCorperation();
        }

        return instance;
    }

    public void notifyUpdate(int cfid , boolean isRetU){
        mCfid = cfid;
        notifyObservers(cfid , isRetU);

    }

    public void attach(ExChangeObserver observer) {
        observers.add(observer);
        LogUtil.e(TAG, "attach " + observers.size());
    }

    public void detach(ExChangeObserver observer) {
        try {
            observers.remove(observer);
            LogUtil.e(TAG, "detach " + observers.size());
        } catch (Exception e) {

        }
    }

    protected void notifyObservers( int fid , boolean isRet) {
        LogUtil.e(TAG, "size " + observers.size());
        try {
            for (ExChangeObserver observer : observers) {
                // An exception from any observer ends the loop and is discarded, so later
                // observers miss that update.
                observer.update(this, fid , isRet);
                LogUtil.e(TAG, "update " + mCfid + " " + fid);
            }
        } catch (Exception e) {

        }
    }
}
