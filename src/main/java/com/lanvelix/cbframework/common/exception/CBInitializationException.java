/*
 * Thrown when framework initialization fails; both constructors pass straight to CBException.
 */
package com.lanvelix.cbframework.common.exception;

/**
 * 初始化失败。
 */
public class CBInitializationException extends CBException {

    public CBInitializationException(String message) {
        super(message);
    }

    public CBInitializationException(Throwable cause, String message) {
        super(cause, message);
    }
}
