/*
 * Navigates to the homework route through ARouter, ignoring its string argument.
 */
package com.altavik.qupu.ui.fragment

import com.alibaba.android.arouter.launcher.ARouter

object HomeworkAction : (String) -> Unit {
    override fun invoke(it: String) {
        ARouter.getInstance().build("/my/homework").navigation()
    }
}
