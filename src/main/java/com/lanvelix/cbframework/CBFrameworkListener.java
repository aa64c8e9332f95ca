/*
 * Marker type for framework listeners; SessionEventListener receives session events as an id plus
 * a payload.
 */
package com.lanvelix.cbframework;

/**
 * 框架事件的监听者，由 CBFramework.addListener 登记。
 */
public interface CBFrameworkListener {

    /** 会话事件（3000 段：握手、登录、登出）。 */
    interface SessionEventListener extends CBFrameworkListener {
        void onSessionEvent(int eventId, Object data);
    }
}
