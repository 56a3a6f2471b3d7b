/*
 * Opens SongDetailActivity for the same_name entry at index, read at click time, so index must
 * still be in range.
 */
package com.altavik.quku.song

import android.view.View

class SameNameClickListener(private val binder: SameNameViewBind, private val index: Int): View.OnClickListener {
    override fun onClick(v: View) {
        val activity = binder.activity
        val context = v.context
        val lid = binder.data.same_name[index].lid
        activity.startActivity(SongDetailActivity.makeIntent(context, lid))
    }
}
