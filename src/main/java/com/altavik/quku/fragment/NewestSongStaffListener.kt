/*
 * Opens the music play page for newest_songs[index] on click, passing lid, name, zip, an empty
 * string and integral, with the fragment's R.id.box frame as the container.
 */
package com.altavik.quku.fragment

import android.view.View
import android.widget.FrameLayout
import com.utils.PageUtil
import com.altavik.R
import com.altavik.qupu.model.response.RecommendPageResponse

class NewestSongStaffListener(
    private val data: RecommendPageResponse.RecommendData,
    private val binder: NewestSongBinder,
    private val viewMap: HashMap<String, View>,
    private val index:Int
): View.OnClickListener {
    /**
     * fragment.view!! throws if the click arrives after the fragment's view is destroyed.
     */
    override fun onClick(v: View?) {
        //播放事件的监听者
        PageUtil.gotoMusicPlayPage(binder.fragment.view!!.findViewById<FrameLayout>(R.id.box),data.newest_songs[index].lid,data.newest_songs[index].name,data.newest_songs[index].zip,"",data.newest_songs[index].integral)
    }
}
