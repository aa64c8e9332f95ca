/*
 * Read-only view of a websocket frame: its fin flag, one of six opcodes, its masking flag and its
 * payload buffer. It also has append, which takes another frame and may throw
 * InvalidFrameException.
 */
package com.obronia.android.socket.framing;

import com.obronia.android.socket.exceptions.InvalidFrameException;

import java.nio.ByteBuffer;

public interface Framedata
{

    public static enum Opcode
    {
        CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING
    }

    boolean isFin();

    public Framedata.Opcode getOpcode();

    boolean getTransfereMasked();

    ByteBuffer getPayloadData();

    public void append( Framedata frame ) throws InvalidFrameException;

}
