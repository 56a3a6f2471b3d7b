/*
 * Handles a click by opening the music play page for one song in data.more_recommend_songs. It
 * passes the fragment's R.id.box container and the song's lid, name, zip and integral.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.FrameLayout

import com.utils.PageUtil
import com.altavik.R
import com.altavik.qupu.model.response.RecommendPageResponse

internal class RecSongStaffClickListener(private val data: RecommendPageResponse.RecommendData, private val owner: RecSongBinder, private val map: HashMap<String, View>, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The fragment's view must exist when the click happens, or the !! throws.
        PageUtil.gotoMusicPlayPage(owner.fragment.view!!.findViewById<FrameLayout>(R.id.box),
            data.more_recommend_songs[index].lid, data.more_recommend_songs[index].name,
            data.more_recommend_songs[index].zip, "", data.more_recommend_songs[index].integral)
    }
}
