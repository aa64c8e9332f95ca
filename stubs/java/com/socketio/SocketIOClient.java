// Stand-in for the socket.io client library that SocketMarketUtils uses (no registry serves it):
// a socket.io client over a WebSocket only (engine.io protocol 3, websocket transport, no
// polling), handing the socket work on to Java-WebSocket. Events come to the listener on the
// socket's thread.
package com.socketio;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;

import java.net.URI;

public class SocketIOClient {

    public interface SocketIOListener {
        /** The server opened the session (engine.io open packet). */
        void onGetSession();

        /** Connected to the default namespace. */
        void onConnect();

        /** Connected to the namespace named. */
        void onConnectToEndpoint(String endpoint);

        void onDisconnect(int errorCode, String errorMessage);

        void onMessage(String message);

        void onError(Exception error);

        void onJSON(org.json.JSONObject json);

        /** An event with its arguments. */
        void on(String event, JSONArray arguments);
    }

    private final SocketIOListener listener;
    private final boolean log;
    private final WebSocketClient socket;

    /**
     * @param uri the server: http(s) or ws(s), the socket.io path is added
     * @param log whether the packets are logged
     */
    public SocketIOClient(URI uri, SocketIOListener listener, boolean log) {
        this.listener = listener;
        this.log = log;
        String scheme = uri.getScheme().replace("http", "ws");
        String port = uri.getPort() < 0 ? "" : ":" + uri.getPort();
        URI endpoint = URI.create(scheme + "://" + uri.getHost() + port + "/socket.io/?EIO=3&transport=websocket");
        socket = new WebSocketClient(endpoint) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String packet) {
                receive(packet);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                SocketIOClient.this.listener.onDisconnect(code, reason);
            }

            @Override
            public void onError(Exception ex) {
                SocketIOClient.this.listener.onError(ex);
            }
        };
    }

    /**
     * Starts connecting; false when this client has been started before.
     */
    public boolean socketConnect() {
        try {
            socket.connect();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void socketDisconnect() {
        socket.close();
    }

    /**
     * Sends an event with the elements of arguments as its arguments.
     */
    public void emit(String event, JSONArray arguments) throws JSONException {
        JSONArray packet = new JSONArray().put(event);
        for (int i = 0; i < arguments.length(); i++) packet.put(arguments.get(i));
        send("42" + packet);
    }

    private void send(String packet) {
        if (log) Log.v("SocketIOClient", "> " + packet);
        socket.send(packet);
    }

    // engine.io: 0 open, 1 close, 2 ping, 4 message; socket.io inside a message: 0 connect,
    // 1 disconnect, 2 event, 4 error, with an optional "/namespace," before the data.
    private void receive(String packet) {
        if (log) Log.v("SocketIOClient", "< " + packet);
        if (packet.isEmpty()) return;
        switch (packet.charAt(0)) {
            case '0':
                listener.onGetSession();
                return;
            case '1':
                socket.close();
                return;
            case '2':
                send("3" + packet.substring(1));
                return;
            case '4':
                break;
            default:
                return;
        }
        if (packet.length() < 2) return;
        String body = packet.substring(2);
        String namespace = null;
        if (body.startsWith("/")) {
            int comma = body.indexOf(',');
            namespace = comma < 0 ? body : body.substring(0, comma);
            body = comma < 0 ? "" : body.substring(comma + 1);
        }
        try {
            switch (packet.charAt(1)) {
                case '0':
                    if (namespace == null) listener.onConnect();
                    else listener.onConnectToEndpoint(namespace);
                    break;
                case '1':
                    listener.onDisconnect(0, namespace == null ? "server disconnect" : namespace);
                    break;
                case '2':
                    JSONArray data = new JSONArray(body.substring(body.indexOf('[')));
                    JSONArray arguments = new JSONArray();
                    for (int i = 1; i < data.length(); i++) arguments.put(data.get(i));
                    listener.on(data.getString(0), arguments);
                    break;
                case '4':
                    listener.onError(new Exception(body));
                    break;
            }
        } catch (JSONException e) {
            listener.onError(e);
        }
    }
}
