/*
 * Handles a tap on a newest-song row's staff view by opening the music play page in the R.id.box
 * container of the fragment's view. It passes the song's lid, name and zip, an empty string, and
 * integral.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.FrameLayout
import com.utils.PageUtil
import com.altavik.R
import com.altavik.qupu.model.response.RecommendPageResponse

internal class SongPlayClickListener(
    private val data: RecommendPageResponse.RecommendData,
    private val binder: RecommendSongBinder,
    private val viewMap: HashMap<String, View>,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The song fields are read from data at tap time, using the index captured when the row
        // was bound.
        PageUtil.gotoMusicPlayPage(
            binder.land.view!!.findViewById<FrameLayout>(R.id.box),

            data.newest_songs[index].lid,
            data.newest_songs[index].name,
            data.newest_songs[index].zip,

            "",
            data.newest_songs[index].integral
        )
    }
}
