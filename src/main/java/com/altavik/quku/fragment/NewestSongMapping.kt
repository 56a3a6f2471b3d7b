/*
 * Fills a view map in place for a song row by finding nine child views inside the root view and
 * storing each under a fixed key.
 */
package com.altavik.quku.fragment

import android.view.View

import com.altavik.R

internal object NewestSongMapping : (HashMap<String, View>) -> Unit {
    override fun invoke(it: HashMap<String, View>) {
        //拿到view
        val itemView = it["root"]
        // If there is no root entry, nothing is added.
        itemView?.let { _ ->
            //设置view id
            it["thumbnail"] = itemView.findViewById(R.id.thumbnail)
            it["staff"] = itemView.findViewById(R.id.staff)
            it["name"] = itemView.findViewById(com.piano.lib.R.id.name)
            it["subname"] = itemView.findViewById(R.id.subname)
            it["viewTimes"] = itemView.findViewById(R.id.viewTimes)
            it["likes"] = itemView.findViewById(R.id.likes)
            // The id for the accompaniment marker comes from the com.aib.modulequku R class, and
            // the id for name comes from com.piano.lib.
            it["ac"] =  itemView.findViewById(com.aib.modulequku.R.id.has_accompany)
            it["vip"] = itemView.findViewById(R.id.vip)
            it["more_btn"] = itemView.findViewById(R.id.more_btn)
        }
    }

}
