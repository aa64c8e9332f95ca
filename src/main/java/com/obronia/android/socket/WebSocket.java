/*
 * The contract a connection offers its users; WebSocketClient implements it on top of
 * Java-WebSocket.
 */
package com.obronia.android.socket;

/**
 * One WebSocket connection: text goes out with send, and it can be asked whether it is open and
 * be closed.
 */
public interface WebSocket
{

    /**
     * Throws WebsocketNotConnectedException when the connection is not open.
     */
    void send( String text );

    void close();

    boolean isOpen();
}
