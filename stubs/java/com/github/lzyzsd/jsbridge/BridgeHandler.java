// Stand-in for the JS bridge library (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

/**
 * A native handler the web page calls by name.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
