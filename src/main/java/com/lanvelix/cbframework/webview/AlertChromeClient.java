/*
 * Shows JavaScript alert() calls in one shared native AlertDialog and passes console messages to
 * the web view's consoleListener when one is set. Prompts get the default handling, and each
 * progress update asks for focus on the web view.
 */
package com.lanvelix.cbframework.webview;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONObject;

class AlertChromeClient extends WebChromeClient {
	private final AlertDialog dialog;
	final CBBaseWebView webView;

	AlertChromeClient(CBBaseWebView webView, final AlertDialog dialog) {
		this.webView = webView;
		this.dialog = dialog;
	}

	/**
	 * 控制台信息接受回调
	 */
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		if (webView.consoleListener != null) {
			webView.consoleListener.onConsoleMessage(message, lineNumber, sourceID);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		String title = "提示";
		try {
			JSONObject json = new JSONObject(message);
			// Only an object with exactly the keys title and message is unpacked. For example
			// {"title":"A","message":"B"} shows B under title A, while an extra key or non-JSON
			// text shows the raw text under the default title.
			if (json.length() == 2 && json.has("title") && json.has("message")) {
				message = json.optString("message", message);
				title = json.optString("title", "提示");
			}
		} catch (Exception e) {
		}
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new AlertButtonClickListener(this, result));
		dialog.show();
		// Returning true tells the WebView that this client handles the alert itself.
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		view.requestFocus();
		super.onProgressChanged(view, newProgress);
	}
}
