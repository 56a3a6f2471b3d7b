/*
 * Base activity whose onCreate does the setup in a fixed order. It injects ARouter fields, sets
 * the keyboard to resize the layout, and sets the subclass layout. It then loads cached user
 * fields from preferences and binds ButterKnife. Last it runs the InitActivity hooks: isAllDevice
 * first, then exactly one of isTablet or isPhone. Subclasses can read token, sign, nickTrueName
 * and headImg from their hooks because they are filled before any hook runs. The ButterKnife
 * binding made in onCreate is released in onDestroy.
 */
package com.base.view.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.utils.PreferenceUtil

/**
 * activity基类
 */
abstract class BaseActivity : AppCompatActivity(), InitActivity {

    /**
     * Points to this instance; it is passed as the context when PreferenceUtil is built in
     * onCreate.
     */
    var mActivity: BaseActivity = this
    private lateinit var unbinder: Unbinder
    var preferenceUtil: PreferenceUtil? = null

    var token: String? = null
    var sign: String? = null
    var nickTrueName: String? = null
    var headImg: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        /** 软键盘 adjustResize：键盘弹出时调整布局大小 **/
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        super.onCreate(savedInstanceState)
        val layoutId = getLayout()
        // A layout id of 0 skips setContentView, so the subclass must supply its own views.
        if (0 != layoutId) {
            setContentView(layoutId)
        }

        preferenceUtil = PreferenceUtil(mActivity)
        // Token, nick name and avatar come from the SPStaticUtils store under fixed keys, while
        // sign comes from PreferenceUtil instead.
        token = SPStaticUtils.getString("mine_key_token")
        sign = preferenceUtil?.sign
        nickTrueName = SPStaticUtils.getString("mine_key_nick_name")
        headImg = SPStaticUtils.getString("mine_key_avatar")

        // Binding runs after setContentView so ButterKnife can find the views of the subclass
        // layout.
        initButterKnife()
        isAllDevice(savedInstanceState)
        if (DeviceUtils.isTablet()) {
            isTablet(savedInstanceState)
        } else {
            isPhone(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 注销ButterKnife
     */
    override fun onDestroy() {
        super.onDestroy()
        // unbinder is lateinit and set only in onCreate, so this relies on onCreate having reached
        // initButterKnife.
        unbinder.unbind()
    }

    /**
     * 绑定ButterKnife到 Activity
     */
    private fun initButterKnife() {
        unbinder = ButterKnife.bind(this)
    }

}
