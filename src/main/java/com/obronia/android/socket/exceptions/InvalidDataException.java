/*
 * A checked exception that carries only a message; InvalidFrameException narrows it to bad frames.
 */
package com.obronia.android.socket.exceptions;

/**
 * Checked: data a connection cannot take, such as a payload that breaks the protocol.
 */
public class InvalidDataException extends Exception
{

	public InvalidDataException( String message )
	{
		super( message );
	}

}
