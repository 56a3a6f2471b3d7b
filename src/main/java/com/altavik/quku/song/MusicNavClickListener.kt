/*
 * A View.OnClickListener that does nothing, whatever view it receives, including null.
 */
package com.altavik.quku.song

import android.view.View

internal object MusicNavClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks are ignored
    }
}
