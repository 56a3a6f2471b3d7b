/*
 * Fills one row of the all-songs list from activity.mMoreSongsData, at the position stored under
 * the map's "index" key, using views the map holds under fixed string keys. It sets the cover,
 * name, author, VIP badge, play and like counts, and the divider. Clicking the row or its staff
 * view opens the play page. The more button opens a SongMoreDialog anchored to that button, whose
 * actions collect the song, add it to a song list, or open printing. The last two first check for
 * a stored "mine_uid" and go to the tourist login page when it is missing.
 */
package com.altavik.qupu.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.utils.PageUtil
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.altavik.base.util.ImageLoader
import com.altavik.base.util.UiUtil
import com.altavik.qupu.widget.ListBuilder

/**
 * 全部乐谱数据绑定处理
 */
class MoreSongDataViewBind(private val activity: MoreSongActivity) : ListBuilder.ViewBind {
    /**
     * The map must already hold the Int "index" and a view under each key read below, or the casts
     * throw. mMoreSongsData must be non-null and contain that index when bind runs.
     */
    override fun bind(map: HashMap<String, Any>) {
        // The index is captured by every click listener below. The list is read again at click
        // time, so a click uses whatever item is then at this position.
        val index: Int = map["index"] as Int

        ImageLoader.network(activity.mMoreSongsData!![index].cover_plan, map["thumbnail"] as ImageView)
        (map["name"] as TextView).text = activity.mMoreSongsData!![index].list_name

        (map["subname"] as TextView).text = UiUtil.getAuthorText(activity.mMoreSongsData!![index].author)

        // A null or non-numeric integral falls back to -1. So "5" shows the badge, while "0",
        // "abc" or null hide it.
        if((activity.mMoreSongsData!![index].integral ?.toIntOrNull() ?: -1) > 0) {
            (map["vip"] as View).visibility = View.VISIBLE
        } else {
            (map["vip"] as View).visibility = View.GONE
        }
        (map["views"] as TextView).text = activity.mMoreSongsData!![index].bofang
        (map["likes"] as TextView).text = activity.mMoreSongsData!![index].like_count

        (map["root"] as View).setOnClickListener(object : View.OnClickListener {
            // The row and staff listeners pass the same arguments, so both open the same song; the
            // clicked view is passed as the first argument.
            override fun onClick(v: View) {
                PageUtil.gotoMusicPlayPage(v,
                    activity.mMoreSongsData!![index].lid,
                    activity.mMoreSongsData!![index].list_name,
                    activity.mMoreSongsData!![index].url,
                    vip = activity.mMoreSongsData!![index].integral)
            }
        })

        (map["staff"] as View).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PageUtil.gotoMusicPlayPage(v,
                    activity.mMoreSongsData!![index].lid,
                    activity.mMoreSongsData!![index].list_name,
                    activity.mMoreSongsData!![index].url,
                    vip = activity.mMoreSongsData!![index].integral)
            }
        })

        // Only the final row hides its divider: with three items, index 2 hides it and indexes 0
        // and 1 show it.
        if (index == activity.mMoreSongsData!!.lastIndex) {
            (map["divider"] as View).visibility = View.GONE
        } else {
            (map["divider"] as View).visibility = View.VISIBLE
        }

        // 更多操作按钮
        (map["more_btn"] as View).setOnClickListener {
            // No shadow background, and the popup is positioned at the clicked more button.
            XPopup.Builder(activity)
                .hasShadowBg(false)
                .atView(it)
                .asCustom(
                    SongMoreDialog(activity)
                        .setOnItemClickListener(object : SongMoreDialog.OnItemClickListener {
                            // Unlike the two actions below, collecting has no "mine_uid" check
                            // before calling the activity.
                            override fun onCollection() {
                                val list = arrayListOf<String>()
                                list.add(activity.mMoreSongsData!![index].lid)
                                // Passes a one-element list holding this row's lid, with "0" as
                                // the first argument.
                                activity.addSongToList("0", list)
                            }

                            override fun onAddToSongList() {
                                // A null or empty stored "mine_uid" counts as not logged in; the
                                // return stops the dialog from opening.
                                if(SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
                                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                    return
                                }
                                // moveUpToKeyboard(false) keeps the dialog in place when the
                                // keyboard appears; the dialog gets this row's lid.
                                XPopup.Builder(activity).moveUpToKeyboard(false)
                                    .asCustom(
                                        AddToSongListDialog(activity, activity.mMoreSongsData!![index].lid)
                                    ).show()
                            }

                            override fun onPrintSong() {
                                if(SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
                                    ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
                                    return
                                }
                                // The printer page receives the song's list_name, lid and url as
                                // "name", "id" and "zip".
                                ARouter.getInstance().build("/app/PrinterActivity")
                                    .withString("name",activity.mMoreSongsData!![index].list_name)
                                    .withString("id",activity.mMoreSongsData!![index].lid)
                                    .withString("zip",activity.mMoreSongsData!![index].url)
                                    .navigation()
                            }
                        })
                )
                .show()
        }
    }
}
