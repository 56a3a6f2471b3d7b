/*
 * Opens a popup menu anchored to the tapped more button for one recommended song. The menu's
 * SongMoreItemListener reads that song back through this listener's data and index.
 */
package com.altavik.qupu.ui.land

import android.view.View
import com.lxj.xpopup.XPopup
import com.widget.songMore.SongMoreDialog
import com.altavik.qupu.model.response.RecommendPageResponse
import java.util.HashMap

internal class MoreBtnClickListener(val data: RecommendPageResponse.RecommendData,val owner: SongItemBinder, val viewMap: HashMap<String, View>,val index:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // When land has no context, the tap does nothing.
        owner.land.context?.let { ctx ->
            XPopup
                .Builder(ctx)
                .hasShadowBg(false)
                .atView(v)
                .asCustom(SongMoreDialog(ctx)
                    .setOnItemClickListener(SongMoreItemListener(ctx,this,v))
                ).show()
        }
    }

}
