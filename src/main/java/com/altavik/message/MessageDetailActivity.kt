/*
 * Shows one message's content in a WebView. It reads the message id and title from the intent and
 * shows the title at once. It then requests the message by id off the main thread. When the reply
 * arrives, the HTML digest is wrapped in a minimal page and loaded, and the loading indicator is
 * hidden.
 */
package com.altavik.message

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.entity.DetailMsgHtml
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.net.HttpUtil
import com.altavik.utils.Response
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/message/detail")
class MessageDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)

        val xid = intent.getStringExtra("xid") ?: ""
        val title = intent.getStringExtra("title") ?: ""
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }

        val loading = findViewById<View>(R.id.loading)
        findViewById<TextView>(R.id.title).text = title
        val webView = findViewById<WebView>(R.id.webView)
        // The request runs on the IO scheduler, and the callbacks run on the main thread because
        // they touch views.
        HttpUtil.getInstance().newInstence().xiaoxi_info("Inform", "xiaoxi_info", xid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Response<DetailMsgHtml>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onNext(t: Response<DetailMsgHtml>) {
                    // If the data, x_info or digest is missing, the body is an empty string, so a
                    // blank page still loads and the loading indicator is still hidden.
                    val body = t.data?.x_info?.digest ?: ""
                    loadContentOnWebView(webView, body)
                    loading.visibility = View.GONE
                }
            })
    }

    /**
     * The body is wrapped in a full HTML page. The viewport meta fits the page to the device width
     * and turns off user zooming. The style scales images down to the view width while keeping
     * their aspect ratio.
     */
    private fun loadContentOnWebView(webView: WebView, body: String) {
        // With a null base URL, the HTML resolves relative links against a blank origin. The
        // history URL is also null.
        webView.loadDataWithBaseURL(
            null,
            "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, user-scalable=no\"> " +
                    "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                    "</head><body>$body</body></html>", "text/html", "UTF-8", null
        )
    }
}
