package com.altavik.utils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/** Script bridge ("NativeObject") of the shop pages; ShopActivity adds it to its web view. */
public class WebViewPayAPI {
    private final Activity activity;
    private final WebView webView;

    public WebViewPayAPI(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
