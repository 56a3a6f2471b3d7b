/*
 * Opens the song's more-options popup anchored at the tapped button, with no shadow behind it.
 */
package com.altavik.quku.fragment

import android.view.View
import com.lxj.xpopup.XPopup
import com.widget.songMore.SongMoreDialog
import com.altavik.qupu.model.response.RecommendPageResponse
import java.util.HashMap

internal class RecSongMoreClickListener(
    val data: RecommendPageResponse.RecommendData,
    val binder: RecSongBinder,
    private val viewMap: HashMap<String, View>,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Does nothing when the fragment is detached and has no context. The item listener
        // receives this object so it can reach the song through data and index.
        binder.fragment.context?.let { context ->
            XPopup.Builder(context).hasShadowBg(false).atView(view)
                .asCustom(
                    SongMoreDialog(context)
                        .setOnItemClickListener(RecSongMoreItemClickListener(context, this, view))
                )
                .show()
        }
    }
}
