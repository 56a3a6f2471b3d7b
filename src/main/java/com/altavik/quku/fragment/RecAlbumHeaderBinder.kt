/*
 * Binds the album section header by setting its fixed title text and making the whole header row
 * open the album list when tapped.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.TextView
import java.util.HashMap

internal object RecAlbumHeaderBinder : Function2<HashMap<String, View>, Int, Unit> {
    override fun invoke(map: HashMap<String, View>, index: Int) {
        (map["title"] as TextView).text = "热门合辑"
        (map["root"] as View).setOnClickListener(RecAlbumMoreClick)
    }
}
