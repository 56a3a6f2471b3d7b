/*
 * Drives the settings page: it shows and clears the app's external files cache, opens the feedback
 * and contact screens through ARouter, and runs the logout flow. Clearing runs on a plain thread
 * and hands its result back through a Handler made in isAllDevice. Logout goes from the confirm
 * dialog to logout(), which sends the user id and device type to the server. On success it clears
 * local login state, restarts UartService and rebuilds the activity stack around MainActivity.
 */
package com.altavik.mine.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.base.view.fragment.BaseFragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import com.utils.PreferenceUtil
import com.youth.xframe.widget.XToast
import com.altavik.R
import com.altavik.cityChange.AppUtils
import com.altavik.main.MainActivity
import com.altavik.net.HttpUtil
import com.altavik.qupucenter.UartService
import com.altavik.utils.DataCleanManager
import com.altavik.utils.JsonCallBack
import com.altavik.utils.ShowUtil
import com.altavik.widget.CustomDialog

import cn.jpush.im.android.api.JMessageClient

import kotlinx.android.synthetic.main.fragment_settings.*

import net.tsz.afinal.http.AjaxParams

import org.json.JSONObject

class SettingFragment : BaseFragment() {
    /**
     * Stored as a lambda so the first display and the refresh after clearing share one size lookup
     * on getExternalFilesDir("").
     */
    val setCacheSize: () -> Unit = {
        val size = FileUtils.getSize(context?.getExternalFilesDir(""))
        cacheSize.text = size
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        feekback.setOnClickListener {
            ARouter.getInstance().build("/mine/FeedbackActivity")
                    .navigation()
        }

        // A no-argument Handler binds to the Looper of the thread that calls isAllDevice, so the
        // work posted from the clearing thread below runs back on that thread.
        val handler = Handler()

        setCacheSize.invoke()
        clearCache.setOnClickListener {
            // The application context is taken before the thread starts, so the worker keeps a
            // context even if the fragment detaches meanwhile.
            val appContext = context?.applicationContext
            Thread(Runnable { //执行耗时操作
                DataCleanManager.cleanApplicationData(appContext)
                handler.post {
                    // The view can be gone by the time clearing ends; without this check the
                    // synthetic cacheSize lookup would have no view to search.
                    if (view != null) {
                        setCacheSize.invoke()
                    }
                    ToastUtils.showShort("数据已全部清空")
                }
            }).start()
        }
        // The version label is a fixed literal, not read from the package info.
        version_name.text = "release-2.85"
        contactUs.setOnClickListener {
            ARouter.getInstance().build("/mine/ContactUsActivity")
                    .navigation()
        }
        // Logout is never sent directly; it waits for confirmation in exitLoginTip.
        logout.setOnClickListener {
            exitLoginTip()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_settings
    }

    override fun isPhone(savedInstanceState: Bundle?) {

    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    private fun isShowExit() {

        val userId = SPStaticUtils.getString("mine_uid")

        if (userId.isNullOrEmpty()) {
           logout.visibility = View.GONE
        } else {
            logout.visibility = View.VISIBLE

        }

    }



    /**
     * 退出登录提示框
     */
    private fun exitLoginTip() {
        // The positive button calls logout() and then dismisses; the negative button only
        // dismisses.
        val builder = CustomDialog.Builder(context)
        builder
                .setTitle("提示")
                .setMessage("你确定退出登录？")
                .setPositiveBtnColor(R.color.colorPrimary)
                .setNegativeButton("取消"
                ) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("确定"
                ) { dialog, _ ->
                    logout()
                    dialog.dismiss()
                }
        builder.create()
                .show()
    }

    /**
     * 退出登录
     */
    private fun logout() {

        //等待提示
        ShowUtil.showProgressDialog(context, getString(R.string.load_wait))
        // Used to move the success work from the callback onto this Handler's thread.
        val handler = Handler()
        // The uid is read before SPStaticUtils.clear() runs further down, so the same value serves
        // both the request and the analytics call.
        val uid = SPStaticUtils.getString("mine_uid")
        val ajaxParams = AjaxParams()
        //请求参数userid  equipment 手机：0/pad：1
        ajaxParams.put("userid", uid)
        // equipment is "1" when AppUtils.isPad reports a pad, otherwise "0".
        ajaxParams.put("equipment", if (AppUtils.isPad(context)) "1" else "0")

        HttpUtil.logout(ajaxParams, object : JsonCallBack() {

            // The progress dialog closes first, so it disappears whatever the outcome is.
            override fun onSuccess(isSuccess: Boolean, msg: String, jsonObject: JSONObject?) {
                //关闭等待提示
                ShowUtil.closeProgressDialog()
                try {

                    // status is compared as the strings "true" and "false". If the key is missing,
                    // getString throws JSONException, and the catch below only prints it.
                    if (jsonObject != null && jsonObject.getString("status") == "true") {
                        handler.post {
                            //第三方IM登出
                            JMessageClient.logout()
                            //友盟统计
                            MobclickAgent.onProfileSignIn(uid)
                            //清除自动登录标记
                            PreferenceUtil(context).savePreference("userid", "")
                            // The "bluetooth" preferences file is cleared on its own, apart from
                            // the SPStaticUtils store cleared next.
                            val myPreference = context?.getSharedPreferences("bluetooth", Context.MODE_PRIVATE)
                            val myEditor = myPreference?.edit()?.clear()
                            myEditor?.apply()
                            //删除所有sharepreferce存储数据
                            SPStaticUtils.clear()
                            ToastUtils.showShort("退出成功")
                            // Stopping and then starting UartService gives a fresh start after
                            // logout.
                            context?.stopService(Intent(context, UartService::class.java))
                            context?.startService(Intent(context, UartService::class.java))

                            // All activities finish first, so MainActivity opens as the only
                            // screen, carrying the key_setting_enter_home extra.
                            ActivityUtils.finishAllActivities()
                            val bundle = Bundle()
                            bundle.putString("key_setting_enter_home", "value_setting_enter_home")
                            ActivityUtils.startActivity(bundle, MainActivity::class.java)
                        }
                    } else if (jsonObject != null && jsonObject.getString("status") == "false") {
                        // A "false" status shows the server's msg; a null body or any other status
                        // shows the generic logout_failed text.
                        ShowUtil.showToast(context, jsonObject.getString("msg"))
                    } else {
                        ShowUtil.showToast(context, getString(R.string.logout_failed))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(t: Throwable?, errorNo: Int, strMsg: String?) {
                //关闭等待提示
                ShowUtil.closeProgressDialog()
                // Request failures show an error toast, then hand off to JsonCallBack's own
                // handling.
                XToast.error("服务器异常，请重新尝试退出！")
                super.onFailure(t, errorNo, strMsg)
            }
        })

    }


}
