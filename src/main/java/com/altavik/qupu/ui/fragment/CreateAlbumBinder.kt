/*
 * Fills a list header row by setting a fixed title on the "title" view and making the "action_iv"
 * image open the fragment's album-creation popup.
 */
package com.altavik.qupu.ui.fragment

import android.widget.ImageView
import android.widget.TextView
import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.widget.ListBuilder

class CreateAlbumBinder(
    private val fragment: MineFragment,
    private val data: MineAlbumDataResponse.MineAlbumData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {
        (map["title"] as TextView).text = "我创建的歌单"
        (map["action_iv"] as ImageView).setOnClickListener {
            fragment.showCreatingAlbumPopup()
        }
    }
}
