// Stand-in for the JS bridge library (com.github.lzyzsd.jsbridge), which no registry here serves.
package com.github.lzyzsd.jsbridge;

/**
 * Carries one answer across the bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
