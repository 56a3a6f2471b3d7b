/*
 * Logs, then opens the user song screen through ARouter with no extras.
 */
package com.altavik.qupu.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.altavik.base.util.LogUtil

object SongAccompanimentAction : () -> Unit {
    override fun invoke() {
        LogUtil.error("曲目伴奏")
        ARouter.getInstance().build("/song/UserSongActivity").navigation()
    }
}
