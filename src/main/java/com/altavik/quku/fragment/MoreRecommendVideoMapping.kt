/*
 * Fills a view map in place by finding six child views inside the view stored under root and
 * saving each under its own key.
 */
package com.altavik.quku.fragment

import android.view.View

import com.altavik.R

internal object MoreRecommendVideoMapping : (HashMap<String, View>) -> Unit {
    override fun invoke(it: HashMap<String, View>) {
        //拿到view
        val itemView = it["root"]
        // If there is no root entry, the map is left unchanged, so later lookups of these keys
        // return null.
        itemView?.let { _ ->
            //设置view id
            it["thumbnail"] = itemView.findViewById(R.id.thumbnail)
            it["name"] = itemView.findViewById(com.piano.lib.R.id.name)
            it["subname"] = itemView.findViewById(R.id.subname)
            it["viewTimes"] = itemView.findViewById(R.id.viewTimes)
            it["comments"] = itemView.findViewById(R.id.comments)
            it["thumbup"] = itemView.findViewById(R.id.thumbup_count)
        }
    }

}
