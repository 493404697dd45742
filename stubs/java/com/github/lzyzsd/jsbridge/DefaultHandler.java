// Stand-in for the JS bridge library (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

/**
 * Answers a call to a handler name that nothing registered with an empty string.
 */
public class DefaultHandler implements BridgeHandler {
    /**
     * This stub answers an empty string, while the library's handler answers "DefaultHandler
     * response data".
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
