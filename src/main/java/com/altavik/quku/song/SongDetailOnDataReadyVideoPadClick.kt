package com.altavik.quku.song

import android.view.View

import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.ui.activity.VideoDetailActivity

class SongDetailOnDataReadyVideoPadClick(
        private val data: SongInfoResponse.SongInfoData,
        private val bind: SongDetailOnDataReadyVideoGridBind,
        private val map: HashMap<String, View>,
        private val index: Int
) : View.OnClickListener {
    /**
     * Opens the video at index, building the intent from the clicked view's context but starting
     * it from the host activity.
     */
    override fun onClick(p0: View) {
        bind.binder.activity.startActivity(
                VideoDetailActivity.makeIntent(p0.context,
                        data.video_production[index].id))
    }

}
