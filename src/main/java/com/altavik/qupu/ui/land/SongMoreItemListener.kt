/*
 * Carries out the song popup menu's actions. Collect adds the song through land. Add-to-list and
 * print first send users with no stored mine_uid to the login route. The song is a lambda, so each
 * action reads the list entry when it runs, not when the menu opened.
 */
package com.altavik.qupu.ui.land

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.altavik.qupu.model.bean.SongBean2
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog

/**
 * Handles the song menu for one song: from MoreBtnClickListener the song at owner.index in
 * more_recommend_songs, from SongMoreClickListener the song at clickListener.index in newest_songs.
 */
internal class SongMoreItemListener(
    private val context: Context,
    private val land: RecommendFragmentLand,
    private val song: () -> SongBean2,
    private val view: View?
) : SongMoreDialog.OnItemClickListener {

    /**
     * Both constructors capture their source object, not the song, and re-index the list on every
     * song() call.
     */
    constructor(context: Context, owner: MoreBtnClickListener, view: View?) :
            this(context, owner.owner.land, { owner.data.more_recommend_songs[owner.index] }, view)

    constructor(context: Context, clickListener: SongMoreClickListener, view: View) :
            this(context, clickListener.binder.land, { clickListener.data.newest_songs[clickListener.index] }, view)

    /**
     * Sends only this song's lid, with "0" as the first argument. Unlike the other two actions, it
     * does no login check here.
     */
    override fun onCollection() {
        val ids = arrayListOf<String>()
        ids.add(song().lid)
        land.addSongToList("0", ids)
    }

    override fun onAddToSongList() {
        // SPStaticUtils reads SharedPreferences. A missing or empty mine_uid counts as logged out,
        // so the login route opens and the action stops.
        if(SPStaticUtils.getString("mine_uid").isNullOrEmpty()){
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
            return
        }
        // moveUpToKeyboard(false) keeps the dialog where it is when the keyboard opens.
        XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .asCustom(AddToSongListDialog(context, song().lid)).show()
    }

    override fun onPrintSong() {
        if(SPStaticUtils.getString("mine_uid").isNullOrEmpty()){
            ARouter.getInstance().build("/app/LoginTouristActivity").navigation()
            return
        }
        // song() runs three times, so each extra is read from the current list entry.
        ARouter.getInstance().build("/app/PrinterActivity")
            .withString("name",song().name)
            .withString("id",song().lid)
            .withString("zip",song().zip)
            .navigation()
    }
}
