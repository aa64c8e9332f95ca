/*
 * Takes a command string from the page, parses it as JSON and hands it to the outer bridge's
 * handleMessage. Text that is not valid JSON is only logged.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import com.lanvelix.cbframework.log.CBLogger;

import org.json.JSONException;
import org.json.JSONObject;

class CBJSBridgeJavaInterfaceImp$1 {
    final CBJSBridgeJavaInterfaceImp outer;
    
    CBJSBridgeJavaInterfaceImp$1(CBJSBridgeJavaInterfaceImp outer) {
        this.outer = outer;
    }
    
    public void sendMessage(String cmd) {
        try {
            JSONObject cmdJson = new JSONObject(cmd);
            this.outer.handleMessage(cmdJson);
        } catch (JSONException e) {
            CBLogger.t(e);
        }
    }
}
