/*
 * Forwards the four WebSocketClient callbacks unchanged to one SocketListener, so all connection
 * handling lives in the listener.
 */
package com.obronia.socket.hq;

import com.obronia.android.socket.client.WebSocketClient;
import com.obronia.android.socket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The quote socket's client: hands each event of the connection to the SocketListener (the
 * controller), on the socket's thread.
 */
public class HQSocketClient extends WebSocketClient {
	/**
	 * Fixed at construction; every callback of this connection goes to this listener.
	 */
	private final SocketListener listener;

	public HQSocketClient(URI serverUri, SocketListener listener) {
		super(serverUri);
		this.listener = listener;
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
		listener.onOpen(handshake);
	}

	@Override
	public void onMessage(String message) {
		// The raw text frame is passed on unparsed.
		listener.onMessage(message);
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		listener.onClose(code, reason, remote);
	}

	@Override
	public void onError(Exception ex) {
		listener.onError(ex);
	}
}
