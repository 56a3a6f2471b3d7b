/*
 * Fills one song row from HomeModule2.songs at the map's "index". It sets the name and author,
 * toggles the vip, accompaniment and divider views, and attaches a "more" click listener for this
 * song.
 */
package com.altavik.home

import android.view.View
import android.widget.TextView
import com.entity.HomeModule2
import com.altavik.utils.ListBuilder

class SongListItemBinder(val fragment: HomeIndexFragment, val homeData: HomeModule2) :
    ListBuilder.ViewBind {
    override fun bind(subViewList: HashMap<String, Any>) {
        val index = subViewList["index"] as Int
        val song = homeData.songs!![index]

        (subViewList["name"] as TextView).let {
            it.text = song.name
        }

        // The badge shows only when asInt returns a value above 0; 0 or less hides it.
        val isPrice = fragment.asInt(song.integral) > 0
        (subViewList["vip"] as View).visibility = if (isPrice) View.VISIBLE else View.GONE
        // Comparing with true makes a null accompaniment_exist count as false.
        val accompaniment = song.accompaniment_exist == true

        (subViewList["ac"] as View).visibility = if (accompaniment) View.VISIBLE else View.GONE
        (subViewList["more"] as TextView).let {
            // A null author shows fixed fallback text.
            it.text = if (song.author == null) "未知" else song.author
        }

        // With 5 songs, only index 4 matches 5 == 4 + 1, so only the last row hides its divider.
        val isLast = homeData.songs!!.size == index + 1
        (subViewList["line"] as View).visibility = if (isLast) View.GONE else View.VISIBLE


        (subViewList["more_btn"] as TextView).setOnClickListener(SongMoreClick(this,song))

    }
}
