/*
 * Signals an unsupported type or algorithm flag; both constructors delegate to CBException.
 */
package com.lanvelix.cbframework.common.exception;

/**
 * 类型（算法标志）不支持。
 */
public class CBInvalidTypeException extends CBException {

    public CBInvalidTypeException(String message) {
        super(message);
    }

    public CBInvalidTypeException(Throwable cause, String message) {
        super(cause, message);
    }
}
