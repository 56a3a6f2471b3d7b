/*
 * Handles the print action for a song. Signed-in users go to the printer screen with the song's
 * name, id and zip, while everyone else is sent to the tourist login screen.
 */
package com.altavik.quku.song

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.utils.UserInfoManager
import com.altavik.login.LoginTouristActivity
import com.altavik.qupu.model.response.SongInfoResponse

class PrintClickListener(
        private val bean: SongInfoResponse.SongInfoData.SongInfoBean,
        private val activity: SongDetailActivity
        ) : View.OnClickListener {
    override fun onClick(view: View) {
        // Login is checked on each tap rather than at bind time; after logging in, this listener
        // does not resume the print, so the user must tap again.
        if (UserInfoManager.isLogin()) {
            // The id comes from the activity intent's "data" extra, while name and zip come from
            // bean.
            ARouter.getInstance()
                    .build("/app/PrinterActivity")
                    .withString("name", bean.list_name)
                    .withString("id", activity.intent.getStringExtra("data"))
                    .withString("zip", bean.zip)
                    .navigation()
        } else {
            ActivityUtils.startActivity(LoginTouristActivity::class.java)
        }
    }

}
