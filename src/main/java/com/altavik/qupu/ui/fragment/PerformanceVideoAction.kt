/*
 * Logs, then opens the user video screen through ARouter with no extras.
 */
package com.altavik.qupu.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.altavik.base.util.LogUtil

object PerformanceVideoAction : () -> Unit {
    override fun invoke() {
        LogUtil.error("演凑视频")
        ARouter.getInstance().build("/song/UserVideoActivity").navigation()
    }
}
