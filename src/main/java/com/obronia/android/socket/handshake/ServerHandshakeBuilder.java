/*
 * Writable server handshake: generic builder setters plus setters for the HTTP status code and
 * message.
 */
package com.obronia.android.socket.handshake;

public interface ServerHandshakeBuilder extends HandshakeBuilder, ServerHandshake
{

    public void setHttpStatusMessage( String message );

    public void setHttpStatus( short status );
}
