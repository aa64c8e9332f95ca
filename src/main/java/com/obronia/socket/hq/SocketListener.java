package com.obronia.socket.hq;

import com.obronia.android.socket.handshake.ServerHandshake;

/**
 * Callbacks the socket client raises; HQSocketController implements them to drive subscriptions
 * and reconnects.
 */
public interface SocketListener {
	public void onMessage(String s);
	public void onOpen(ServerHandshake serverHandshake);
	public void onClose(int i, String s,boolean b);
	public void onError(Exception e);
}
