/*
 * Fills one playlist row from the shared tag map, where "index" selects an entry of data.playlist
 * whose title and count fill the text views. The row divider is hidden only for the last entry.
 * The remove icon and the row each get a new click listener carrying this binder and the index.
 */
package com.altavik.qupu.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.altavik.qupu.model.response.MineAlbumDataResponse
import com.altavik.qupu.widget.ListBuilder

import java.util.HashMap

class PlaylistRowBind(
    val fragment: MineFragment,
    val data: MineAlbumDataResponse.MineAlbumData
) : ListBuilder.ViewBind {
    override fun bind(tag: HashMap<String, Any>) {
        val root = tag["root"] as View
        // Must lie in 0..lastIndex of data.playlist, or the lookups below throw.
        val index = tag["index"] as Int
        val name = tag["name"] as TextView
        val number = tag["number"] as TextView
        val remove = tag["remove_iv"] as ImageView
        name.text = data.playlist[index].title
        // For example, with three entries only index 2 hides the divider, and indexes 0 and 1 set
        // it visible.
        if (index == data.playlist.lastIndex) {
            (tag["divider"] as View).visibility = View.GONE
        } else {
            (tag["divider"] as View).visibility = View.VISIBLE
        }
        // A null num shows as 0, so the count never reads "null".
        number.text = "${data.playlist[index].num ?: 0}首"
        remove.setOnClickListener(PlaylistRemoveListener(this,index))
        root.setOnClickListener(PlaylistRowClickListener(this,index))

    }

}
