/*
 * Adds nothing to BridgeWebViewClient; the constructor just passes the BridgeWebView to the
 * superclass.
 */
package xyz.zenrino.mcscore;

import jsbridge.BridgeWebView;
import jsbridge.BridgeWebViewClient;

public class McWebViewClient extends BridgeWebViewClient{

    public McWebViewClient(BridgeWebView webView) {
        super(webView);
    }

}
