/*
 * Handles a tap by taking the song at the row's current "index" and passing its id, title, zip,
 * URL and price to the binder's openMusicPlayPage.
 */
package com.altavik.home

import android.view.View

class SongItemStaveClick(
    private val binder: IndexSongItemBinder,
    private val subViewList: HashMap<String, Any>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val index = subViewList["index"] as Int
        val item = binder.homeData.songs!![index]

        // Null song fields are replaced with empty strings.
        val id = item.lid ?: ""
        val title = item.name ?: ""
        val zip = item.zip ?: ""
        val url = item.url ?: ""
        val price = binder.fragment.asInt(item.integral)
        binder.openMusicPlayPage(
            id,
            title,
            zip,
            url,
            price
        )
    }
}
