/*
 * Shows a popup menu next to the clicked view with actions for one entry of the newest-songs list,
 * chosen by index. The binder's fragment supplies the context for both popups and handles the
 * collect action through its addSongToList method. Adding to a song list and printing first read
 * the stored "mine_uid" and open the tourist login page instead when it is absent. All actions
 * read data.newest_songs[index] only when they fire.
 */
package com.altavik.quku.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.lxj.xpopup.XPopup
import com.widget.songMore.AddToSongListDialog
import com.widget.songMore.SongMoreDialog
import com.altavik.qupu.model.response.RecommendPageResponse

class NewestSongMoreListener(
    private val data: RecommendPageResponse.RecommendData,
    private val binder: NewestSongBinder,
    private val viewMap: HashMap<String, View>,
    private val index:Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        //更多事件监听者
        binder.fragment.context?.let {
            // atView(v) anchors the popup to the tapped button, and hasShadowBg(false) leaves the
            // page behind it undimmed.
            XPopup.Builder(
                it
            )
                .hasShadowBg(false)
                .atView(v)
                .asCustom(
                    SongMoreDialog(it)
                        .setOnItemClickListener(object : SongMoreDialog.OnItemClickListener {
                            override fun onCollection() {
                                val list = ArrayList<String>().apply {
                                    // An index outside newest_songs throws here, when the action
                                    // is chosen, not when the listener is built.
                                    add(data.newest_songs[index].lid)
                                }
                                //收藏是添加到0内
                                binder.fragment.addSongToList("0",list)
                            }

                            override fun onAddToSongList() {
                                // isNullOrEmpty treats a missing uid and an empty uid alike as not
                                // logged in.
                                if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
                                    ARouter.getInstance().build("/app/LoginTouristActivity")
                                        .navigation()
                                } else {
                                    // moveUpToKeyboard(false) keeps the dialog in place when a
                                    // soft keyboard opens inside it.
                                    XPopup.Builder(it)
                                        .moveUpToKeyboard(false)
                                        .asCustom(
                                            AddToSongListDialog(it, data.newest_songs[index].lid)
                                        )
                                        .show()
                                }
                            }

                            override fun onPrintSong() {
                                if (SPStaticUtils.getString("mine_uid").isNullOrEmpty()) {
                                    ARouter.getInstance().build("/app/LoginTouristActivity")
                                        .navigation()
                                } else {
                                    // The printer page receives the song's name, its lid under the
                                    // key "id", and its zip as string extras.
                                    ARouter.getInstance().build("/app/PrinterActivity")
                                        .withString("name", data.newest_songs[index].name)
                                        .withString("id", data.newest_songs[index].lid)
                                        .withString("zip", data.newest_songs[index].zip)
                                        .navigation()
                                }
                            }
                        })
                )
                .show()
        }
    }
}
