/*
 * Handshake data that also exposes an HTTP status code and message.
 */
package com.obronia.android.socket.handshake;

public interface ServerHandshake extends Handshakedata
{

    public short getHttpStatus();

    public String getHttpStatusMessage();
}
