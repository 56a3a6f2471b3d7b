/*
 * Row tap handler that opens the music play page for the song at index. It passes the song's lid,
 * name and zip, an empty string and its integral value.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.FrameLayout
import com.utils.PageUtil
import com.altavik.R
import com.altavik.qupu.model.bean.SongBean2
import com.altavik.qupu.model.response.RecommendPageResponse
import java.util.HashMap

internal class RecSongRootClickListener(
    private val data: RecommendPageResponse.RecommendData,
    private val binder: RecSongBinder,
    private val viewMap: HashMap<String, View>,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // view!! throws if the fragment has no view when tapped. The box FrameLayout from the
        // fragment's layout is passed first, so that layout must contain it.
        PageUtil.gotoMusicPlayPage(
            binder.fragment.view!!.findViewById<FrameLayout>(R.id.box),
            (data.more_recommend_songs[index] as SongBean2).lid,
            (data.more_recommend_songs[index] as SongBean2).name,
            (data.more_recommend_songs[index] as SongBean2).zip,
            "",
            (data.more_recommend_songs[index] as SongBean2).integral
        )
    }
}
