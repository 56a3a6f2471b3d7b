/*
 * Collapses a long description on the song detail screen and reveals a button that expands it
 * again. The runnable reads view sizes, so it only has an effect once the description TextView has
 * been measured.
 */
package com.altavik.quku.song

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.altavik.R

internal class DescriptionTextRunnable(
    private val activity: SongDetailActivity,
    private val maxLinesHeight: Float,
    private val maxLine: Int
) : Runnable {
    override fun run() {
        val descriptionTv = activity.findViewById<TextView>(R.id.description_tv)
        // The height is in pixels. Before layout it is 0, so the text stays uncollapsed and the
        // expand button stays hidden.
        if (descriptionTv.height > maxLinesHeight.toInt()) {
            descriptionTv.maxLines = maxLine
            descriptionTv.ellipsize = TextUtils.TruncateAt.END
            val expandBtn = activity.findViewById<TextView>(R.id.expand_btn)
            expandBtn.visibility = View.VISIBLE
            expandBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Raises the line cap to 1000 so the full description shows, and the button
                    // hides itself after one use.
                    descriptionTv.maxLines = 1000
                    expandBtn.visibility = View.GONE
                }
            })
        }
        // Runs in both cases, so a short description appears unclipped and without the button.
        descriptionTv.visibility = View.VISIBLE
    }
}
