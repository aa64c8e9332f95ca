/*
 * Adds writers for named header fields and raw content bytes to handshake data.
 */
package com.obronia.android.socket.handshake;

public interface HandshakeBuilder extends Handshakedata
{

    public void put( String name, String value );

    public void setContent( byte[] content );
}
