/*
 * Callbacks a connection reports to; WebSocketClient both extends this class and passes itself as
 * conn.
 */
package com.obronia.android.socket;

import com.obronia.android.socket.handshake.ServerHandshake;

/**
 * Receives what happens on a connection: the opening handshake, each text message, the close
 * with its code, and errors.
 */
public abstract class WebSocketAdapter
{

    public abstract void onWebsocketOpen( WebSocket conn, ServerHandshake handshake );

    public abstract void onWebsocketMessage( WebSocket conn, String message );

    /**
     * code, reason and remote arrive unchanged from Java-WebSocket's onClose.
     */
    public abstract void onWebsocketClose( WebSocket conn, int code, String reason, boolean remote );

    public abstract void onWebsocketError( WebSocket conn, Exception ex );
}
