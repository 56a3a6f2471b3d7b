/*
 * Sends WeChat ids to the wx_login endpoint on an IO thread and handles the reply on the main
 * thread. Reply code 100106 routes to the phone-binding screen with the ids. Code 0 stores the
 * account fields in preferences, registers a push alias from getAlias, posts UpdatePersonInfo and
 * broadcasts /login/suc locally. Any other code shows an error toast. onError, onSubscribe and
 * onComplete do nothing.
 */
package com.altavik.wxapi

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lorraro.UpdatePersonInfo
import com.utils.PreferenceUtil
import com.youth.xframe.widget.XToast
import com.altavik.cityChange.AppUtils
import com.altavik.net.HttpUtil
import com.altavik.utils.Response
import com.altavik.wxapi.model.WxUserInfo

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Keeps the activity used as context for preferences, permission checks, push registration and the
 * local broadcast.
 */
class LoginByWeChat(val activity: Activity) {

    fun login(openID: String?, unionID: String?, nickname: String?, sex:Int?){
        // Handler() binds to the calling thread's Looper, so login must be called from a thread
        // that has one, normally the main thread; replies are posted back to it.
        val mainHandler = Handler()
        // The last argument is 1 when AppUtils.isPad reports a tablet and 0 otherwise; openID and
        // unionID may be null and are passed on unchanged.
        HttpUtil.getInstance().newInstence().wx_login("Login", "wx_login",
            openID,
            unionID,
            "1",
            "1",
            "false",
            if (AppUtils.isPad(activity)) 1 else 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<WxUserInfo>>{
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Response<WxUserInfo>) {
                    mainHandler.post {
                        when(t.error_code){
                            // Opens the route WeChatBindActivity is registered under, passing the
                            // ids and nickname as given and sex with null turned into 0, so that
                            // screen can finish the sign-in.
                            100106 -> {
                                // 没有手机号绑定，跳转至绑定手机号界面
                                ARouter.getInstance().build("/wechat/bindAccount")
                                    .withString("openID", openID)
                                    .withString("unionID", unionID)
                                    .withString("nickname", nickname)
                                    .withInt("sex", sex ?: 0)
                                    .navigation()
                            }
                            0 -> {
                                // 登陆成功，信息先保存
                                val pref = PreferenceUtil(activity)
                                // A missing token, user id, phone or role falls back to an empty
                                // string before being stored.
                                SPStaticUtils.put("mine_key_token", t.data?.token ?: "")
                                SPStaticUtils.put("mine_uid", t.data?.userid ?: "")
                                SPStaticUtils.put("mine_key_nick_name", t.data!!.nick)
                                SPStaticUtils.put("mine_key_user_phone", t.data?.username ?: "")
                                pref.savePreference("juese", t.data?.juese ?: "")

                                pref.savePreference("sign", pref.getSign())
                                // is_vip is compared with true, so a null or missing flag saves
                                // false.
                                pref.savePreference("isVip", t.data?.is_vip == true)

                                //登录成功更新个人信息显示;
                                XToast.info("登录成功!${t.data?.alertMessage}")
                                // Registers the push alias from getAlias with no tags. The
                                // /login/suc local broadcast below is the same one
                                // WeChatBindActivity sends when its own sign-in succeeds.
                                JPushInterface.setAliasAndTags(activity, getAlias(), null, null)
                                EventBus.getDefault().post(UpdatePersonInfo())

                                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("/login/suc"))
                            }
                            else -> {
                                XToast.error("未知错误")
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {

                }
            })

    }

    /**
     * Picks the push alias: ANDROID_ID when READ_PHONE_STATE is not granted, otherwise the
     * telephony device id, falling back to ANDROID_ID when that id is null.
     */
    private fun getAlias(): String {
        val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        }
        var token = tm!!.deviceId
        if (token == null) {
            token = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return token
    }
}
