/*
 * Unchecked exception that carries no message or cause, so callers need not declare it.
 */
package com.obronia.android.socket.exceptions;

public class WebsocketNotConnectedException extends RuntimeException
{

	public WebsocketNotConnectedException( )
	{
		super();
	}

}
