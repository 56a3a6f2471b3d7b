package com.altavik.utils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/** Page-script bridge ("NativeObject") of the shop page: ShopActivity only creates it for its web view. */
public class WebViewPayAPI {
    Activity activity;
    WebView webView;

    public WebViewPayAPI(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
