/*
 * A singleton click listener that navigates through ARouter to the /app/HomeFragmentActivity
 * route, passing an int extra "type" of 3.
 */
package com.altavik.classes2

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object HomeNavClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/HomeFragmentActivity")
                .withInt("type", 3)
                .navigation()
    }
}
