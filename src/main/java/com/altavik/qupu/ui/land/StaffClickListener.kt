/*
 * Opens the music play page for the song at position in owner's more_recommend_songs, in the same
 * way as RootClickListener. It passes lid, name, zip, an empty string and integral, with land's
 * box FrameLayout as host.
 */
package com.altavik.qupu.ui.land

import android.view.View
import android.widget.FrameLayout
import com.utils.PageUtil
import com.altavik.R
import java.util.HashMap

internal class StaffClickListener(
    private val owner: SongItemBinder,
    private val viewMap: HashMap<String, View>,
    private val position: Int
) : View.OnClickListener {
    /**
     * view!! throws if land has no view when the staff view is tapped.
     */
    override fun onClick(v: View?) {
        PageUtil.gotoMusicPlayPage(
            owner.land.view!!.findViewById<FrameLayout>(R.id.box),
            owner.data.more_recommend_songs[position].lid,
            owner.data.more_recommend_songs[position].name,
            owner.data.more_recommend_songs[position].zip,
            "",owner.data.more_recommend_songs[position].integral
        )
    }
}
