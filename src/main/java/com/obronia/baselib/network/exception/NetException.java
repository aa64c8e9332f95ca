/*
 * Pairs a failure message with a String code that getCode returns.
 */
package com.obronia.baselib.network.exception;

/**
 * A request that reached the server but failed: the HTTP or server code, and its message.
 */
public class NetException extends Exception {
    /**
     * A String, so codes that are not numbers fit as well.
     */
    private final String code;

    public NetException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
