/*
 * Stores the banner and newsViews views in the row's map, and makes the news view open the news
 * page through NewsClickListener, which reads this bind's fragment.
 */
package com.altavik.home

import android.view.View
import com.altavik.R
import com.altavik.utils.ListBuilder

class NewsViewBind(val fragment: HomeIndexFragment) : ListBuilder.ViewBind {
    override fun bind(data: HashMap<String, Any>) {
        data["banner"] = (data["root"] as View).findViewById<View>(R.id.banner)
        data["newsViews"] = (data["root"] as View).findViewById<View>(R.id.newsViews)
        (data["root"] as View).findViewById<View>(R.id.news).setOnClickListener(NewsClickListener(this))
    }
}
