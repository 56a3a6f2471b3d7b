/*
 * Opens the video detail screen for one row of the pad video list, using the position captured at
 * bind time to pick the video id from the song data.
 */
package com.altavik.quku.song

import android.view.View

import com.altavik.qupu.model.response.SongInfoResponse
import com.altavik.qupu.ui.activity.VideoDetailActivity

class PadVideoClickListener(private val data: SongInfoResponse.SongInfoData,
                                      private val bind: PadVideoItemBinder,
                                      private val map: HashMap<String, Any>,
                                      private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The activity is reached through the item binder's VideoBoxBinder; index must still be
        // inside video_production, or the lookup throws.
        val activity = bind.binder.activity
        activity.startActivity(VideoDetailActivity.makeIntent(activity,
                data.video_production[index].id))
    }
}
