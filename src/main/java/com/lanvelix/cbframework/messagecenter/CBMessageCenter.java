/*
 * Routes framework events to registered listeners on the caller's thread. Every event id is
 * logged, but only ids from 3000 to 3999 are delivered, and only to listeners that also implement
 * SessionEventListener. Other listeners stay registered but are skipped here. The listener list is
 * static and shared by all callers.
 */
package com.lanvelix.cbframework.messagecenter;

import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.log.CBLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 框架事件的分发：在发出事件的线程上交给登记的监听者。3000 段的事件交给会话事件监听者。
 */
public class CBMessageCenter {
    /**
     * Copy-on-write list: dispatch iterates over a snapshot, so a listener may add or remove
     * listeners inside onSessionEvent without disturbing the current loop.
     */
    private static final List<CBFrameworkListener> listeners = new CopyOnWriteArrayList<CBFrameworkListener>();

    public static void addListener(CBFrameworkListener listener) {
        // Registering the same listener twice keeps a single entry, so it is called once per
        // event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(CBFrameworkListener listener) {
        listeners.remove(listener);
    }

    public static void riseFrameworkEvent(int eventId) {
        riseFrameworkEvent(eventId, null);
    }

    public static void riseFrameworkEvent(int eventId, Object data) {
        CBLogger.d("framework event " + eventId);
        // Example: 3000 and 3999 pass, while 2999 and 4000 stop here after being logged.
        if (eventId < 3000 || eventId >= 4000) {
            return;
        }
        for (CBFrameworkListener listener : listeners) {
            if (listener instanceof CBFrameworkListener.SessionEventListener) {
                ((CBFrameworkListener.SessionEventListener) listener).onSessionEvent(eventId, data);
            }
        }
    }
}
