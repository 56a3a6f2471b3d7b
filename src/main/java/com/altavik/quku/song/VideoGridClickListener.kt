/*
 * Opens the video detail screen for the grid cell at the index captured at bind time. The intent
 * is built from the tapped view's context but started from the song detail activity.
 */
package com.altavik.quku.song

import android.view.View

import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.ui.activity.VideoDetailActivity

class VideoGridClickListener(
        private val data: SongInfoResponse.SongInfoData,
        private val bind: VideoGridItemBinder,
        private val map: HashMap<String, View>,
        private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        bind.binder.activity.startActivity(
                VideoDetailActivity.makeIntent(view.context,
                        data.video_production[index].id))
    }

}
