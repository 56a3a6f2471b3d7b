/*
 * Looks up each view of a recommended-song row inside the "root" view and stores it under the keys
 * RecSongBinder reads.
 */
package com.altavik.quku.fragment

import android.view.View
import com.altavik.R
import java.util.HashMap

internal object RecSongItemMapping : Function1<HashMap<String, View>, Unit> {
    override fun invoke(it: HashMap<String, View>) {
        val root: View? = it["root"]
        // With no root nothing is stored, and the binder's direct casts would then fail.
        if (root != null) {
            it["thumbnail"] = root.findViewById(R.id.thumbnail)
            it["staff"] = root.findViewById(R.id.coin_tag)
            // The name and accompaniment ids come from other modules' resource classes, so the row
            // layout must contain those views.
            it["name"] = root.findViewById(com.piano.lib.R.id.name)
            it["subname"] = root.findViewById(R.id.subname)
            it["viewTimes"] = root.findViewById(R.id.viewTimes)
            it["likes"] = root.findViewById(R.id.likes)
            it["ac"] = root.findViewById(com.aib.modulequku.R.id.has_accompany)
            it["vip"] = root.findViewById(R.id.vip_tag)
            it["more_btn"] = root.findViewById(R.id.more_btn)
        }
    }
}
