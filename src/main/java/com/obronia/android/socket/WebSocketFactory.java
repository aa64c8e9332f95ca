/*
 * Contract for creating a WebSocket over an already open Socket, given either one Draft or a list
 * of Drafts.
 */
package com.obronia.android.socket;

import com.obronia.android.socket.drafts.Draft;

import java.net.Socket;
import java.util.List;

public interface WebSocketFactory
{

    public WebSocket createWebSocket( WebSocketAdapter a, Draft d, Socket s );

    public WebSocket createWebSocket( WebSocketAdapter a, List<Draft> d, Socket s );

}
