/*
 * On click, opens MoreSongActivity with the hosting activity's "data" intent extra and "1". A
 * missing extra throws.
 */
package com.altavik.quku.song

import android.view.View

import com.altavik.qupu.ui.activity.MoreSongActivity

internal class MoreSongClickListener(private val parent: SongTitleBinder, private val root: View) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        parent.activity.startActivity(
            MoreSongActivity.makeIntent(
                root.context, parent.activity.intent.getStringExtra("data")!!, "1"
            )
        )
    }

}
