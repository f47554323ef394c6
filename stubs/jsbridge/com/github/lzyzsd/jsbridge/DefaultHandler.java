/* Stand-in for the jsbridge library (not served here): answers a name with no handler with its data. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack(data);
    }
}
