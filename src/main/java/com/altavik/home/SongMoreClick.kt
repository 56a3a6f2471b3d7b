/*
 * Shows a popup anchored to the tapped view. The popup has no shadow background and holds a
 * SongMoreDialog whose item clicks go to SongMoreClickItemListener, which gets the context, this
 * listener with its song, and the anchor view.
 */
package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.lxj.xpopup.XPopup
import com.widget.songMore.SongMoreDialog

class SongMoreClick(
    val binder: SongListItemBinder,
    val item: HomeModule2.Songs
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Returns without a popup when the fragment has no context.
        val ctx = binder.fragment.context ?: return
        XPopup.Builder(ctx)
            .hasShadowBg(false)
            .atView(view)
            .asCustom(
                SongMoreDialog(ctx)
                    .setOnItemClickListener(
                        SongMoreClickItemListener(
                            ctx,
                            this,
                            view
                        )
                    )
            )
            .show()
    }
}
