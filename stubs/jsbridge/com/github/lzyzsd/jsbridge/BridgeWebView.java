/*
 * Stand-in for the jsbridge library (not served here). The page calls
 * WebViewJavascriptBridge.send(handlerName, data, callbackId); the handler of that name, else the default one,
 * runs on the main thread, and its answer reaches the page as bridgeCallback(callbackId, answer).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    @JavascriptInterface
    public void send(String handlerName, String data, String callbackId) {
        post(() -> handlers.getOrDefault(handlerName, defaultHandler).handler(data, answer ->
                evaluateJavascript("bridgeCallback(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")", null)));
    }
}
