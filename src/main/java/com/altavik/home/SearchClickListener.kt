/*
 * Click handler that opens the "/app/search" route through ARouter.
 */
package com.altavik.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object SearchClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        ARouter.getInstance().build("/app/search").navigation()
    }

}
