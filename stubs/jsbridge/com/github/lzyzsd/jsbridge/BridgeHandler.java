/* Stand-in for the jsbridge library (not served here): a handler for one name that the page calls. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
