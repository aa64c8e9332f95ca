/*
 * WebView wired to a JavaScript bridge. Prompt calls from the page go through
 * JsPromptChromeClient, and page load events drive the bridge: at page start it is told to set
 * itself up, and at page finish that the page is ready.
 */
package com.lanvelix.cbframework.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvelix.cbframework.webview.bridge.CBJSBridge;
import com.lanvelix.cbframework.webview.bridge.impl.CBJSBridgePromptImp;

/**
 * 带消息桥的 WebView：页面经 prompt 发命令，页面开始加载时注入桥，加载完即就绪。
 */
public class CBJSWebView extends WebView {
	/**
	 * Created before either client is set, so callbacks from the first load already find it.
	 */
	final CBJSBridge bridge;

	public CBJSWebView(Context context) {
		this(context, null);
	}

	public CBJSWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bridge = new CBJSBridgePromptImp(this, new JSWebViewBridgeListener(this));
		setWebChromeClient(new JsPromptChromeClient(this));
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// super runs first, so the base WebViewClient handling happens before the bridge
				// reacts.
				super.onPageStarted(view, url, favicon);
				bridge.onPageLoad();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Setting another WebViewClient later would stop these calls and leave the bridge
				// without load events.
				bridge.onPageReady();
			}
		});
	}
}
