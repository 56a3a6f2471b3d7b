/*
 * Click listener that opens the "/app/itemMore" route through ARouter, passing the int extra
 * "type" set to 2.
 */
package com.altavik.home

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object ItemMoreTypeTwoClick : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance()
            .build("/app/itemMore")
            .withInt("type",2)
            .navigation()
    }
}
