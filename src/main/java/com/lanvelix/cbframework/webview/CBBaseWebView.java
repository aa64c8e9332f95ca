/*
 * WebView that installs AlertChromeClient at construction, giving it this view and a single
 * AlertDialog made in advance for page alerts. The public consoleListener receives console output
 * and may be left null.
 */
package com.lanvelix.cbframework.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 以对话框显示页面 alert 的 WebView；控制台信息交给 consoleListener。
 */
public class CBBaseWebView extends WebView {

	/** 页面控制台信息的接收者。 */
	public interface ConsoleListener {
		/**
		 * Receives the message text, its line number in the source, and the source id.
		 */
		void onConsoleMessage(String message, int lineNumber, String sourceID);
	}

	public ConsoleListener consoleListener;

	public CBBaseWebView(Context context) {
		this(context, null);
	}

	public CBBaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebChromeClient(new AlertChromeClient(this, new AlertDialog.Builder(context).create()));
	}
}
