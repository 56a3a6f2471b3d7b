/*
 * Finishes a WeChat sign-in by binding a phone number. It reads the WeChat ids passed through the
 * route, lets the user request a verification code for the typed phone, then sends phone, code and
 * ids to check_tel_bind. Each button keeps its own busy flag, so a tap during a running request is
 * ignored. A map in the reply signs the user in and closes the screen; a string opens the
 * registration route for a result, and onActivityResult closes this screen when registration
 * returns result code 102.
 */
package com.altavik.wxapi

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.UpdatePersonInfo
import com.google.gson.internal.LinkedTreeMap
import com.utils.PreferenceUtil
import com.youth.xframe.widget.XToast
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.net.HttpUtil
import com.altavik.utils.Response

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

@Route(path = "/wechat/bindAccount")
class WeChatBindActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_bind)

        // Extras come from LoginByWeChat's route. A missing string becomes empty and a missing sex
        // becomes 0, so later requests never receive null ids.
        val openID = intent.getStringExtra("openID") ?: ""
        val unionID = intent.getStringExtra("unionID") ?: ""
        val nickname = intent.getStringExtra("nickname") ?: ""
        val sex = intent.getIntExtra("sex", 0)

        findViewById<View>(org.opencv.R.id.back).setOnClickListener {
            onBackPressed()
        }

        val phone = findViewById<EditText>(R.id.phone)
        val verify = findViewById<EditText>(R.id.verify)
        val getVerify = findViewById<TextView>(R.id.get)

        // Guards against a second code request while one is in flight; the click handler and both
        // observer callbacks run on the main thread, so no locking is used.
        var verifyClick = true

        getVerify.setOnClickListener {
            if (verifyClick){
                verifyClick = false
                getVerify.text = "正在请求中"
                // Sends the phone field as typed, even when empty; the server's error_code decides
                // whether the code was sent.
                HttpUtil.getInstance().newInstence().get_verify("User", "get_verify", phone.text.toString(), "false")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Response<*>>{
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: Response<*>) {
                            if (t.error_code == 0){
                                XToast.info("已发送验证码")
                            } else {
                                XToast.error(t.error_msg ?: "出现一个错误")
                            }
                            // Both outcomes restore the label and clear the guard so the user can
                            // ask again; with no error_msg a generic error is shown.
                            getVerify.text = "获取验证码"
                            verifyClick = true
                        }

                        override fun onError(e: Throwable) {
                            XToast.error("出现一个错误")
                            getVerify.text = "获取验证码"
                            verifyClick = true
                        }
                    })
            }
        }

        // Separate guard for the bind request, reset in onNext and onError.
        var bindClick = true

        val bindBtn = findViewById<TextView>(R.id.bind)

        bindBtn.setOnClickListener {
            val man = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden on every tap, even when a request is already running.
            man.hideSoftInputFromWindow(verify.windowToken, 0)
            if (bindClick){
                bindClick = false
                bindBtn.text = "正在处理"
                val userphone = phone.text.toString()
                val userverify = verify.text.toString()
                // Sends the WeChat ids, the typed phone and code, and the nickname; the last
                // argument is 1 on a tablet per AppUtils.isPad and 0 otherwise.
                HttpUtil.getInstance().newInstence().check_tel_bind("Login", "check_tel_bind",
                    openID, unionID, "1", userphone, userverify, nickname, if(AppUtils.isPad(this)) 1 else 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Response<*>>{
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: Response<*>) {
                            bindClick = true
                            bindBtn.text = "立即绑定"
                            // Response<*> leaves data untyped, so Gson returns a LinkedTreeMap for
                            // a JSON object and a String for a JSON string; the branch below is
                            // chosen by that runtime type.
                            val data = t.data
                            data.run {
                                // 已有手机号绑定，登陆成功
                                if (this is LinkedTreeMap<*, *>){
                                    // Unchecked cast so values can be read by String key. Missing
                                    // keys fall back to empty strings or false before being stored
                                    // under the same preference keys LoginByWeChat uses.
                                    this as LinkedTreeMap<String, Any>
                                    val pref = PreferenceUtil(this@WeChatBindActivity)
                                    SPStaticUtils.put("mine_uid", (get("userid") ?: "") as String)
                                    SPStaticUtils.put("mine_key_token", (get("token") ?: "") as String)
                                    SPStaticUtils.put("mine_key_nick_name", (this["nick"] ?: "") as String)
                                    SPStaticUtils.put("mine_key_user_phone", (this["username"] ?: "") as String)
                                    pref.savePreference("juese", (this["juese"] ?: "") as String)

                                    pref.savePreference("sign", pref.getSign())
                                    pref.savePreference("isVip", ((this["is_vip"] ?: false) as Boolean))

                                    //登录成功更新个人信息显示;
                                    XToast.info("登录成功!${get("alertMessage")}")
                                    // Same completion steps as LoginByWeChat's code 0 path: push
                                    // alias, UpdatePersonInfo on EventBus and the /login/suc
                                    // broadcast, after which this screen closes.
                                    JPushInterface.setAliasAndTags(this@WeChatBindActivity, getAlias(), null, null)
                                    EventBus.getDefault().post(UpdatePersonInfo())

                                    LocalBroadcastManager.getInstance(this@WeChatBindActivity).sendBroadcast(Intent("/login/suc"))
                                    finish()
                                } else if (this is String){
                                    // 需要注册
                                    ARouter.getInstance().build("/my/registerWx")
                                        .withString("openID", openID)
                                        .withString("unionID", unionID)
                                        .withString("wxNickname", nickname)
                                        .withInt("sex", sex)
                                        .withString("phone", phone.text.toString())
                                        .navigation(this@WeChatBindActivity, 101)
                                } else {
                                    // Any other data, null included, only shows a toast; the guard
                                    // was already reset, so the user can retry.
                                    XToast.info("nothing callback")
                                }
                            }
                        }

                        // Failures only restore the button; no message is shown.
                        override fun onError(e: Throwable) {
                            bindClick = true
                            bindBtn.text = "立即绑定"
                        }
                    })
            }
        }


    }

    /**
     * Same alias choice as in LoginByWeChat: ANDROID_ID without READ_PHONE_STATE, otherwise the
     * device id, with ANDROID_ID used when that id is null.
     */
    private fun getAlias(): String {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
        var token = tm!!.deviceId
        if (token == null) {
            token = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }
        return token
    }

    /**
     * The registration screen is opened with request code 101 when data is a string. Only result
     * code 102 from it sends /login/suc and closes this screen; any other result leaves it open
     * for another try.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //绑定手机号
        if (requestCode == 101 && resultCode == 102){
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("/login/suc"))
            finish()
        }
    }


}
