/*
 * Shows a web page in a BaseHtmlActivity and connects it to the app's login, VIP and share
 * features. When the activity is launched with a data Uri, its url query parameter gets a replace
 * action that adds user id, token, device Android ID and t_leixing "1", and stores the result as
 * the "url" extra. A chrome client copies each page title into the title bar, decides whether the
 * share button shows, and on older Android flags a network error from the title text. After the
 * base setup, the activity listens on EventBus for person-info updates and exposes a script
 * bridge, named NativeObject, that pages use to open login or VIP screens.
 */
package com.altavik.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.lorraro.UpdatePersonInfo;
import com.tencent.smtt.sdk.WebView;
import com.altavik.R;
import com.altavik.login.LoginTouristActivity;
import com.altavik.main.MainActivity;
import com.altavik.mine.vip.MyVipActivity;
import com.altavik.utils.JSShareAPI;
import com.altavik.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

import mt.zhouzhihao.base.BaseHtmlActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsActivity extends BaseHtmlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Uri data = getIntent().getData();
        if (data != null) {
            final String url = data.getQueryParameter("url");
            // userid and token are read when action runs, not when it is registered, so the url
            // gets whatever values the base class holds at that moment.
            super.setUrlReplaceAction(new UrlReplaceAction() {
                @Override
                public void action() {
                    Map<String,String> map = new HashMap<>();
                    map.put("userid",userid);
                    map.put("token",token);
                    map.put("t_shebei", DeviceUtils.getAndroidID());
                    map.put("t_leixing","1");
                    getIntent().putExtra("url", TextUtil.urlReplace(url,map));
                }
            });
        }

        // The client is assigned before super.onCreate, which runs after it.
        webChromeClient = new MTWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleTV.setText(title);
                // The share button appears only when the title matches one of these two exact
                // strings; every other page hides it.
                if (title.equals("视频详情")||title.equals("头条详情")) {
                    rightButton.setVisibility(View.VISIBLE);
                }else {
                    rightButton.setVisibility(View.GONE);
                }
                // Only below API 23 is the title checked for error text, or for the page url
                // itself, to mark a network error.
                if (Build.VERSION.SDK_INT < 23 && (title.contains("网页无法打开")|| title.contains(getIntent().getStringExtra("url")) || title.contains("404") || title.contains("500") || title.contains("Error"))) {
                    isNetError = true;
                }
            }
        };
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        webView.addJavascriptInterface(new JSNewsAPI(this), "NativeObject");
        rightButton.setImageResource(R.drawable.nav_btn_enjoy);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the page's Appshare function, so sharing only works on pages that define
                // it.
                webView.loadUrl("javascript:Appshare()");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePersonInfo(UpdatePersonInfo updatePersonInfo) {
        // Type 1 reloads the page so it picks up the new user data; any other type opens
        // MainActivity instead.
        if (updatePersonInfo.type==1) {
            webView.reload();
        } else {
            startActivity(MainActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private class JSNewsAPI extends JSShareAPI {
        Context context;
        public JSNewsAPI(Context mContext) {
            super(mContext);
            context = mContext;
        }

        @JavascriptInterface
        public void goToUrl(String className) {
            switch (className) {
                case "LoginTouristActivity":
                    Intent loginIntent = new Intent(context, LoginTouristActivity.class);
                    loginIntent.putExtra("webviewRefresh", true);
                    context.startActivity(loginIntent);
                    break;
                case "MyVipActivity":
                    Intent vipIntent = new Intent(context, MyVipActivity.class);
                    context.startActivity(vipIntent);
                    break;
            }
        }
    }


}
