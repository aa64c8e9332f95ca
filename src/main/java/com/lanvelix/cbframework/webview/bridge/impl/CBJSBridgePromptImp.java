/*
 * Bridge variant that receives page commands through prompt(). onPageLoad injects a
 * WebViewJavascriptBridge object unless one already exists. Its sendMessage calls prompt with the
 * command and "{}" as default value, which JsPromptChromeClient passes to handleJsCommand.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.lanvelix.cbframework.log.CBLogger;

import org.json.JSONObject;

public class CBJSBridgePromptImp extends CBJSBridgeBaseImp {

    public CBJSBridgePromptImp(WebView webView, JSBridgeListener listener) {
        super(webView, listener);
    }

    public boolean handleJsCommand(JSONObject cmd, JSONObject additionalData, Object result) {
        if (cmd == null || !(result instanceof JsPromptResult)) {
            return false;
        }
        JsPromptResult jsPromptResult = (JsPromptResult) result;
        JSONObject retObj = handleMessage(cmd);
        // A null result returns false, leaving the prompt to default handling. Only a non-null
        // result is confirmed as the prompt's return string.
        if (retObj == null) {
            return false;
        }
        jsPromptResult.confirm(retObj.toString());
        return true;
    }

    @Override
    public void onPageLoad() {
        super.onPageLoad();
        CBLogger.d("---->injectBridgeCode");
        doJs("if(typeof(WebViewJavascriptBridge)!=='object'){WebViewJavascriptBridge={sendMessage:function(cmd){var opt={};prompt(cmd,JSON.stringify(opt));}}}");
    }
}
