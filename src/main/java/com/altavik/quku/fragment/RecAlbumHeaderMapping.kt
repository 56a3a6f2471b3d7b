/*
 * Finds the header's title view inside the "root" view and stores it under "title". "root" must
 * already be in the map.
 */
package com.altavik.quku.fragment

import android.view.View
import com.altavik.R
import java.util.HashMap

internal object RecAlbumHeaderMapping : Function1<HashMap<String, View>, Unit> {
    override fun invoke(it: HashMap<String, View>) {
        it["title"] = it["root"]!!.findViewById(R.id.title)
    }
}
