/*
 * Binds one row of the newest-songs list. bind() stores the row's child views in the shared map
 * under fixed keys and sets two click handlers. Both handlers read map["index"] when the click
 * happens, not at bind time, so a reused row acts on the latest index stored there. That key must
 * hold an Int before any tap.
 */
package com.altavik.home

import com.utils.PreferenceUtil
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.HomeModule2
import com.piano.lib.R
import com.widget.VipTipDialog
import com.altavik.utils.ListBuilder

internal class NewestSongRowViewBinder(
    private val port: HomeFragmentPort,
    private val homeData: HomeModule2,
    private val openMusicPlayPage: (String, String, String, String, Int) -> Unit
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val root = map["root"] as View
        map["name"] = root.findViewById<View>(R.id.name)
        map["vip"] = root.findViewById<View>(com.altavik.R.id.vip)
        map["ac"] = root.findViewById<View>(com.altavik.R.id.ac)
        map["more"] = root.findViewById<View>(com.altavik.R.id.more)
        map["line"] = root.findViewById<View>(com.altavik.R.id.line)

        val staveIcon = root.findViewById<View>(com.altavik.R.id.stave_icon)
        map["stave_icon"] = staveIcon
        map["more_btn"] = root.findViewById<View>(R.id.more_btn)

        staveIcon.setOnClickListener {
            val index = map["index"] as Int
            // newest_songs is forced non-null with !!, and an index past its size throws on the
            // lookup below.
            val dataList = homeData.newest_songs!!
            val list = dataList[index]
            // Null song fields become empty strings, and the text integral is turned into an Int
            // by port.asInt.
            openMusicPlayPage(
                list.lid ?: "",
                list.name ?: "",
                list.zip ?: "",
                list.url ?: "",
                port.asInt(list.integral)
            )
        }

        root.setOnClickListener {
            val index = map["index"] as Int
            val dataList = homeData.newest_songs!!
            val list = dataList[index]
            // Only an integral of exactly "1" is gated, and only while the isVip preference is
            // false; any other value opens the page directly.
            if (list.integral == "1" && !PreferenceUtil.getBoolean("isVip", false)) {
                VipTipDialog.Builder(port.activity).build()
                return@setOnClickListener
            }
            // This route passes zip under the key "url" and the song url as "music_url", unlike
            // the argument order given to openMusicPlayPage.
            ARouter.getInstance().build("/app/PlayPianoActivity1")
                .withString("lid", list.lid)
                .withString("title", list.name)
                .withString("url", list.zip)
                .withString("music_url", list.url)
                .navigation()
        }
    }
}
