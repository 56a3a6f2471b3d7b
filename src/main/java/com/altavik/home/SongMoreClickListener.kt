/*
 * Shows a shadowless XPopup SongMoreDialog anchored at the tapped view. Its item actions are
 * handled by a SongMoreItemListener that holds this listener.
 */
package com.altavik.home

import android.view.View
import com.entity.HomeModule2
import com.lxj.xpopup.XPopup
import com.widget.songMore.SongMoreDialog

class SongMoreClickListener(
    val port: HomeFragmentPort,
    val item: HomeModule2.Songs,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Nothing is shown when the port has no context.
        val context = port.context ?: return
        XPopup.Builder(context)
            .hasShadowBg(false)
            .atView(view)
            .asCustom(SongMoreDialog(context).setOnItemClickListener(SongMoreItemListener(context, this, view)))
            .show()
    }

}
