/*
 * Handles a tap anywhere on a newest-song row and opens the music play page. It uses the same
 * container and the same song arguments as the staff-view listener, so both taps lead to the same
 * page.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.FrameLayout
import com.utils.PageUtil
import com.altavik.R
import com.altavik.qupu.model.response.RecommendPageResponse

internal class SongRootClickListener(
    private val data: RecommendPageResponse.RecommendData,
    private val binder: RecommendSongBinder,
    private val viewMap: HashMap<String, View>,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The index stays fixed from binding, so the song played is whatever data.newest_songs
        // holds at that position when tapped.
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
