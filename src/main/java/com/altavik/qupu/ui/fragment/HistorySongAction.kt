/*
 * Navigates to the history-song screen through ARouter; the string argument is unused.
 */
package com.altavik.qupu.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter

object HistorySongAction : (String) -> Unit {
    override fun invoke(it: String) {
        ARouter.getInstance().build("/song/HistorySongActivity").navigation()
    }
}
