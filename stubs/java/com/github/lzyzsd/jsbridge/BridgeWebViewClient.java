// Stand-in for the JS bridge library (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * The WebViewClient of a BridgeWebView. Messages cross through the bridge's JavaScript
 * interface, so page loads need no special handling here.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * The web view is ignored; the library's client keeps it.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
