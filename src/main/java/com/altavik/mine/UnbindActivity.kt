/*
 * Lets the user unbind a WeChat account or, when none is bound, authorize through the WeChat SDK
 * and bind the returned profile. The starting mode comes from the "bound" extra, and a successful
 * bind flips the local hadBound so the same button then offers unbinding. Binding passes its
 * follow-up through the shared AfterWxLogin.doNext slot, which reads AfterWxLogin.infoJson. Both
 * server calls run on the io scheduler and report back on the main thread. A local broadcast
 * receiver closes the screen on "/login/suc", and onDestroy removes it.
 */
package com.altavik.mine

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.xframe.widget.XToast
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.net.HttpUtil
import com.altavik.utils.Response
import com.altavik.widget.CustomDialog
import com.altavik.wxapi.AfterWxLogin
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/my/unbind")
class UnbindActivity : BaseActivity() {
    /**
     * Holds the cleanup for whichever receiver is currently registered; it starts as a no-op so
     * invoking it before any registration does nothing.
     */
    var unregisterReceiver: (() -> Unit) = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_unbind)
        // A var because the click listener captures it and sets it to true after a successful
        // bind, so the next click takes the unbind branch.
        var hadBound: Boolean = intent.getBooleanExtra("bound", false)
        var nick: String = intent.getStringExtra("wxNick") ?: ""
        var wxNickText: TextView = findViewById(R.id.wxId)
        // When not bound, the label shows a bind prompt instead of an empty nickname.
        wxNickText.text = if (hadBound) nick else "绑定微信"

        findViewById<View>(R.id.back).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                onBackPressed()
            }
        })

        var unbindBtn = findViewById<View>(R.id.unbind)
        var loading = findViewById<View>(R.id.loading)
        unbindBtn.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                if (hadBound) {
                    CustomDialog.Builder(this@UnbindActivity).apply {
                        setTitle("提示")
                                .setMessage("你确定解除与微信账号的绑定？")
                                .setPositiveBtnColor(R.color.colorPrimary)
                                .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                })
                                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                                    unbind({
                                        // The first lambda swaps the button for the loading view;
                                        // the second restores the button once the request
                                        // finishes.
                                        unbindBtn.visibility = View.GONE
                                        loading.visibility = View.VISIBLE
                                    }, {
                                        unbindBtn.visibility = View.VISIBLE
                                        loading.visibility = View.GONE
                                    })
                                    // The dialog closes right away while the request keeps running
                                    // in the background.
                                    dialog.dismiss()
                                })
                    }.create().show()
                } else {
                    val wxapi = WXAPIFactory.createWXAPI(this@UnbindActivity, "YOUR_WX_APP_ID");

                    if (wxapi.isWXAppInstalled) {
                        // doNext is a single shared slot, so each click replaces any earlier
                        // callback; it only works if AfterWxLogin fills infoJson before running
                        // it.
                        AfterWxLogin.doNext = Runnable {
                            AfterWxLogin.infoJson.apply {
                                var openId = optString("openid")
                                var unionId = optString("unionid")
                                var nick = optString("nickname")
                                var sex = optInt("sex")

                                // The callback runs only after the server accepts the binding, so
                                // a failed request leaves the label and hadBound unchanged.
                                bindWx(openId, unionId, nick) {
                                    hadBound = true
                                    wxNickText.text = nick

                                    // Code 104 with the nickname lets the caller show the new
                                    // binding; unbinding uses 102 instead.
                                    setResult(104, Intent().apply {
                                        putExtra("name", nick)
                                    })
                                }
                            }
                        }

                        val req: SendAuth.Req = SendAuth.Req()
                        // The "snsapi_userinfo" scope asks WeChat for the profile fields read
                        // above, not just the openid.
                        req.scope = "snsapi_userinfo"
                        req.state = "none"
                        wxapi.sendReq(req)
                    } else {
                        XToast.info("您还未安装微信客户端！")
                    }

                    // Close this screen once a login success broadcast arrives
                    var smBranch = object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            finish()
                        }
                    }
                    var bc: LocalBroadcastManager = LocalBroadcastManager.getInstance(this@UnbindActivity);
                    var createIntentFilter: () -> IntentFilter = {
                        IntentFilter().apply {
                            addAction("/login/suc")
                        }
                    }
                    // Removes the receiver from an earlier click before registering a new one, so
                    // repeated clicks never leave more than one registered.
                    unregisterReceiver.invoke()
                    bc.registerReceiver(smBranch, createIntentFilter.invoke())
                    unregisterReceiver = { bc.unregisterReceiver(smBranch) }
                }
            }
        })
    }

    /**
     * Calls showLoading before the request and hideLoading on both success and error.
     */
    fun unbind(showLoading: () -> Unit, hideLoading: () -> Unit) {
        showLoading.invoke()
        var log: (msg: String) -> Unit = {
            XToast.info("error:" + it)
        }

        // Subscribing on io and observing on the main thread lets the callbacks touch views and
        // show toasts directly.
        HttpUtil.getInstance().newInstence().wx_unbind("User", "wx_unbind")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<Any>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        // A null error message gives a toast of just "error:".
                        log.invoke(e.message ?: "")
                    }

                    override fun onNext(t: Response<Any>) {
                        hideLoading()
                        XToast.info("解绑成功")
                        // Sets 102 before onBackPressed so the result is in place when the
                        // activity finishes.
                        setResult(102)
                        onBackPressed()
                    }
                })
    }

    /**
     * Calls next only from onNext. It shows no loading state, and an error only shows a toast.
     */
    fun bindWx(openId: String, unionId: String, nickname: String, next: () -> Unit) {
        var log: (msg: String) -> Unit = {
            XToast.info("error:" + it)
        }

        HttpUtil.getInstance().newInstence().wx_binding("User", "wx_binding", openId, unionId, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<Any>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        log.invoke(e.message ?: "")
                    }

                    override fun onNext(t: Response<Any>) {
                        next.invoke()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the last receiver if one was registered; otherwise this calls the initial
        // no-op.
        unregisterReceiver.invoke()
    }
}
