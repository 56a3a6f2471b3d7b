/*
 * Binds the navigation row that leads to the compilation list: it finds the title view under the
 * root, indents it on pad layouts, paints the row white and sends taps to MoreAlbumClickListener.
 */
package com.altavik.quku.song

import android.view.View
import android.widget.TextView

import com.altavik.R
import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.widget.ListBuilder

class CompilationsNavBinder(
        val activity: SongDetailActivity,
        private val data: SongInfoResponse.SongInfoData
) : ListBuilder.ViewBind {
    override fun bind(map: HashMap<String, Any>) {

        val root = map["root"] as View
        // Puts the found view into the shared map under "title", replacing any earlier entry; the
        // cast below reads it back from there.
        map["title"] = root.findViewById<View>(R.id.title_tv)
        // On pad, dp2px(50) gives a 50 dp left padding in pixels, and top, right and bottom
        // padding are set to 0.
        if (activity.mPad) {
            (map["title"] as TextView).setPadding(
                    activity.dp2px(50).toInt(),
                    0, 0, 0
            )
        }
        root.setBackgroundResource(android.R.color.white)
        root.setOnClickListener(MoreAlbumClickListener(this, map))
    }
}
