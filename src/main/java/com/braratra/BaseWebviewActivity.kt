/*
 * Shows a web page under a title bar in this activity, with JavaScript and DOM storage turned on
 * and a native bridge exposed to page scripts as NativeObject. onCreate builds the WebView,
 * registers the bridge and only then loads the page. The back key and the toolbar arrow both step
 * back through the page history before they close the screen. onDestroy detaches the WebView and
 * then destroys it.
 */
package com.braratra

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.entity.TeachingTitleEntity
import com.piano.lib.R

/**
 * 通用网页：标题栏（返回、标题 "title"）下打开 "url"；页面脚本通过 NativeObject
 * （AndroidJavaInterface）提交教案练习结果，结果带上 titleInfo 的三级标题。
 */
@Route(path = "/base/BaseWebviewActivity")
class BaseWebviewActivity : AppCompatActivity() {

    /**
     * 教案的三级标题，取自 "titleInfo"，没有时为默认标题
     */
    var titleInfo: () -> TeachingTitleEntity = {
        intent.getSerializableExtra("titleInfo") as? TeachingTitleEntity ?: TeachingTitleEntity()
    }

    /**
     * Assigned in onCreate and read by onBackPressed and onDestroy, so neither may run before
     * onCreate has set it.
     */
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_toolbar_with_content)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title") ?: ""
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        webView = WebView(this)
        findViewById<FrameLayout>(R.id.fl_content).addView(webView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.webViewClient = WebViewClient()
        // Registered before loadUrl because page scripts only see an injected object from the next
        // page load on.
        webView.addJavascriptInterface(AndroidJavaInterface(this), "NativeObject")
        // Without a url extra nothing is loaded and the page stays blank.
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    /**
     * 返回先回到上一个网页
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
