package com.altavik.qupu.ui.land

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog

/**
 * Handles the song menu for the song at owner.index in owner.data.
 */
internal class SongMoreItemListener(
    private val context: Context,
    private val owner: MoreBtnClickListener,
    private val view: View?
) : SongMoreDialog.OnItemClickListener {
    /**
     * Adds the song to list "0", with no login check, unlike the other two items.
     */
    override fun onCollection() {
        val ids = arrayListOf<String>()
        ids.add(owner.data.more_recommend_songs[owner.index].lid)
        owner.owner.land.addSongToList("0", ids)
    }

    override fun onAddToSongList() {
        // If mine_uid is null or empty, this opens login and skips the action.
        if(SPStaticUtils.getString("mine_uid").isNullOrEmpty()){
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
            return
        }
        XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .asCustom(AddToSongListDialog(context, owner.data.more_recommend_songs[owner.index].lid)).show()
    }

    override fun onPrintSong() {
        // Needs the same login check as adding to a song list.
        if(SPStaticUtils.getString("mine_uid").isNullOrEmpty()){
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
            return
        }
        ARouter.getInstance().build("/app/PrinterActivity")
            .withString("name",owner.data.more_recommend_songs[owner.index].name)
            .withString("id",owner.data.more_recommend_songs[owner.index].lid)
            .withString("zip",owner.data.more_recommend_songs[owner.index].zip)
            .navigation()
    }
}
