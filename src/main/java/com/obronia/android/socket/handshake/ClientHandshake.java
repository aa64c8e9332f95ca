/*
 * Handshake data that also exposes a resource descriptor string.
 */
package com.obronia.android.socket.handshake;

public interface ClientHandshake extends Handshakedata
{

    public String getResourceDescriptor();
}
