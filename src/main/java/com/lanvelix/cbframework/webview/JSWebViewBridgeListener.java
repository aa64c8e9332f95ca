/*
 * Turns bridge events into UI feedback. A handshake that succeeds or times out hides the shared
 * wait dialog, a timeout also shows a short toast, and every command is logged.
 */
package com.lanvelix.cbframework.webview;

import android.widget.Toast;

import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.ui.CBDialogManager;
import com.lanvelix.cbframework.webview.bridge.CBJSBridge;

import org.json.JSONObject;

class JSWebViewBridgeListener implements CBJSBridge.JSBridgeListener {
	final CBJSWebView webView;

	JSWebViewBridgeListener(CBJSWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onHandshakeReady() {
		CBLogger.d("onHandshakeReady ...");
		CBDialogManager.hideWaitDialog();
	}

	@Override
	public void onHandshakeTimeout() {
		CBLogger.d("onHandshakeTimeout ...");
		CBDialogManager.hideWaitDialog();
		Toast.makeText(webView.getContext(), "页面加载失败...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSyncJsCommand(JSONObject cmd) {
		CBLogger.d("onSyncJsCommand:" + cmd.toString());
	}

	@Override
	public void onAsyncJsCommand(JSONObject cmd, CBTask<JSONObject> task) {
		CBLogger.d("onAsyncJsCommand:" + cmd.toString());
		// A wait dialog tied to the task appears only when waiting is the string "1". A missing
		// field defaults to "0" and shows no dialog.
		if ("1".equals(cmd.optString("waiting", "0"))) {
			CBDialogManager.showWaitDialog("通信中...", task);
		}
	}
}
