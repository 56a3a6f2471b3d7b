/*
 * Web-page activity that, after the base class builds its web view, exposes a JSShareAPI object to
 * page scripts under the name "NativeObject".
 */
package com.altavik.mine;

import android.os.Bundle;

import com.altavik.utils.JSShareAPI;

import mt.zhouzhihao.base.BaseHtmlActivity;

public class ProductActivity extends BaseHtmlActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new JSShareAPI(this),"NativeObject");
    }

}
