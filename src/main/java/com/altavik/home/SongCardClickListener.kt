/*
 * Opens the piano play page for the tapped newest song, reading the row's index at tap time,
 * unless the song is paid and the user lacks VIP.
 */
package com.altavik.home

import com.utils.PreferenceUtil
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.widget.VipTipDialog

class SongCardClickListener(
    val outer: NewestSongBind,
    val views: HashMap<String, Any>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val index = views["index"] as Int
        val entity = outer.homeData.newest_songs!![index]
        // paid songs need VIP
        if (entity.integral == "1" && !PreferenceUtil.getBoolean("isVip", false)) {
            // Only an integral exactly equal to "1" is gated, and an unset isVip flag counts as
            // false; for those songs the VIP prompt replaces navigation.
            VipTipDialog.Builder(outer.fragment.activity).build()
            return
        }
        ARouter.getInstance().build("/app/PlayPianoActivity1")
            .withString("lid", entity.lid).withString("title", entity.name)
            .withString("url", entity.zip).withString("music_url", entity.url)
            .navigation()
    }
}
