/*
 * Fills one row of the newest-songs list from homeData.newest_songs at the map's "index". The
 * views it uses must already be in the map under "name", "vip", "ac", "more", "line" and
 * "more_btn". The row's more button opens a SongMoreDialog anchored at that button, with three
 * actions: collect the song, add it to a song list, or open printing. The last two send users
 * without a stored uid to the login route instead.
 */
package com.altavik.home

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.entity.HomeModule2
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.altavik.utils.ListBuilder

internal class NewestSongItemBinder(
    private val port: HomeFragmentPort,
    private val homeData: HomeModule2
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        val index = map["index"] as Int
        // newest_songs must be non-null and index must be within its bounds, or the !! or the
        // lookup throws.
        val dataList = homeData.newest_songs!!
        val list = dataList[index]

        val name = map["name"] as TextView
        name.text = list.name

        // The VIP marker shows only when integral, after asInt, is above zero; for example, 0
        // hides it and 5 shows it.
        val integral = port.asInt(list.integral)
        (map["vip"] as View).visibility = if (integral > 0) View.VISIBLE else View.GONE

        val accompanimentExist = list.accompaniment_exist == true
        (map["ac"] as View).visibility = if (accompanimentExist) View.VISIBLE else View.GONE

        val more = map["more"] as TextView
        more.text = list.author ?: "未知"

        val size: Int = homeData.newest_songs!!.size
        // The separator is hidden on the final row: with 3 songs, index 2 gives 3 == 2 + 1.
        val isLast = size == index + 1
        val line = map["line"] as View
        line.visibility = if (isLast) View.GONE else View.VISIBLE

        val moreBtn = map["more_btn"] as TextView
        moreBtn.setOnClickListener { v ->
            val currentActivity = port.context ?: return@setOnClickListener
            val popupView = XPopup.Builder(currentActivity)
                .hasShadowBg(false)
                .atView(v)
                .asCustom(
                    SongMoreDialog(currentActivity)
                        .setOnItemClickListener(object : SongMoreDialog.OnItemClickListener {
                            override fun onCollection() {
                                // Collection calls addSongToList with "0" as the first argument
                                // and a one-element id list, and lid must be non-null.
                                val id = ArrayList<String>()
                                id.add(list.lid!!)
                                port.addSongToList("0", id)
                            }

                            override fun onAddToSongList() {
                                val uid = SPStaticUtils.getString("mine_uid")
                                // A null or empty uid means no login, so the user is routed to
                                // login and the dialog is skipped.
                                if (uid.isNullOrEmpty()) {
                                    ARouter.getInstance()
                                        .build("/app/LoginTouristActivity")
                                        .navigation()
                                    return
                                }
                                XPopup.Builder(currentActivity).moveUpToKeyboard(false)
                                    .asCustom(AddToSongListDialog(currentActivity, list.lid))
                                    .show()
                            }

                            override fun onPrintSong() {
                                val uid = SPStaticUtils.getString("mine_uid")
                                if (uid.isNullOrEmpty()) {
                                    ARouter.getInstance()
                                        .build("/app/LoginTouristActivity")
                                        .navigation()
                                } else {
                                    // Printing passes the song's name, lid and zip to the printer
                                    // route.
                                    ARouter.getInstance()
                                        .build("/app/PrinterActivity")
                                        .withString("name", list.name)
                                        .withString("id", list.lid)
                                        .withString("zip", list.zip)
                                        .navigation()
                                }
                            }
                        })
                )
            popupView.show()
        }
    }
}
