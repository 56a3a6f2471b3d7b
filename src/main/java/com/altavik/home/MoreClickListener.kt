/*
 * Opens the /app/itemMore route through ARouter with the int extra type set to 1.
 */
package com.altavik.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object MoreClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/itemMore").withInt("type", 1).navigation()
    }
}
