/*
 * Bundles three strings for gesture lock setup into one Serializable object with getters and
 * setters and no checks, so any field may be null until it is set.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

/**
 * What the gesture lock is being set up for: the exchange, its key and the login password.
 */
public class GestureSetData implements Serializable {
    private String exchangeName;
    private String key;
    private String loginpwd;

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLoginpwd() {
        return loginpwd;
    }

    public void setLoginpwd(String loginpwd) {
        this.loginpwd = loginpwd;
    }
}
