/*
 * Describes a session to the packet encryption code: both random values, the session id, and which
 * side holds the context.
 */
package com.lanvelix.cbframework.security;

/**
 * 会话上下文：数据包加解密所用的随机数与会话号。类型 0 为客户端，1 为服务端。
 */
public interface CBSessionContext {

    String getClientRandom();

    int getContextType();

    String getServerRandom();

    String getSessionId();
}
