/*
 * Handles the choices in the more-options popup for one recommended song. Each time a choice is
 * made, it reads the song again through the more listener's data and index. Collecting goes
 * straight to the fragment. Adding to a song list and printing first check for a stored user id,
 * and open the tourist login screen when it is null or empty.
 */
package com.altavik.quku.fragment

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.altavik.qupu.model.bean.SongBean2
import java.util.ArrayList

internal class RecSongMoreItemClickListener(
    private val context: Context,
    private val moreListener: RecSongMoreClickListener,
    private val view: View
) : SongMoreDialog.OnItemClickListener {
    /**
     * Wraps the song's single lid in a list and hands it to the fragment with the list id "0".
     */
    override fun onCollection() {
        val ids = ArrayList<String>()
        ids.add((moreListener.data.more_recommend_songs[moreListener.index] as SongBean2).lid)
        moreListener.binder.fragment.addSongToList("0",ids) //收藏
    }

    override fun onAddToSongList() {
        // An id that is null or empty under "mine_uid" counts as logged out.
        val uid = SPStaticUtils.getString("mine_uid")
        if (uid.isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
        } else {
            // Opens the add-to-list dialog for this song's lid. moveUpToKeyboard(false) is set on
            // the builder.
            XPopup.Builder(context).moveUpToKeyboard(false)
                .asCustom(
                    AddToSongListDialog(
                        context,
                        (moreListener.data.more_recommend_songs[moreListener.index] as SongBean2).lid
                    )
                )
                .show()
        }
    }

    override fun onPrintSong() {
        val uid = SPStaticUtils.getString("mine_uid")
        // Uses the same login check as adding to a song list.
        if (uid.isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
        } else {
            // Passes the song's name, lid and zip to the printer screen as string extras named
            // "name", "id" and "zip".
            ARouter.getInstance().build("/app/PrinterActivity")
                .withString(
                    "name",
                    (moreListener.data.more_recommend_songs[moreListener.index] as SongBean2).name
                )
                .withString(
                    "id",
                    (moreListener.data.more_recommend_songs[moreListener.index] as SongBean2).lid
                )
                .withString(
                    "zip",
                    (moreListener.data.more_recommend_songs[moreListener.index] as SongBean2).zip
                )
                .navigation()
        }
    }
}
