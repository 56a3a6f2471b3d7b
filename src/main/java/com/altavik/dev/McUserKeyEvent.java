/*
 * Runnable that sends an int array of pitches as JSON to a named web view handler; McKeyboard
 * posts it to the UI thread for key releases.
 */
package com.altavik.dev;

import com.alibaba.fastjson.JSON;

import jsbridge.BridgeWebView;
import jsbridge.CallBackFunction;

public class McUserKeyEvent implements Runnable {
    private BridgeWebView webView = null;
    private int pitch[] = null;

    private String handler = null;

    public McUserKeyEvent(
            BridgeWebView webView, int pitch[], String handler){
        this.webView = webView;
        this.pitch = pitch;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The array is serialized when run executes, not at construction, and the handler's reply
        // is ignored.
        String json = JSON.toJSONString(pitch);
        if(webView!=null){
            webView.callHandler(handler, json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }
}
