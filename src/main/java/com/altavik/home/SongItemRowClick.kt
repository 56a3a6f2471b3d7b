/*
 * Handles a tap on a song row. It reads the row's position from the shared map, takes that song
 * from the binder's home data, and then either stops at the VIP check or routes through ARouter to
 * the piano play screen with the song's id, title, zip URL and music URL.
 */
package com.altavik.home

import com.utils.PreferenceUtil
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.widget.VipTipDialog

class SongItemRowClick(
    private val binder: IndexSongItemBinder,
    private val subViewList: HashMap<String, Any>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The index is read at click time, so the row's current position is used, not the one at
        // construction.
        val index = subViewList["index"] as Int
        // Throws if songs is null or the index is out of range.
        val item = binder.homeData.songs!![index]

        // Integral "1" requires the "isVip" flag; without it only the dialog is built and
        // navigation is skipped.
        if (item.integral == "1" && !PreferenceUtil.getBoolean("isVip", false)) {

            VipTipDialog.Builder(binder.fragment.activity)
                .build()
            return
        }

        ARouter.getInstance()
            .build("/app/PlayPianoActivity1")
            .withString("lid", item.lid)// 乐谱id
            .withString("title", item.name)// 乐谱标题
            .withString("url", item.zip)// 压缩包URL
            .withString("music_url", item.url)
            .navigation()
    }
}
