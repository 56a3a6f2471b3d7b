/*
 * Two handlers for the song-more dialog's three actions. Collection wraps the song's lid in a
 * one-element list and passes it to addSongToList with "0" as the first argument. Adding to a list
 * and printing first read the "mine_uid" preference and open the login route when it is null or
 * empty. Otherwise they show AddToSongListDialog or open the printer route with name, lid and zip.
 * SongMoreItemListener reaches the song and port through its owning SongMoreClickListener, and
 * SongMoreClickItemListener reaches them through click.item and click.binder.fragment.
 */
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
        val ids = ArrayList<String>()
        // lid!! throws NullPointerException when the song has no lid.
        ids.add(owner.item.lid!!)
        owner.port.addSongToList("0", ids)
    }

    override fun onAddToSongList() {
        if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
        } else {
            // moveUpToKeyboard(false) stops the popup from moving up when the soft keyboard opens.
            XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .asCustom(AddToSongListDialog(context, owner.item.lid))
                .show()
        }
    }

    override fun onPrintSong() {
        if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
        } else {
            ARouter.getInstance().build("/app/PrinterActivity")
                .withString("name", owner.item.name)
                .withString("id", owner.item.lid)
                .withString("zip", owner.item.zip)
                .navigation()
        }
    }

}

class SongMoreClickItemListener(
    private val context: Context,
    private val click: SongMoreClick,
    private val view: View
) : SongMoreDialog.OnItemClickListener {
    override fun onCollection() {
        val idList = arrayListOf<String>()
        // The same rule applies here: a null lid throws before the fragment is called.
        idList.add(click.item.lid!!)
        click.binder.fragment.addSongToList("0", idList)
    }

    override fun onAddToSongList() {
        val userId = SPStaticUtils.getString("mine_uid")
        // Returning right after navigation means a logged-out user never reaches the song-list
        // dialog.
        if (userId.isNullOrEmpty()) {
            ARouter.getInstance()
                .build("/app/LoginTouristActivity")
                .navigation()
            return
        }

        XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .asCustom(AddToSongListDialog(context,click.item.lid))
            .show()
    }

    override fun onPrintSong() {
        val userId = SPStaticUtils.getString("mine_uid")
        if (userId.isNullOrEmpty()) {
            ARouter.getInstance()
                .build("/app/LoginTouristActivity")
                .navigation()
            return
        }

        ARouter.getInstance()
            .build("/app/PrinterActivity")
            .withString("name", click.item.name)
            .withString("id", click.item.lid)
            .withString("zip", click.item.zip)
            .navigation()
    }

}
