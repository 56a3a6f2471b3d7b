/*
 * A Runnable that calls the named JavaScript handler on the bridge web view with a JSON payload
 * holding the pitch, and ignores the reply. It uses the WebView, so it must run on the UI thread,
 * as McMidi posts it.
 */
package xyz.zenrino.mcscore.midi;

import jsbridge.BridgeWebView;
import jsbridge.CallBackFunction;

public class OnUserNote implements Runnable{

    private BridgeWebView webView = null;
    private int pitch = 0;
    private String handler;
    public OnUserNote(BridgeWebView webView, int pitch, String handler){
        this.webView = webView;
        this.pitch = pitch;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Example: pitch 60 gives {"pitch": 60}.
        String jsonText = "{\"pitch\": " + pitch + "}";
        webView.callHandler(handler, jsonText, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }
}
