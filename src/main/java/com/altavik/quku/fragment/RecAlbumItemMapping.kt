/*
 * Fills an album item's view map with its cover and title views. Both are found inside the "root"
 * view, which must already be in the map, or the !! throws.
 */
package com.altavik.quku.fragment

import android.view.View
import com.altavik.R
import java.util.HashMap

internal object RecAlbumItemMapping : Function1<HashMap<String, View>, Unit> {
    override fun invoke(it: HashMap<String, View>) {
        it["cover"] = it["root"]!!.findViewById(R.id.cover)
        it["title"] = it["root"]!!.findViewById(R.id.title)
    }
}
