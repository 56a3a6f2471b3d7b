/*
 * Handles a tap on a song row by finding the song at the map's "index". For a VIP-only song and a
 * non-VIP user it shows a VIP dialog. Otherwise it opens the piano play route with lid, name, zip
 * and url.
 */
package com.altavik.home

import com.utils.PreferenceUtil
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.widget.VipTipDialog
import java.util.HashMap

class SongRowClickListener(
    private val binder: SongItemBinder,
    private val map: HashMap<String, Any?>,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A missing or non-Int "index" entry makes this cast throw.
        val index = map["index"] as Int
        val songs = binder.homeData.songs?.get(index) ?: throw NullPointerException()
        // VIP-only songs ask non-VIP users to upgrade instead of opening the player.
        if (songs.integral == "1" && !PreferenceUtil.getBoolean("isVip", false)) {
            VipTipDialog.Builder(binder.port.activity).build()
            return
        }
        ARouter.getInstance().build("/app/PlayPianoActivity1")
            .withString("lid", songs.lid)
            .withString("title", songs.name)
            .withString("url", songs.zip)
            .withString("music_url", songs.url)
            .navigation()
    }

}
