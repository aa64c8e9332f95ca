/*
 * Lets the business side supply a JSON object to send with the handshake.
 */
package com.lanvelix.cbframework.security;

import org.json.JSONObject;

/**
 * 握手时随报文一起发给服务器的业务数据。
 */
public interface CBHandshakeDataProvider {

    JSONObject getHandshakeData();
}
