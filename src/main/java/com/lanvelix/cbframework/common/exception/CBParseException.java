/*
 * Signals a packet that cannot be parsed; both constructors delegate to CBException.
 */
package com.lanvelix.cbframework.common.exception;

/**
 * 数据包解析失败。
 */
public class CBParseException extends CBException {

    public CBParseException(String message) {
        super(message);
    }

    public CBParseException(Throwable cause, String message) {
        super(cause, message);
    }
}
