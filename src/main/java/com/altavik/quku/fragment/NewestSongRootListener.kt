package com.altavik.quku.fragment

import android.view.View
import android.widget.FrameLayout
import com.utils.PageUtil
import com.altavik.R
import com.altavik.qupu.model.response.RecommendPageResponse

class NewestSongRootListener(
    private val data: RecommendPageResponse.RecommendData,
    private val binder: NewestSongBinder,
    private val viewMap: HashMap<String, View>,
    private val index:Int
): View.OnClickListener {
    /**
     * Behaves the same as NewestSongStaffListener: it plays newest_songs[index] from R.id.box and
     * needs the fragment's view to exist.
     */
    override fun onClick(v: View?) {
        //播放事件的监听者
        PageUtil.gotoMusicPlayPage(binder.fragment.view!!.findViewById<FrameLayout>(R.id.box),data.newest_songs[index].lid,data.newest_songs[index].name,data.newest_songs[index].zip,"",data.newest_songs[index].integral)
    }
}
