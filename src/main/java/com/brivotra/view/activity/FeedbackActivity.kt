/*
 * Lets the user send feedback text. Tapping send reads the input, switches the button label to a
 * sending state, and posts the text with the current user id through MineApiService.feedBack. The
 * result callback restores the label, toasts the message, and on success hides the keyboard and
 * closes the screen.
 */
package com.brivotra.view.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.aib.modulemine.R
import com.base.view.activity.BaseToolbarActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brivotra.net.MineApiService
import com.net.RetrofitManager
import com.utils.UserInfoManager

import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/mine/FeedbackActivity")
class FeedbackActivity : BaseToolbarActivity() {
    override fun getLayout() = R.layout.activity_feedback

    override fun isPhone(savedInstanceState: Bundle?) {
    }

    override fun isTablet(savedInstanceState: Bundle?) {
    }

    override fun isAllDevice(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.send).setOnClickListener {
            val text = findViewById<EditText>(R.id.input).text.toString()
            // Empty input sends nothing and only shows a prompt toast.
            if (text.isNotEmpty()) {
                findViewById<TextView>(R.id.send).text = "发送中"
                submit(text) { success, message ->
                    findViewById<TextView>(R.id.send).text = "提交"
                    ToastUtils.showShort(message)
                    // Only success closes the screen; on failure the typed text stays for another
                    // try.
                    if (success) {
                        KeyboardUtils.hideSoftInput(this)
                        finish()
                    }
                }
            } else ToastUtils.showShort("请输入内容")
        }
    }

    /**
     * The callback runs on the main thread, so it can update views. It receives the server's
     * status and message, or false and a failure message when the request fails.
     */
    fun submit(content: String, next: (Boolean, String) -> Unit) {
        RetrofitManager.getInstance().getApiService(MineApiService::class.java)
            .feedBack(UserInfoManager.getUid(), content)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // The status and message come straight from the server's BaseEntity.
                next.invoke(it.status, it.message)
            }) { next.invoke(false, "提交失败") }
    }

    override fun setTitle() = "意见反馈"


}
