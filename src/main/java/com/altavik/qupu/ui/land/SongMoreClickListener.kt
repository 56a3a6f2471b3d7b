/*
 * Opens a SongMoreDialog popup, without a shadow background and anchored at the tapped more
 * button. The dialog's item clicks go to a SongMoreItemListener built from the context, this
 * listener and the tapped view.
 */
package com.altavik.qupu.ui.land

import android.view.View
import com.lxj.xpopup.XPopup
import com.widget.songMore.SongMoreDialog
import com.altavik.qupu.model.response.RecommendPageResponse

internal class SongMoreClickListener(
    val data: RecommendPageResponse.RecommendData,
    val binder: RecommendSongBinder,
    private val viewMap: HashMap<String, View>,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // When land has no context, the tap is ignored.
        val context = binder.land.context ?: return

        XPopup.Builder(context).hasShadowBg(false).atView(view).asCustom(
            SongMoreDialog(context).setOnItemClickListener(
                SongMoreItemListener(context, this, view)
            )
        ).show()
    }
}
