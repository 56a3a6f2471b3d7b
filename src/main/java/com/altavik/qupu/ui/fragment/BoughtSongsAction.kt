/*
 * Opens the bought-songs screen through ARouter; the string argument is ignored.
 */
package com.altavik.qupu.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter

object BoughtSongsAction : (String) -> Unit {
    override fun invoke(it: String) {
        ARouter.getInstance().build("/song/BoughtSongsActivity").navigation()
    }
}
