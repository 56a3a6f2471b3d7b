/*
 * Shared header click handler that opens the video list screen through ARouter, with no extras.
 */
package com.altavik.quku.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object RecVideoMoreClick : View.OnClickListener {
    override fun onClick(view: View) {
        ARouter.getInstance().build("/song/MoreVideoActivity").navigation()
    }
}
