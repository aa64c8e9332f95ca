/*
 * Sends JavaScript prompt() calls into the bridge, reading the message as a JSON command and the
 * default value as JSON extra data.
 */
package com.lanvelix.cbframework.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvelix.cbframework.log.CBLogger;

import org.json.JSONObject;

class JsPromptChromeClient extends WebChromeClient {
	final CBJSWebView webView;

	JsPromptChromeClient(CBJSWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		try {
			JSONObject cmd = new JSONObject(message);
			JSONObject additionalData = new JSONObject(defaultValue);
			return webView.bridge.handleJsCommand(cmd, additionalData, result);
		} catch (Exception e) {
			CBLogger.t(e);
		}
		// The default handling runs only when parsing or the bridge throws. A false from the
		// bridge is returned unchanged.
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
