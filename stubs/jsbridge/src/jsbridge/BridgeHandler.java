// Stand-in for JsBridge (BridgeHandler): written from the app's calls; not the vendor's code.
package jsbridge;

/** Native handler for a name the page calls through window.WebViewJavascriptBridge.callHandler. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
