/*
 * Fills a map of views from the children of its root entry under fixed keys and hides staff as a
 * side effect.
 */
package com.altavik.quku.song

import android.view.View
import com.altavik.R

internal class SongProductionItemView : (HashMap<String, View>) -> Unit {
    override fun invoke(map: HashMap<String, View>) {
        // With no root entry, the map is left as it was and nothing is hidden.
        map["root"]?.let {
            map["thumbnail"] = it.findViewById(R.id.thumbnail)
            it.findViewById<View>(R.id.staff).visibility = View.GONE
            map["name"] = it.findViewById(com.piano.lib.R.id.name)
            map["subname"] = it.findViewById(R.id.subname)
            map["viewTimes"] = it.findViewById(R.id.view_times)
            map["likes"] = it.findViewById(R.id.forward)
        }
    }
}
