/*
 * Extends InvalidDataException, so a catch of that type also takes bad frames.
 */
package com.obronia.android.socket.exceptions;

/**
 * A frame that breaks the protocol.
 */
public class InvalidFrameException extends InvalidDataException
{

	public InvalidFrameException( String message )
	{
		super( message );
	}

}
