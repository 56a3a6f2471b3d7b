/*
 * Opens a web page whose address comes from the "url" query parameter of the launching intent's
 * data URI, with the user's credentials and device id filled into it. The work is done by the base
 * HTML activity. The header's right text closes the screen, and a WebViewPayAPI object is exposed
 * to page scripts. The back key and a "back" fragment action both pop the fragment back stack
 * first.
 */
package com.altavik.mine;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.DeviceUtils;
import com.altavik.forum.ForumFragmentIntegral;
import com.altavik.utils.TextUtil;
import com.altavik.utils.WebViewPayAPI;

import java.util.HashMap;
import java.util.Map;

import mt.zhouzhihao.base.BaseHtmlActivity;

public class ShopActivity extends BaseHtmlActivity implements ForumFragmentIntegral.OnFragmentInteractionListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri=getIntent().getData();
        if(uri!=null){
            String url=uri.getQueryParameter("url");
            // This action is set before super.onCreate runs. It replaces placeholders in url with
            // userid, token, the Android ID and a fixed "1", then stores the result as the
            // intent's "url" extra. Without a data URI, no action is set.
            super.setUrlReplaceAction(new UrlReplaceAction() {
                @Override
                public void action() {
                    String id= DeviceUtils.getAndroidID();
                    Map<String,String> map=new HashMap<>();
                    map.put("userid",userid);
                    map.put("token",token);
                    map.put("t_shebei",id);
                    map.put("t_leixing","1");
                    getIntent().putExtra("url", TextUtil.urlReplace(url,map));
                }
            });
        }
        super.onCreate(savedInstanceState);
        // rightText and webView are used only after super.onCreate, which has to have set them up.
        rightText.setText("关闭");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Page scripts reach the WebViewPayAPI methods through the global name NativeObject.
        webView.addJavascriptInterface(new WebViewPayAPI(this,webView),"NativeObject");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If the stack has entries, back pops one fragment and consumes the key; otherwise the
            // base handling runs.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentInteraction(String action) {
        // action must be non-null, and any value other than "back" is ignored.
        if (action.equals("back")) {
            getSupportFragmentManager().popBackStack();
        }
    }
}
