/*
 * Starts MoreSongActivity with its own fixed argument pair. context!! throws if land has no
 * context when tapped.
 */
package com.altavik.qupu.ui.land

import android.view.View
import com.altavik.qupu.ui.activity.MoreSongActivity

internal class NewestClickListener(private val owner: NewestSongTitleBinder) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.land.startActivity(MoreSongActivity.makeIntent(owner.land.context!!, "1", "3"))
    }
}
