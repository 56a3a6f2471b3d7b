package com.altavik.quku.song

import android.view.View
import com.altavik.R

/**
 * Same lookups as PadVideoItemViews, but a missing root leaves the map unchanged.
 */
internal object VideoGridItemViews : (HashMap<String, View>) -> Unit {
    override fun invoke(map: HashMap<String, View>) {
        map["root"]?.let {
            map["cover"] = it.findViewById(R.id.cover)
            map["title"] = it.findViewById(R.id.title)
            map["viewTimes"] = it.findViewById(R.id.view_times)
            map["comments"] = it.findViewById(R.id.comment_count)
        }
    }
}
