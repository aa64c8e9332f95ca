/*
 * Checked base exception for the framework, carrying a short code such as MPFO001 and an optional
 * cause.
 */
package com.lanvelix.cbframework.common.exception;

/**
 * 框架异常的基类：带一个错误码或说明，可包装引起它的异常。
 */
public class CBException extends Exception {

    public CBException(String message) {
        super(message);
    }

    public CBException(Throwable cause, String message) {
        super(message, cause);
    }
}
