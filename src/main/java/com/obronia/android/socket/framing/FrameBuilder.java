/*
 * Extends the read-only Framedata accessors with setters, so a frame can be filled in field by
 * field; setPayload may throw InvalidDataException.
 */
package com.obronia.android.socket.framing;

import com.obronia.android.socket.exceptions.InvalidDataException;

import java.nio.ByteBuffer;

public interface FrameBuilder extends Framedata
{

    void setFin( boolean fin );

    void setOptcode( Opcode optcode );

    void setPayload( ByteBuffer payload ) throws InvalidDataException;

    void setTransferemasked( boolean transferemasked );
}
