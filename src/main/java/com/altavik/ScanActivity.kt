/*
 * Runs a barcode scanner screen. onCreate binds the scanner view, passes it to a CaptureManager
 * that reads settings from the launching intent and saved state, and starts decoding. The pause,
 * resume, destroy and save-state callbacks then forward to that manager, so they depend on
 * onCreate having assigned it first. Key presses reach the scanner view before the default
 * handling. A text view opens a share panel that offers one fixed web link to five social
 * platforms.
 */
package com.altavik

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Html
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.ShareContent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.altavik.sdk.ymShare.UMShareCallback

class ScanActivity : BaseActivity() {
    private var captureManager: CaptureManager? = null
    lateinit var mDBV: DecoratedBarcodeView
    private var sendToComputer: TextView? = null
    /**
     * Held as a Context and cast back to Activity when the share panel is built.
     */
    internal var context: Context = this

    override fun onPause() {
        super.onPause()
        captureManager!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        captureManager!!.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager!!.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        captureManager!!.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The default key handling runs only when the scanner view returns false.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        mDBV = findViewById(R.id.dbv)
        sendToComputer = findViewById(R.id.send_to_computer)
        sendToComputer!!.setOnClickListener {
            // Two content variants carry the same link, one as web media and one as plain text.
            val webContent = ShareContent()
            webContent.mMedia = UMWeb("http://print.example/print.php")
            val textContent = ShareContent()
            textContent.mText = "http://print.example/print.php"
            ShareAction(context as Activity)
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setContentList(textContent, webContent, textContent, textContent, textContent, textContent)
                .setCallback(UMShareCallback())
                .open()
        }
        // The rendered text has two colored spans: a white instruction followed by an
        // accent-colored prompt.
        sendToComputer!!.text = Html.fromHtml("<font color=#ffffff>2.浏览器输入：http://print.example/print.php,</font><font color=#2bcda2>发送给电脑</font>")
        // The scanner view must be bound before this, and initializeFromIntent must run before
        // decode so the intent and saved state are applied.
        captureManager = CaptureManager(this, mDBV)
        captureManager!!.initializeFromIntent(intent, savedInstanceState)
        captureManager!!.decode()
        findViewById<ImageView>(R.id.index_scan_back).setOnClickListener {
            onBackPressed()
        }
    }

}
