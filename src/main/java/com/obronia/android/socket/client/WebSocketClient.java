/*
 * Wraps one Java-WebSocket client, built in the constructor as an anonymous subclass. That
 * subclass forwards each library event to this object's onWebsocket methods, which drop the
 * connection argument and pass the event on to the abstract onOpen, onMessage, onClose and
 * onError. Calls the other way (connect, send, close and isOpen) go straight to the library
 * client, and send swaps the library's not-connected exception for this package's. The URI is kept
 * only for the scheme check in setSocket.
 */
package com.obronia.android.socket.client;

import com.obronia.android.socket.WebSocket;
import com.obronia.android.socket.WebSocketAdapter;
import com.obronia.android.socket.exceptions.WebsocketNotConnectedException;
import com.obronia.android.socket.handshake.ServerHandshake;

import java.net.Socket;
import java.net.URI;
import java.util.Iterator;

import javax.net.ssl.SSLSocket;

/**
 * A client connection to a WebSocket server. The socket work is handed on to Java-WebSocket's
 * client; its events come back here, on its own thread, as onOpen, onMessage, onClose and onError.
 * A client connects once: make a new one to connect again.
 */
public abstract class WebSocketClient extends WebSocketAdapter implements WebSocket
{
    private final URI uri;
    /**
     * Final and made once, so every call on this object acts on the same library connection.
     */
    private final org.java_websocket.client.WebSocketClient connection;

    public WebSocketClient( URI serverUri )
    {
        uri = serverUri;
        // Inside the anonymous class, this is the library client, so self is what lets its
        // callbacks reach the outer object.
        final WebSocketClient self = this;
        connection = new org.java_websocket.client.WebSocketClient( serverUri ) {
            @Override
            public void onOpen( final org.java_websocket.handshake.ServerHandshake handshake )
            {
                // The library handshake is wrapped, not copied: each method reads through to it
                // when called, so listeners only ever see this package's ServerHandshake type.
                self.onWebsocketOpen( self, new ServerHandshake() {
                    public short getHttpStatus() { return handshake.getHttpStatus(); }
                    public String getHttpStatusMessage() { return handshake.getHttpStatusMessage(); }
                    public Iterator<String> iterateHttpFields() { return handshake.iterateHttpFields(); }
                    public String getFieldValue( String name ) { return handshake.getFieldValue( name ); }
                    public byte[] getContent() { return handshake.getContent(); }
                    public boolean hasFieldValue( String key ) { return handshake.hasFieldValue( key ); }
                } );
            }

            @Override
            public void onMessage( String message )
            {
                self.onWebsocketMessage( self, message );
            }

            @Override
            public void onClose( int code, String reason, boolean remote )
            {
                self.onWebsocketClose( self, code, reason, remote );
            }

            @Override
            public void onError( Exception ex )
            {
                self.onWebsocketError( self, ex );
            }
        };
    }

    /**
     * The socket to connect through. A TLS socket serves wss:// addresses only; a ws:// address
     * keeps its plain socket.
     */
    public void setSocket( Socket socket )
    {
        if( !( socket instanceof SSLSocket ) || "wss".equalsIgnoreCase( uri.getScheme() ) )
            connection.setSocket( socket );
    }

    /**
     * Starts connecting on a thread of its own and returns at once.
     */
    public void connect()
    {
        connection.connect();
    }

    @Override
    public void close()
    {
        connection.close();
    }

    @Override
    public boolean isOpen()
    {
        return connection.isOpen();
    }

    @Override
    public void send( String text )
    {
        try {
            connection.send( text );
        } catch ( org.java_websocket.exceptions.WebsocketNotConnectedException e ) {
            // send declares no throws clause, so this package's exception must be unchecked. The
            // library exception is replaced, not chained, so its message does not reach the
            // caller.
            throw new WebsocketNotConnectedException();
        }
    }

    /**
     * conn is always this object, because the wrapper passes self, so the one-argument callbacks
     * below drop it.
     */
    @Override
    public void onWebsocketOpen( WebSocket conn, ServerHandshake handshake )
    {
        onOpen( handshake );
    }

    @Override
    public void onWebsocketMessage( WebSocket conn, String message )
    {
        onMessage( message );
    }

    @Override
    public void onWebsocketClose( WebSocket conn, int code, String reason, boolean remote )
    {
        onClose( code, reason, remote );
    }

    @Override
    public void onWebsocketError( WebSocket conn, Exception ex )
    {
        onError( ex );
    }

    public abstract void onOpen( ServerHandshake handshake );

    public abstract void onMessage( String message );

    public abstract void onClose( int code, String reason, boolean remote );

    public abstract void onError( Exception ex );
}
