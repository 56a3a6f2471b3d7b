/*
 * Decides where a piano item opens. With no stored uid it routes to login, for a locked item it
 * builds the VIP tip dialog, and otherwise it opens the play route.
 */
package com.utils

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.sp.MineSpKey
import com.widget.VipTipDialog

object PageUtil {


    fun gotoMusicPlayPage(
        root_view: View,
        lid: String,
        title: String,
        zip: String,
        url: String = "",
        vip: String?
    ) {

        // A null or non-numeric vip counts as locked. For example, "1" with the stored isVip flag
        // false gives true, and "0" gives false.
        val isVip = (vip?.toIntOrNull()?.let { it > 0 && !PreferenceUtil.getBoolean("isVip",false) } ?: true)

        val uid = SPStaticUtils.getString(MineSpKey.KEY_UID)

        // Login is checked before the VIP test, so guests never reach the VIP dialog.
        if(uid.isNullOrEmpty()){
            ARouter.getInstance()
                .build("/app/LoginTouristActivity")
                .navigation()
            return
        }

        if(isVip){
            VipTipDialog.Builder(root_view.context).build()
        }else{
            ARouter.getInstance()
                .build("/app/PlayPianoActivity1")
                .withString("lid",lid)
                .withString("title",title)
                .withString("url",zip)
                .navigation()
        }
    }
}
