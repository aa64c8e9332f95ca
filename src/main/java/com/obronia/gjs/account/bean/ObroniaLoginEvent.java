/*
 * Immutable event carrying one flag for whether a login finished with success.
 */
package com.obronia.gjs.account.bean;

/**
 * Posted when a login ends, telling whether it succeeded.
 */
public class ObroniaLoginEvent {
    private final boolean success;

    public ObroniaLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
