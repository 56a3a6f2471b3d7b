package com.altavik.home

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog

class SongMoreItemListener(
    private val context: Context,
    private val owner: SongMoreClickListener,
    private val view: View,
) : SongMoreDialog.OnItemClickListener {

    override fun onCollection() {
        val mutableListOf = ArrayList<String>()
        // Throws if the song has no lid; collection always adds to list "0".
        mutableListOf.add(owner.item.lid!!)
        owner.port.addSongToList("0", mutableListOf)
    }

    override fun onAddToSongList() {
        // Users with no stored uid are sent to login instead of the dialog.
        if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
        } else {
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .asCustom(AddToSongListDialog(context, owner.item.lid))
                .show()
        }
    }

    override fun onPrintSong() {
        // Printing needs a stored uid, as adding to a song list does.
        if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
        } else {
            // Null name, lid or zip values pass through as null extras.
            ARouter.getInstance().build("/app/PrinterActivity")
                .withString("name", owner.item.name)
                .withString("id", owner.item.lid)
                .withString("zip", owner.item.zip)
                .navigation()
        }
    }

}
