/*
 * Opens the production upload screen for the current song, passing the detail intent's "data"
 * extra together with the constant 2.
 */
package com.altavik.quku.song

import android.view.View

import com.altavik.qupu.ui.activity.UploadProductionActivity

class UploadPerformanceClickListener(
        private val outer: UploadPerformanceBinder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = outer.activity
        activity.startActivity(UploadProductionActivity.makeIntent(activity,
                activity.intent.getStringExtra("data"), 2))
    }
}
