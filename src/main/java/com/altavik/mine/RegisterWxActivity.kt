/*
 * Collects a password and a role for an account whose phone number and WeChat identifiers arrive
 * as intent extras. It registers that account with the server, then logs in with the same
 * credentials, stores the returned user fields in preferences and signs in to the messaging
 * service. Control runs from the finish button's checks into the register lambda. Register's
 * success starts the login request, and login's success saves data, posts an UpdatePersonInfo
 * event, sets result 102 and leaves the screen. The roleSelect and isRoleBoxShow locals are
 * captured by every listener and lambda, so they act as shared state. shebei supplies the device
 * identifier used both for login and as the push alias.
 */
package com.altavik.mine

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat

import cn.jpush.android.api.JPushInterface
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback

import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorraro.UpdatePersonInfo
import com.utils.PreferenceUtil
import com.youth.xframe.widget.XToast
import com.altavik.BaseActivity
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.mine.model.User
import com.altavik.net.HttpUtil
import com.altavik.utils.MD5Utils
import com.altavik.utils.Response

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

import org.greenrobot.eventbus.EventBus

@Route(path = "/my/registerWx")
class RegisterWxActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_wx)
        findViewById<View>(org.opencv.R.id.back).setOnClickListener {
            onBackPressed()
        }
        // Missing extras become empty strings, so the form parts built later never receive null
        // values.
        val phone = intent.getStringExtra("phone")?:""
        val role = intent.getIntExtra("role",0)
        val openId = intent.getStringExtra("openID")?:""
        val unionId = intent.getStringExtra("unionID")?:""
        val wxNickname = intent.getStringExtra("wxNickname")?:""
        val sex = intent.getStringExtra("sex")?:""
        val roleView = findViewById<TextView>(R.id.role)
        val roleBox = findViewById<View>(R.id.roleBox)
        val passwd = findViewById<EditText>(R.id.passwd)
        // -1 means no role has been chosen yet. selectRole sets it to 1, 2 or 3, and the finish
        // button refuses to proceed while it is still -1.
        var roleSelect = -1
        var isRoleBoxShow = false
        // Each tap flips the flag and shows or hides the role list to match.
        roleView.setOnClickListener {
            isRoleBoxShow = !isRoleBoxShow
            if (isRoleBoxShow) {
                roleBox.visibility = View.VISIBLE
            } else {
                roleBox.visibility = View.GONE
            }
        }
        val boxOfCompany = findViewById<View>(R.id.boxOfCompany)
        val nameOfCompany = findViewById<EditText>(R.id.nameOfCompany)
        val roleTxt = arrayOf("学生","老师","校长")
        // Maps role i (1 to 3) to roleTxt[i-1], so 3 shows the third label. It also clears
        // isRoleBoxShow, so the next tap on roleView opens the list again. Only role 3 reveals the
        // company-name box.
        val selectRole = { i:Int ->
            roleSelect = i
            isRoleBoxShow = false
            roleBox.visibility = View.GONE
            roleView.text = roleTxt[i-1]
            roleView.setTextColor(Color.BLACK)
            if (i == 3) {
                boxOfCompany.visibility = View.VISIBLE
            } else {
                boxOfCompany.visibility = View.GONE
            }
        }
        findViewById<View>(R.id.student).setOnClickListener {
            selectRole(1)
        }
        findViewById<View>(R.id.teacher).setOnClickListener {
            selectRole(2)
        }

        findViewById<View>(R.id.boss).setOnClickListener{
            selectRole(3)
        }
        val finishView = findViewById<TextView>(R.id.finish)
        // Builds the registration form. The password is sent as MD5Utils.md5Password of the typed
        // text, and role is roleSelect as a string. The WeChat nickname fills both nickname and
        // wx_nickname, and jxname carries the company text, which is empty unless role 3 was
        // chosen.
        val register = { passwdText:String,textOfCompany:String ->
            finishView.text = "正在处理"
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone)
                .addFormDataPart("password", MD5Utils.md5Password(passwdText))
                .addFormDataPart("nickname", wxNickname)
                .addFormDataPart("role", roleSelect.toString())
                .addFormDataPart("sex",sex)
                .addFormDataPart("version","2")
                .addFormDataPart("openid", openId)
                .addFormDataPart("unionid", unionId)
                .addFormDataPart("wx_nickname", wxNickname)
                .addFormDataPart("jxname", textOfCompany)
            val registerBody = builder.build().parts
            val service = HttpUtil.getInstance().newInstence()
            service.register("Register","register",registerBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<*>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Any emitted response, whatever its content, moves on to the login step.
                    override fun onNext(t: Response<*>) {
                        // Registration done, log in with the new account
                        finishView.text = "正在登录"
                        val service = HttpUtil.getInstance().newInstence()
                        // Hashed the same way as in the register form, so the login credentials
                        // match what was just registered.
                        val passwdMd5 = MD5Utils.md5Password(passwdText)
                        // Sends the identifier from shebei() and 1 or 0 depending on
                        // AppUtils.isPad. Results still arrive on the main thread, because in
                        // RxJava the position of subscribeOn in the chain does not matter.
                        service.login("Login","login",phone,"1",passwdMd5,shebei(),"1",null,if (AppUtils.isPad(this@RegisterWxActivity)) 1 else 0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(object : Observer<Response<User>> {
                                override fun onComplete() {
                                }

                                // Restores the button label after a failed login and shows a
                                // toast.
                                override fun onError(e: Throwable) {
                                    finishView.text = "完成"
                                    XToast.info("登录失败")
                                }

                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onNext(t: Response<User>) {
                                    val util = PreferenceUtil(this@RegisterWxActivity)
                                    val user = t.data
                                    // These keys hold the session: user id, token, nickname and
                                    // phone.
                                    SPStaticUtils.put("mine_uid",user?.userid)
                                    SPStaticUtils.put("mine_key_token", user?.token)
                                    SPStaticUtils.put("mine_key_nick_name", user!!.nick)
                                    SPStaticUtils.put("mine_key_user_phone", user?.username)
                                    util.savePreference("juese", user?.juese)
                                    // Writes back the value util.getSign() returns under the same
                                    // "sign" key.
                                    util.savePreference("sign", util.getSign())
                                    // Falls back to false when the VIP flag is null.
                                    util.savePreference("isVip", user?.isIs_vip ?: false)

                                    // Register the IM account, then log in to it
                                    JMessageClient.register(user?.userid,"<jmessage-password>" ,object : BasicCallback() {
                                        // The IM register result is ignored and login is tried
                                        // anyway, so an IM account that already exists can still
                                        // sign in.
                                        override fun gotResult(responseCode: Int, responseMessage: String) {
                                            JMessageClient.login(t.data?.userid,"<jmessage-password>" ,object : BasicCallback() {
                                                override fun gotResult(responseCode: Int, responseMessage: String) {
                                                    // Only a nonzero code is treated as failure, and it
                                                    // only shows a toast.
                                                    if (responseCode != 0) {
                                                        ToastUtils.showShort("连接服务器失败")
                                                    }
                                                }

                                            })
                                        }

                                    })
                                    // Runs right after the IM register call is started, without
                                    // waiting for its asynchronous callbacks.
                                    XToast.info("登录成功!${user?.alertMessage}")
                                    // Uses the same identifier sent to the login request as the
                                    // push alias.
                                    JPushInterface.setAliasAndTags(this@RegisterWxActivity,shebei(),null,null)
                                    EventBus.getDefault().post(UpdatePersonInfo())
                                    // Result code 102 tells the calling screen that registration
                                    // and login finished.
                                    setResult(102)
                                    onBackPressed()
                                }

                            })
                    }

                    // A failed registration only restores the button label and shows no message.
                    override fun onError(e: Throwable) {
                        finishView.text = "完成"
                    }

                })
        }
        // Checks run in order: role, then password, then company name when the role is 3. The
        // first failing check shows a toast and stops.
        finishView.setOnClickListener {
            val passwdText = passwd.text.toString()
            if (roleSelect == -1) {
                XToast.info("请选择身份")
                return@setOnClickListener
            }
            if (passwdText == "") {
                XToast.info("请输入密码")
                return@setOnClickListener
            }
            if (roleSelect == 3) {
                val textOfCompany = nameOfCompany.text.toString()
                if (textOfCompany.length == 0) {
                    XToast.info("请输入输入机构名称")
                    return@setOnClickListener
                }
            }
            // The company field is read and sent for every role, and it stays empty when its box
            // was never shown.
            register(passwdText,nameOfCompany.text.toString())
        }

    }
            // Device ID, or ANDROID_ID when phone state can't be read
            @SuppressLint("MissingPermission")
            fun shebei() :String{
                // Returns ANDROID_ID when READ_PHONE_STATE is not granted. With the permission, it
                // returns the telephony device ID, or ANDROID_ID when that ID is null.
                var shebieID = ""
                val myTelephonyManager=getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    val androidId =  Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    return androidId
                }else{
                    // The elvis return leaves the method early with ANDROID_ID, so shebieID is
                    // only appended to when a device ID exists.
                    val deviceID = myTelephonyManager.deviceId?:return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    shebieID += deviceID
                }
                return shebieID
            }
}
