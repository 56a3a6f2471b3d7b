package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.altavik.R
import com.altavik.utils.ListBuilder

class SongItemBinder(
    val fragment: HomeIndexFragment,
    val homeData: HomeModule2,
    val openMusicPlayPage: (
        id: String,
        title: String,
        url1: String,
        url2: String,
        price: Int
    ) -> Unit
) : ListBuilder.ViewBind {
    /**
     * Caches the row's child views in subViewList by key, so later binders and click handlers can
     * look them up without findViewById.
     */
    override fun bind(subViewList: HashMap<String, Any>) {
        val root = subViewList["root"] as View
        subViewList["name"] = root.findViewById<View>(com.piano.lib.R.id.name)
        subViewList["vip"] = root.findViewById<View>(R.id.vip)
        subViewList["ac"] = root.findViewById<View>(R.id.ac)
        subViewList["more"] = root.findViewById<View>(R.id.more)
        subViewList["line"] = root.findViewById<View>(R.id.line)
        subViewList["stave_icon"] = root.findViewById<View>(R.id.stave_icon)
        subViewList["more_btn"] = root.findViewById<View>(R.id.more_btn)

        (subViewList["stave_icon"] as View).setOnClickListener(
            SongItemStaveClick(
                this,
                subViewList
            )
        )

        // Both handlers share this subViewList, so they act on the index of the current binding.
        root.setOnClickListener(
            SongItemRowClick(
                this,
                subViewList
            )
        )
    }
}
