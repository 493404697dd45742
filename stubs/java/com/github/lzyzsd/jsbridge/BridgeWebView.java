// Stand-in for the JS bridge library (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a JS bridge. The page calls a native handler through the JavaScript interface
 * WebViewJavascriptBridge: send(handlerName, data, callbackId); handlers run on the main thread
 * and their answer reaches the page as window._handleMessageFromNative({responseId,
 * responseData}). callHandler sends {handlerName, data, callbackId} the same way, and the page
 * answers it with response(callbackId, data).
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long nextCallbackId;

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "native_" + (++nextCallbackId);
        if (callback != null) {
            callbacks.put(callbackId, callback);
        }
        Map<String, String> message = new HashMap<>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        message.put("callbackId", callbackId);
        dispatchToPage(message);
    }

    private void dispatchToPage(Map<String, String> message) {
        evaluateJavascript("window._handleMessageFromNative(" + new JSONObject(message) + ");", null);
    }

    private class PageInterface {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    (handler != null ? handler : defaultHandler).handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            Map<String, String> message = new HashMap<>();
                            message.put("responseId", callbackId);
                            message.put("responseData", answer);
                            dispatchToPage(message);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = callbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
