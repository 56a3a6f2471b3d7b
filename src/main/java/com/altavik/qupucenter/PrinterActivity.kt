/*
 * Shows a score page for one track and gates printing it behind a server check and a barcode scan.
 * On creation it fetches the track's zip if its folder is missing, extracts it, then serves the
 * files from a local HTTP server that the BridgeWebView loads. The print button asks the server
 * whether printing is allowed. If it is, or after the user confirms spending one of the remaining
 * prints, a scan starts, and onActivityResult sends the scanned code with the track id. The
 * printNumSub lambda links the confirm step to the scan result, so the local count drops only
 * after the server answers the print request.
 */
package com.altavik.qupucenter

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.entity.Response4List
import com.lorraro.UpdatePersonInfo
import com.google.zxing.integration.android.IntentIntegrator
import com.youth.xframe.widget.XToast
import com.altavik.BaseActivity4
import com.altavik.R
import com.altavik.ScanActivity
import com.altavik.cityChange.AppUtils
import com.altavik.net.HttpUtil
import com.altavik.utils.DownLoaderTask
import com.altavik.utils.FileUtils
import com.altavik.utils.MTDownloadManager
import com.altavik.utils.PopWindow
import com.altavik.utils.Response
import com.altavik.utils.ZipExtractorTask

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import jsbridge.BridgeWebView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import xyz.zenrino.mcscore.httpd.McHttpServer

@Route(path = "/app/PrinterActivity")
class PrinterActivity : BaseActivity4(), View.OnClickListener {
    /**
     * True while a check_is_print request is in flight, so checkIsBought ignores repeated taps
     * until onNext or onError clears it; only this class can set it.
     */
    var isRequestCheck = false
        private set
    private var mainWebView: FrameLayout? = null
    private var webView: BridgeWebView? = null
    /**
     * Replaced in onCreate with a call that removes the EventBus subscriber; until then it does
     * nothing when called.
     */
    private var unregister = {}
    private var mcHttpServer: McHttpServer? = null
    /**
     * Remaining print count parsed by getData; it is 0 when the value is missing or not a number,
     * and 0 sends the purchase popup to the recharge screen.
     */
    var printNum = 0
    private var url =""
    /**
     * Zip file name without directory or .zip suffix; it names the extracted folder and is the id
     * passed to the score page.
     */
    var loadPath = ""
    var context: Context = this
    private var clickID: String? = null
    var print_time: TextView? = null
    /**
     * Run when the server answers a scanned print. print() resets it to a no-op, and only the paid
     * confirm path then replaces it with a decrement, so printing an already bought track leaves
     * the count unchanged.
     */
    var printNumSub = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //适配横竖屏
        if (AppUtils.isLandscape(context)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_printer)
        val view = findViewById<View>(R.id.loading)
        // EventBus finds the @Subscribe method by its annotation, so each UpdatePersonInfo event
        // shows the loading view again and reloads the remaining count.
        val loginEvent = object {
            @Subscribe
            operator fun invoke(login: UpdatePersonInfo) {
                view.visibility = View.VISIBLE
                getData(view)
            }
        }
        EventBus.getDefault().register(loginEvent)
        unregister = {
            EventBus.getDefault().unregister(loginEvent)
        }
        // Track id sent with check_is_print and with the scanned print request; later code applies
        // !! to it, so this extra is required.
        clickID = intent.getStringExtra("id")
        findViewById<View>(org.opencv.R.id.back).setOnClickListener {
            finish()
        }
        val title = findViewById<TextView>(R.id.title)
        title.text = "即将打印曲目《" + intent.getStringExtra("name") + "》"
        mainWebView = findViewById(R.id.main_webview)
        webView = BridgeWebView(context, null)
        webView!!.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        mainWebView!!.addView(webView)
        val printIt = findViewById<TextView>(R.id.printIt)
        printIt.setOnClickListener {
            checkIsBought(printIt)
        }
        print_time = findViewById(R.id.print_time)
        findViewById<View>(R.id.musicBuy).setOnClickListener {
            ARouter.getInstance().build("/song/BoughtSongsActivity").navigation()
        }
        // The !! throws if the zip extra is absent. For a value like scores/abc.zip, loadPath
        // becomes abc: the substring starts after the last slash and drops the last four
        // characters; with no slash, lastIndexOf gives -1, so it starts at 0.
        url = intent.getStringExtra("zip")!!;
        loadPath = url.substring(url.lastIndexOf("/")+1,url.length-4)

        // A folder left by an earlier download is reused without fetching again.
        if (FileUtils.isExists(MTDownloadManager.getDiskFileDir(context, "/www/webscore/scores/")+loadPath)){
            openWebview()
        }else{
            val downLoaderTask = DownLoaderTask(
                "http://download.example/$url",
                MTDownloadManager.getDiskFileDir(context, "/www/webscore/scores"), context, null
            )
            // Registered as an observer of this activity's lifecycle.
            lifecycle.addObserver(downLoaderTask)
            // Extraction starts only after the download finishes, and the page opens only after
            // extraction, because opening earlier would load a folder that does not exist yet; the
            // zip is deleted once extracted.
            downLoaderTask.setListener {

                val zipExtractorTask = ZipExtractorTask(
                    MTDownloadManager.getDiskFileDir(context, "/www/webscore/scores/" + loadPath+".zip"),
                    MTDownloadManager.getDiskFileDir(context, "/www/webscore/scores/"), context, true
                )
                zipExtractorTask.setListener {
                    openWebview()
                    FileUtils.deleteFile(MTDownloadManager.getDiskFileDir(context, "/www/webscore/scores/" + loadPath+".zip"))
                }
                zipExtractorTask.execute()
            }
            downLoaderTask.execute()
        }
        // Runs alongside the download; the loading view stays visible until this request returns.
        getData(view)
    }
    override fun onDestroy() {
        super.onDestroy()
        // The web view is torn down and the local server stopped so neither outlives the screen.
        webView?.destroy()
        if (mcHttpServer != null && mcHttpServer != null) {
            mcHttpServer?.stop()
        }
        // Removes the login subscriber registered in onCreate.
        unregister()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Built before the scan result is checked, so a missing id throws here even for unrelated
        // results.
        val params = arrayOf(clickID!!)
        // Returns null when the request code is not the scanner's, such as the 1001 recharge
        // result; a cancelled scan gives null contents. Neither case sends anything.
        var result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {// 处理结果
            if (result.contents != null) {
                var id = result.contents
                HttpUtil.getInstance().newInstence()
                    .set_print_songs("Print", "set_print_songs", id, params, true)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Response4List<Any>> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        // Any delivered response counts as accepted and runs printNumSub; onError
                        // does nothing, so a failed request leaves the count as it was.
                        override fun onNext(t: Response4List<Any>) {
                            XToast.info("打印验证通过")
                            printNumSub()
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })
            }
        }
    }
    private fun getData(loading: View) {
        HttpUtil.getInstance().newInstence().get_surplus("Print", "get_surplus", true)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<String>> {
                override fun onSubscribe(d: Disposable) {

                }

                // The label shows the raw data string while printNum gets the parsed value: for
                // "3" both read 3, but for null the label shows null and printNum is 0.
                override fun onNext(t: Response<String>) {
                    print_time?.text = "剩余打印次数：" + t.data + "次"
                    printNum = try {
                        t.data?.toInt() ?: 0
                    } catch (e: Exception) {
                        0
                    }
                    // Hidden on both success and error so the screen is never left covered.
                    loading.visibility = View.GONE
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    loading.visibility = View.GONE
                    XToast.info("获取剩余打印次数失败，请重试")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Port 0 is passed and the real port is read back after start; the server root is the www
     * folder under the app's external files directory. If start throws IOException, no page is
     * loaded.
     */
    fun openWebview() {
        mcHttpServer = McHttpServer(
            0, getExternalFilesDir(null)!!
                .toString() + "/www/", false
        )
        try {
            if (mcHttpServer != null) {
                mcHttpServer?.start()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        val loadUrl =
            "http://localhost:" + (if (mcHttpServer != null) mcHttpServer!!.getListeningPort() else null) + "/webscore/demo2.html?id=$loadPath"
        webView?.loadUrl(loadUrl)
    }

    /**
     * Reacts only to the back button id; any other id has no effect here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        when (id) {
            org.opencv.R.id.back -> finish()
        }
    }

    /**
     * Clears printNumSub before launching the scanner, so any caller that wants a decrement must
     * assign it after this call; the scan result comes back through onActivityResult.
     */
    fun print() {
        printNumSub = {}
        IntentIntegrator(this)
            .setOrientationLocked(false)
            .setPrompt("")
            .setCaptureActivity(ScanActivity::class.java).initiateScan()
    }

    /**
     * Sets the busy flag and label, asks the server whether this track can be printed, then either
     * starts a scan or shows the purchase popup.
     */
    private fun checkIsBought(btn: TextView) {
        if (!isRequestCheck) {
            val isRequestCheck = true;
            this.isRequestCheck = isRequestCheck;
            val activity = this@PrinterActivity;
            btn.text = "正在处理……"
            HttpUtil.getInstance().newInstence()
                .check_is_print("Print", "check_is_print", clickID!!)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    object : Observer<Response<Int>> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Response<Int>) {
                            val isBought = try {
                                // Only data equal to 1 means allowed; 0, any other number or null
                                // takes the popup path.
                                t.data == 1
                            } catch (e: Exception) {
                                false
                            }
                            if (isBought) {
                                print()
                                btn.text = "打印曲目"
                            } else {
                                PopWindow()
                                    .popFromBottom(btn, R.layout.pop_buy_print) { view, show, hide ->
                                        val title = view.findViewById<TextView>(R.id.title)
                                        title.text = "打印曲目"
                                        val content = view.findViewById<TextView>(R.id.content)
                                        content.text = "您当前尚未购买该曲目的打印权限，是否购买？"
                                        val confirm = view.findViewById<View>(R.id.confirm)
                                        // With no prints left, confirm opens the recharge screen
                                        // with request code 1001 instead of printing.
                                        if (printNum == 0) {
                                            confirm.setOnClickListener {
                                                ARouter.getInstance()
                                                    .build("/mine/RechargePrintActivity")
                                                    .navigation(activity, 1001)
                                                btn.text = "打印曲目"
                                                hide()
                                            }
                                        } else {
                                            confirm.setOnClickListener {
                                                btn.text = "打印曲目"
                                                hide()
                                                print()
                                                // Assigned after print() because print() clears it;
                                                // the decrement runs only once the scanned print
                                                // request gets a response.
                                                printNumSub = {
                                                    printNum--
                                                    print_time?.text =
                                                        "剩余打印次数：" + printNum + "次"
                                                }
                                            }
                                        }
                                        view.findViewById<View>(R.id.close).setOnClickListener {
                                            btn.text = "打印曲目"
                                            hide()
                                        }
                                        show()
                                    }
                            }
                            // Cleared as soon as the response is handled, before the user answers
                            // the popup.
                            this@PrinterActivity.isRequestCheck = false
                        }

                        // On failure the label and flag are restored so the button can be pressed
                        // again.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            btn.text = "打印曲目"
                            this@PrinterActivity.isRequestCheck = false
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }
    }
}
