package com.obronia.android.socket.drafts;

/**
 * A version of the WebSocket protocol that a connection speaks. The connections here speak RFC
 * 6455, which Java-WebSocket implements for them.
 */
public abstract class Draft
{
}
