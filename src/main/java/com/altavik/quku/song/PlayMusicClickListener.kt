/*
 * Opens the music play page with the bean's list name, zip and integral (as vip), plus the host
 * intent's "data" extra, which may be null.
 */
package com.altavik.quku.song

import android.view.View
import com.utils.PageUtil
import com.altavik.qupu.model.response.SongInfoResponse

class PlayMusicClickListener(
    private val bean: SongInfoResponse.SongInfoData.SongInfoBean,
    private val activity: SongDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val from = activity.intent.getStringExtra("data")
        PageUtil.gotoMusicPlayPage(view, from, bean.list_name, bean.zip, vip = bean.integral)
    }
}
