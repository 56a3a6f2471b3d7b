/*
 * On click, a logged-in user is routed through ARouter to /app/MainActivity with key_enter_where
 * set to 1; otherwise the tourist login activity is started.
 */
package com.altavik.quku.song

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.utils.UserInfoManager
import com.altavik.login.LoginTouristActivity

object LoginOrMainClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (UserInfoManager.isLogin()) {
            ARouter.getInstance().build("/app/MainActivity")
                .withInt("key_enter_where", 1)
                .navigation()
        } else {
            ActivityUtils.startActivity(LoginTouristActivity::class.java)
        }
    }
}
