/*
 * Signals an invalid argument, as CBConverter throws for null input; both constructors delegate to
 * CBException.
 */
package com.lanvelix.cbframework.common.exception;

/**
 * 参数不合法。
 */
public class CBInvalidParameterException extends CBException {

    public CBInvalidParameterException(String message) {
        super(message);
    }

    public CBInvalidParameterException(Throwable cause, String message) {
        super(cause, message);
    }
}
