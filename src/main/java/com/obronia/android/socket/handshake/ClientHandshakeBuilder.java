/*
 * Writable client handshake: generic builder setters plus a settable resource descriptor.
 */
package com.obronia.android.socket.handshake;

public interface ClientHandshakeBuilder extends HandshakeBuilder, ClientHandshake
{

    public void setResourceDescriptor( String resourcedescriptor );
}
