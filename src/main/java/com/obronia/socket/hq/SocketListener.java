/*
 * Callbacks that HQSocketController passes to HQSocketClient, covering incoming text, connection
 * open, close codes and errors.
 */
package com.obronia.socket.hq;

import com.obronia.android.socket.handshake.ServerHandshake;

public interface SocketListener {
	public void onMessage(String message);
	public void onOpen(ServerHandshake serverHandshake);
	public void onClose(int code, String reason,boolean remote);
	public void onError(Exception e);
}
