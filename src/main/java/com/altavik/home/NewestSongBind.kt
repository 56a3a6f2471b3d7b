/*
 * Fills one newest-songs row in two passes over the same per-row map. NewestSongBind finds the
 * child views, stores them under fixed keys and attaches tap handlers. NewestSongDataBind then
 * reads those keys and the row's index to fill the row from homeData.newest_songs and wire the
 * more button's popup. The data pass casts the stored views directly, so the view pass must run on
 * that map first.
 */
package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.piano.lib.R
import com.altavik.utils.ListBuilder
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog

class NewestSongBind(
    val fragment: HomeIndexFragment, val homeData: HomeModule2,
    val openMusicPlayPage: (String, String, String, String, Int) -> Unit
) : ListBuilder.ViewBind {
    /**
     * The handlers receive the map rather than an index, so they read the row's index when tapped.
     */
    override fun bind(data: HashMap<String, Any>) {
        // The name id comes from the library's R class, while the other ids come from the app's R
        // class.
        data["name"] = (data["root"] as View).findViewById<View>(R.id.name)
        data["vip"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.vip)
        data["ac"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.ac)
        data["more"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.more)
        data["line"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.line)
        data["stave_icon"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.stave_icon)
        data["more_btn"] = (data["root"] as View).findViewById<View>(com.altavik.R.id.more_btn)
        (data["stave_icon"] as View).setOnClickListener(SongIconClickListener(this, data))
        (data["root"] as View).setOnClickListener(SongCardClickListener(this, data))
    }
}

/**
 * newest_songs must be non-null and the row's index must lie within it, or the lookups throw.
 */
internal class NewestSongDataBind(
    private val fragment: HomeIndexFragment, private val homeData: HomeModule2
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val index = map["index"] as Int
        val newestSongs = homeData.newest_songs!!
        val song = newestSongs[index]

        //设置名字
        val name = map["name"] as TextView
        name.text = song.name
        //设置是否会员
        val vip = map["vip"] as View
        // Any integral that the fragment's asInt maps above zero shows the member badge.
        vip.visibility = if (fragment.asInt(song.integral) > 0) View.VISIBLE else View.GONE
        //设置是否伴奏
        val accompany = map["ac"] as View
        // Only an explicit true shows the accompaniment marker; false and null both hide it.
        accompany.visibility = if (song.accompaniment_exist == true) View.VISIBLE else View.GONE
        //设置作者
        val info = map["more"] as TextView
        info.text = song.author ?: "未知"
        //虚线是否显示
        val line = map["line"] as View
        // Hides the divider under the last song: with 5 songs, index 4 gives 5 == 4 + 1, so the
        // line is GONE.
        line.visibility = if (newestSongs.size == index + 1) View.GONE else View.VISIBLE

        //设置---点击
        val more = map["more_btn"] as TextView
        // Each bind replaces the previous listener, so the listener captures the song at the
        // current index.
        more.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Without a context, as when the fragment is detached, the tap does nothing.
                val context = fragment.context ?: return

                // 在点击的视图处弹出更多操作菜单，无背景阴影
                XPopup.Builder(context)
                    .hasShadowBg(false)
                    .atView(view)
                    .asCustom(SongMoreDialog(context)
                        .setOnItemClickListener(object : SongMoreDialog.OnItemClickListener {
                            override fun onCollection() {
                                // Adds the song to list "0"; lid must be non-null when this is
                                // tapped.
                                fragment.addSongToList("0", arrayListOf(song.lid!!))
                            }
                            override fun onAddToSongList() {
                                // A null or empty mine_uid preference counts as not logged in.
                                val uid = SPStaticUtils.getString("mine_uid")
                                if (uid.isNullOrEmpty()) {
                                    // 未登录时跳转登录页
                                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                } else {
                                    // 弹出添加到歌单的弹窗
                                    XPopup.Builder(context)
                                        .moveUpToKeyboard(false)
                                        .asCustom(AddToSongListDialog(context, song.lid))
                                        .show()
                                }
                            }
                            override fun onPrintSong() {
                                // Uses the same login check, then passes the song's name, lid and
                                // zip to the print page.
                                val uid = SPStaticUtils.getString("mine_uid")
                                if (uid.isNullOrEmpty()) {
                                    // 未登录时跳转登录页
                                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                } else {
                                    // 跳转打印页面
                                    ARouter.getInstance().build("/app/PrinterActivity")
                                        .withString("name", song.name)
                                        .withString("id", song.lid)
                                        .withString("zip", song.zip)
                                        .navigation()
                                }
                            }
                        }))
                    .show()
            }
        })
    }
}
