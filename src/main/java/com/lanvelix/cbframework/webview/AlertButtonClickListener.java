/*
 * Confirms a JavaScript alert when its dialog button is pressed.
 */
package com.lanvelix.cbframework.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 页面 alert 对话框的确定键：告诉页面 alert 已确认。
 */
class AlertButtonClickListener implements DialogInterface.OnClickListener {
	final AlertChromeClient client;
	private final JsResult result;

	AlertButtonClickListener(AlertChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// confirm() releases the page's blocked alert() call; without it the script stays waiting.
		result.confirm();
	}
}
