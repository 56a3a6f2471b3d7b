package com.altavik.qupu.ui.land

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog

/**
 * Menu actions for the song at clickListener.index. Song data and the fragment are reached through
 * that listener.
 */
internal class SongMoreItemListener(
    private val context: Context,
    private val clickListener: SongMoreClickListener,
    private val view: View
) : SongMoreDialog.OnItemClickListener {
    override fun onCollection() {
        clickListener.binder.land.addSongToList(
            "0", arrayListOf(clickListener.data.newest_songs[clickListener.index].lid)
        )
    }

    override fun onAddToSongList() {
        val uid = SPStaticUtils.getString("mine_uid")

        // A missing or empty "mine_uid" counts as logged out. The login screen opens, and the
        // dialog is never shown.
        if (uid.isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
            return
        }
        XPopup.Builder(context).moveUpToKeyboard(false).asCustom(
            AddToSongListDialog(
                context, clickListener.data.newest_songs[clickListener.index].lid
            )
        ).show()
    }

    override fun onPrintSong() {
        val uid = SPStaticUtils.getString("mine_uid")
        // Same login check as onAddToSongList. The printer page gets name, id and zip only when a
        // uid is stored.
        if (uid.isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()

        } else {
            ARouter.getInstance().build("/app/PrinterActivity")
                .withString("name", clickListener.data.newest_songs[clickListener.index].name)
                .withString("id", clickListener.data.newest_songs[clickListener.index].lid)
                .withString("zip", clickListener.data.newest_songs[clickListener.index].zip)
                .navigation()

        }
    }
}
